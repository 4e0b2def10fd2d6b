/*
 * Runs the main menu: an overlay Stage of five MenuButtons plus a title and logo image slide in,
 * wait for input, then slide out before another screen is pushed. update drives phase: 0 slides in
 * and moves to 1, the only phase in which onSelect acts; most choices set a slide-out phase (2, 5,
 * 8 or 11), which advances to a step that pushes one screen and then to an idle phase. Slides run
 * over 0.4 seconds of phaseTime along points set by the reset helpers. A link button drawn outside
 * the overlay has its own hit box and key index 6.
 */
package com.garsario.game;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;

import com.garsario.mtmtwb.ui.InputListener;
import com.garsario.mtmtwb.ui.MenuButton;
import com.garsario.mtmtwb.ui.Stage;

import java.util.List;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.AndroidGame;
import uk.co.ixtaza.framework.impl.ScreenManager;

final public class MainMenuScene extends Screen implements DialogInterface.OnClickListener, InputListener
{
	/**
	 * Pixel gap between the buttons laid out in the constructor; on wxga it is also added to each
	 * level tile's size in phase 3.
	 */
	static public int buttonSpacing = 20;
	static public int buttonHeight = 60;
	
	// Members
	public float idleTime;
	public boolean keyboardOpen = false;
	public boolean pendingExit = false;
	public boolean linkOpened;
	/**
	 * Key focus: 1 to 5 match overlay button ids and 6 is the link button; it starts at 3, the
	 * play button's id.
	 */
	public int selectedIndex = 3;
	public boolean keyFocusShown = false;
	
	/**
	 * Step of the state machine in update; the back key sets it to -99999 so update stops after
	 * forwarding input.
	 */
	public int phase = 0;
	public int menuY = 0;
	public int startY = 0;
	public int controlY = 0;
	public int slideEndY = 0;
	/**
	 * Y at which render draws Assets2.logoImage; the buttonY curve fields move that image, not the
	 * MenuButtons.
	 */
	public int buttonY = 0;
	public int buttonStartY = 0;
	public int buttonControlY = 0;
	public int buttonEndY = 0;
	public float phaseTime = 0;
	
	int logoX = 0;
	int logoY = 0;
	int splashX = 0;
	int splashY = 0;
	
	public boolean entering;
	public boolean exiting;
	
	/**
	 * Hit box of the link button in the bottom-right corner; touch tests and render add menuY so
	 * it moves with the sliding overlay.
	 */
	public int hitLeft;
	public int hitTop;
	public int hitWidth;
	public int hitHeight;
	public boolean highlighted;
	
	/**
	 * Cleared by SplashScene when a file check fails; phase 3 then caps the offered level at 3.
	 */
	public static boolean fullAudio = true;
	/**
	 * 1 keeps the logo image fixed at SplashState.logoY; any other value makes show, resume and
	 * the slide phases move it along the buttonY curve. Being static, the value set before pushing
	 * a screen is still there when this scene is shown again.
	 */
	public static int menuMode = 1;
	
	private static float clamp(float Value, float Min, float Max)
    {
		if (Value < Min)
		{
			return Min;
		}
        else if (Value > Max)
        {
        	return Max;
        }
        else
        {
        	return Value;
        }
    }

	/**
	 * Maps time over 0.4 seconds to t in [0, 1] and evaluates (1-t)^2*start + 2(1-t)t*control +
	 * t^2*end, clamped to [-200, dropBy]. Example for a 480-pixel screen sliding in (start 500,
	 * control 502, end 0) at 0.2 seconds: t = 0.5, y = 125 + 251 + 0 = 376.
	 */
	private static float easeSlide(float time, float start, float control, float end, float dropBy)
    {
    	time = clamp(time / 0.4f, 0f, 1f);
        
    	float oneMinusTime = 1f - time;
    	
    	float y = oneMinusTime * oneMinusTime * start + 2f * control * oneMinusTime * time + end * time * time;
        
        return clamp(y, -200f, dropBy);
    }
	
	private void updateMenuSlide(float time)
	{
		// A dropBy of twice the screen height lets the slide-out end (height + 20) pass the clamp
		// unchanged.
		menuY = (int)easeSlide(time, startY, controlY, slideEndY, game.getGraphics().getHeight() * 2.0f);
		
		overlay.offsetY = menuY;
		
		// Snaps to the end and advances phase once, because the next phase's case no longer calls
		// this method. Reaching phase 1 means the slide-in is done, so menu music starts only
		// then.
		if(phaseTime > 0.4f)
		{
			overlay.offsetY = slideEndY;

			phase++;
			
			if(phase == 1)
			{
				Game.startMenuMusic();
			}
		}	
	}
	
	private void updateButtonSlide(float time)
	{
		// Clamping to one screen height turns the slide-out end (height + 1) into height, which
		// still lies just below the visible area.
		buttonY = (int)easeSlide(time, buttonStartY, buttonControlY, buttonEndY, game.getGraphics().getHeight() * 1.0f);
		
		if(phaseTime > 0.4f)
		{
			buttonY = buttonEndY;
		}	
	}
	
	private void sendShowMessage()
	{
		// The cast needs game to be an AndroidGame, else a ClassCastException is thrown; show and
		// resume send this message, hide and phase 3 send the arg1 32 one.
		Message msg = ((AndroidGame)game).messageHandler.obtainMessage();
		msg.arg1 = 21;
		((AndroidGame)game).messageHandler.sendMessage(msg);
	}
	
	private void sendHideMessage()
	{
		Message msg = ((AndroidGame)game).messageHandler.obtainMessage();
		msg.arg1 = 32;
		((AndroidGame)game).messageHandler.sendMessage(msg);
	}
	
	/**
	 * Starts the overlay 20 pixels below the screen and ends it at 0; with the control point only
	 * 2 pixels past the start, the curve leaves slowly and is fastest as it arrives.
	 */
	private void resetMenuSlideIn()
	{		
		phaseTime = 0;
		
		menuY = game.getGraphics().getHeight() + 20;
		
		startY = menuY;
				
		slideEndY = 0;
		
		controlY = startY + 2;
		
		overlay.offsetY = menuY;
	}
	
	private void resetMenuSlideOut()
	{
		phaseTime = 0;
		
		menuY = 0;
		
		startY = menuY;
		
		slideEndY = game.getGraphics().getHeight() + 20;
		
		// A negative control point makes the curve rise first and then fall off screen. The -200
		// clamp in easeSlide limits the rise. Needs Assets2.logoImage to be loaded.
		controlY = -(Assets2.logoImage.getHeight() * 2);
		
		overlay.offsetY = menuY;
	}
	
	/**
	 * Same curve shape as the menu slide-in, but the logo image starts one pixel below the screen
	 * and stops at SplashState.logoY.
	 */
	private void resetButtonSlideIn()
	{
		phaseTime = 0;
		
		buttonY = game.getGraphics().getHeight() + 1;
		
		buttonStartY = buttonY;
				
		buttonEndY = SplashState.logoY;
		
		buttonControlY = buttonStartY + 2;
	}
	
	private void resetButtonSlideOut()
	{
		phaseTime = 0;
		
		buttonY = SplashState.logoY;
		
		buttonStartY = buttonY;
		
		buttonEndY = game.getGraphics().getHeight() + 1;
		
		// Uses the same negative control point as the menu slide-out, so the logo image and menu
		// arc out together.
		buttonControlY = -(Assets2.logoImage.getHeight() * 2);
	}

	/**
	 * Sprites for the five overlay buttons, taken from the wxga or default set in the constructor.
	 */
	public AnimationSprite playButton;
	public AnimationSprite levelButton;
	public AnimationSprite shopButton;
	public AnimationSprite centerButton;
	public AnimationSprite creditsButton;
	public AnimationSprite exitButton;
	
	/** Constructor */
	public MainMenuScene(GameHost game)
	{
		super(game);
		
		// create graphics stage
		this.overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
		this.overlay.setScreen(this);
		
		// Flags and the static menuMode are reset on every construction, so a new scene starts
		// with the logo image fixed.
		entering = false;
        exiting = false;
        pendingExit = false;
        keyFocusShown = false;
        phase = 0;
        menuMode = 1;
        
        // hitWidth is set below to screen width minus hitLeft, which is linkWidth plus Game.margin,
        // so the hit area reaches the right and bottom edges.
        int linkWidth = Drawing.getWidth(Drawing.linkButton);
		hitLeft = game.getGraphics().getWidth() - linkWidth - Game.margin;
		hitTop = game.getGraphics().getHeight() - Drawing.getHeight(Drawing.linkButton);
		this.hitWidth = game.getGraphics().getWidth() - hitLeft;
		this.hitHeight = game.getGraphics().getHeight() - hitTop;
		highlighted = false;
		
		// The field places the logo image; the locals declared below shadow it, so the button
		// layout never moves the image.
		buttonY = SplashState.logoY;
		
		int screenWidth = game.getGraphics().getWidth();
		int screenHeight = game.getGraphics().getHeight();
		
		// Vertical centre of the screen; the centre row of buttons is placed around it.
		int y = (screenHeight >> 1);
		
		if (game.getResolution().equalsIgnoreCase("wxga"))
		{
			// create button(s)
			playButton = new AnimationSprite(Assets.sprites.playButtonWxga);
			levelButton = new AnimationSprite(Assets.sprites.levelButtonWxga);
			shopButton = new AnimationSprite(Assets.sprites.shopButtonWxga);
			centerButton = new AnimationSprite(Assets.sprites.centerButtonWxga);
			creditsButton = new AnimationSprite(Assets.sprites.creditsButtonWxga);
			exitButton = new AnimationSprite(Assets.sprites.exitButtonWxga);
		}
		else
		{
			// create button(s)
			playButton = new AnimationSprite(Assets.sprites.playButton);
			levelButton = new AnimationSprite(Assets.sprites.levelButton);
			shopButton = new AnimationSprite(Assets.sprites.shopButton);
			centerButton = new AnimationSprite(Assets.sprites.centerButton);
			creditsButton = new AnimationSprite(Assets.sprites.creditsButton);
			exitButton = new AnimationSprite(Assets.sprites.exitButton);
		}
		
		int buttonX;
		int buttonY;
		
		MenuButton element;
		
		// play
		
		buttonX = (screenWidth - playButton.getWidth()) / 2;
		// (H - h)/2 + h/2 puts the play button's top edge at the screen centre, e.g. H 480 and h
		// 100 give 190 + 50 = 240.
		buttonY = (screenHeight - playButton.getHeight()) / 2 + (playButton.getHeight() / 2);
		
		// Button ids 1 to 5 must match the cases in onSelect. Id 6 stands for the link
		// button, which is not in the overlay.
		element = new MenuButton(buttonX, buttonY);
		element.setId(3);
		element.setSprite(playButton);
		element.setListener(this);
		overlay.add(element);
		
		buttonX = (game.getGraphics().getWidth() - centerButton.getWidth()) / 2;
		buttonY = y - (centerButton.getHeight()/2);
		
		// The centre button (id 2) sits one button width plus two gaps left of centre.
		buttonX = buttonX - (centerButton.getWidth() + (buttonSpacing*2));
		
		element = new MenuButton(buttonX, buttonY);
		element.setId(2);
		element.setSprite(centerButton);
		element.setListener(this);
		overlay.add(element);
		
		// The level button (id 1) continues left from the centre button, raised by half its own
		// height.
		buttonX = buttonX - (levelButton.getWidth() + buttonSpacing);
		buttonY = buttonY - (levelButton.getHeight()/2);
		
		element = new MenuButton(buttonX, buttonY);
		element.setId(1);
		element.setSprite(levelButton);
		element.setListener(this);
		overlay.add(element);
		
		// Restarts from the centred position to mirror the left side: id 4, with the credits
		// sprite, moves right by the same width and gaps.
		buttonX = (game.getGraphics().getWidth() - centerButton.getWidth()) / 2;
		buttonY = y - (centerButton.getHeight()/2);
		
		buttonX = buttonX + (centerButton.getWidth() + (buttonSpacing*2));
		
		element = new MenuButton(buttonX, buttonY);
		element.setId(4);
		element.setSprite(creditsButton);
		element.setListener(this);
		overlay.add(element);
		
		// The exit sprite (id 5) continues right and is raised by half the credits sprite's
		// height, mirroring the level button.
		buttonX = buttonX + (creditsButton.getWidth() + buttonSpacing);
		buttonY = buttonY - (creditsButton.getHeight()/2);
		
		element = new MenuButton(buttonX, buttonY);
		element.setId(5);
		element.setSprite(exitButton);
		element.setListener(this);
		overlay.add(element);
	}

	/**
	 * Restarts the slide-in from phase 0 each time the scene is shown; resume repeats this, and
	 * the logo image slides only when menuMode is not 1.
	 */
	@Override
	public void show()
	{
		sendShowMessage();
		
		phase = 0;
		this.idleTime = 0.0f;
		resetMenuSlideIn();
		
		if(menuMode != 1)
		{
			resetButtonSlideIn();
		}
		
		else
		{
			buttonY = SplashState.logoY;
		}
	}

	@Override
	public void hide()
	{
		sendHideMessage();
		
		// These flags make update resume the paused audio later, once the keyguard allows it.
		entering = true;
		pendingExit = true;
		exiting = true;
		
		Game.pauseMusic();
		Game.pauseSounds();
	}
	
	/**
	 * Only the back codes mark the event consumed; the other branches move selectedIndex or call
	 * onSelect, which ignores input outside phase 1.
	 */
	@Override
	public boolean onKeyEvent(KeyEvent event)
	{
		boolean consumed = false;

		// back
		if (event.keyCode == 4 || event.keyCode == 44 || event.keyCode == 4)
		{
			// Together with phase -99999 this makes update return right after forwarding input, so
			// no slide or push runs afterwards.
			ScreenManager.getInstance().replaceTop(new LoadingScreen(game));
			
			phase = -99999;
			
			consumed = true;
		}
		
		else if(event.keyCode == 23 || event.keyCode == 62 || event.keyCode == 66)
		{
			onSelect(selectedIndex); // center
		}
		
		else if(event.keyCode == 21 || event.keyCode == 29)
		{
			highlighted = false;
			// Steps left with wrap-around: from 1 the index drops to 0, becomes 6, and the link is
			// highlighted.
			selectedIndex = selectedIndex - 1;
			
			if(selectedIndex <= 0)
	    	{
				selectedIndex = 6;
	    	}
			
			if(selectedIndex == 6)
			{
				highlighted = true;
			}
		}
		
		else if(event.keyCode == 22 || event.keyCode == 32)
		{
			highlighted = false;
			// Steps right with wrap-around: from 6 the index becomes 1.
			selectedIndex = selectedIndex + 1;
			
			if(selectedIndex > 6)
	    	{
				selectedIndex = 1;
	    	}
			
			if(selectedIndex == 6)
			{
				highlighted = true;
			}
		}
		
		else if(event.keyCode == 19 || event.keyCode == 51)
		{
			highlighted = false;
			// Toggles between the button row (1 to 5) and the link (6); from 6 it returns to 3,
			// the play button.
			if(selectedIndex > 0 && selectedIndex < 6)
    		{
    			selectedIndex = 6;
    		}
			
			else
			{
    			selectedIndex = 3;
			}
		}
		
		else if(event.keyCode == 20 || event.keyCode == 47)
		{
			highlighted = false;
			if(selectedIndex > 0 && selectedIndex < 6)
    		{
    			selectedIndex = 6;
    			highlighted = true;
    		}
			
			else
			{
    			selectedIndex = 3;
			}
		}
		
		// Keeps selectedIndex in 1 to 6; an out-of-range value falls back to 3.
		if(selectedIndex <= 0 || selectedIndex > 6)
    	{
    		selectedIndex = 3;
    	}
		
		return consumed;
	}
	
	/**
	 * Acts only in phase 1, after the slide-in and before any slide-out, so input during slides is
	 * ignored. Cases 1 to 4 start a slide-out and set the phase that later pushes a screen; cases
	 * 5 and 6 open a link and stay in phase 1.
	 */
	@Override
	public boolean onSelect(int type)
	{
		boolean consumed = false;
		
		if(phase == 1)
		{
			switch(type)
			{
			case 1:
				
				// menuMode 1 leaves the logo image in place, so only the menu slides out; phase 11
				// ends by pushing MainMenuState.
				resetMenuSlideOut();
				
				menuMode = 1;

				phase = 11;
				consumed = true;
				
				break;
				
			case 2:
								
				resetMenuSlideOut();
				resetButtonSlideOut();
				
				// Mode 2 also slides the buttons out, and show() and resume() will slide them
				// back in.
				menuMode = 2;

				phase = 5;
				consumed = true;
				
				break;
				
			case 3:
				
				resetMenuSlideOut();
				resetButtonSlideOut();
				
				menuMode = 2;

				phase = 2;
				consumed = true;
					
				break;
				
			case 4:
				
				resetMenuSlideOut();
				resetButtonSlideOut();
				
				menuMode = 2;

				phase = 8;
				consumed = true;
				
				break;
				
			case 5:
				
				game.openUrl("http://social.example/studio");					
				consumed = true;
				
				break;
				
			case 6:
				
				game.openUrl("http://apps.example/android?language=en&tag=catalog");					
				consumed = true;
				
				break;
			}
		}
		
		return consumed;
	}
	
	@Override
	public boolean onTouchEvent(TouchEvent event)
	{
		boolean consumed = false;
		int touchX = event.x;
		int touchY = event.y;
		
		boolean inBounds = false;
		// Adding menuY makes the box track the sliding overlay; all four bounds are exclusive.
		if (touchX > hitLeft && touchX < hitLeft + hitWidth && touchY > hitTop + menuY && touchY < hitTop + menuY + hitHeight)
		{
			this.highlighted = true;
			inBounds = true;
		}
		else
		{
			this.highlighted = false;
		}
		
		// Only a tap (8) opens the link; linkOpened is cleared at the end of each update, so it
		// opens at most once per update. The highlight is cleared in both branches after the check.
		if (inBounds && event.type == 8 && !this.linkOpened)
		{
			game.openUrl("http://apps.example/android?language=en&tag=catalog");
			this.linkOpened = true;
			this.highlighted = false;
			consumed = true;
		}
		else
		{
			this.highlighted = false;
		}
	
		return consumed;
	}
	
	/** Resource update */
	@Override
	public void update(float deltaTime)
	{
		if (game.isFinishing()) return;

		this.idleTime += deltaTime;

		
		List<TouchEvent> touches = game.getInput().getTouchEvents();
		List<KeyEvent> keys = game.getInput().getKeyEvents();

		// After pause or hide set all three flags, audio resumes on the first update with the
		// keyguard unlocked; until then each update only clears entering.
		if (pendingExit)
		{
			entering = false;
			if (exiting)
			{
				if (!game.isKeyguardLocked())
				{
					pendingExit = false;
					exiting = false;
					
					Game.resumeMusic();
					Game.resumeSounds();
				}
			}
		}

		keyboardOpen = game.isKeyboardOpen();
		
		// process key input events
		for (int i = 0, n = keys.size(); i < n; i++)
		{
			KeyEvent event = keys.get(i);
			overlay.onKeyEvent(event);
		}
		
		// process touch events
		for (int i = 0, n = touches.size(); i < n; i++)
		{
			TouchEvent event = touches.get(i);
			overlay.onTouchEvent(event);
		}
		
		// Set by the back key: skips the phase machine and the focus step, including the
		// linkOpened reset.
		if(phase == -99999)
		{
			return;
		}
		
		switch(phase)
		{
		// Each push phase advances at once, so its screen is pushed a single time and the next
		// idle phase does nothing more.
		case 12:
			
			// main menu
			ScreenManager.getInstance().pushScreen(new MainMenuState(game));
			
			phase++;
			
			break;
			
		case 0:
			
			// slide menu in stage
			phaseTime += deltaTime;
					
			updateMenuSlide(phaseTime);
			
			if(menuMode != 1)
			{
				updateButtonSlide(phaseTime);
			}
			
			break;
			
		case 1:
	
			// stay stage (waiting for input)
			if(idleTime >= 0.04f)
			{				
				idleTime = 0.0f;
			}
			
			break;
			
		case 2:
			
			// play slide menu
			phaseTime += deltaTime;
			
			updateMenuSlide(phaseTime);
			
			if(menuMode != 1)
			{
				updateButtonSlide(phaseTime);
			}
			
			break;
			
		case 3:
			
			// play
			int play = Progress.unlockedLevel;
			
			// Without fullAudio the offered level is capped at 3: unlockedLevel 5 gives 3,
			// unlockedLevel 2 stays 2.
			if(!fullAudio)
			{
				if(Progress.unlockedLevel > 3)
				{
					play = 3;
				}				
				else
				{
					play = Progress.unlockedLevel;
				}
			}
			
			LevelScreen stage = new LevelScreen(game);
			
			if(game.getResolution().equalsIgnoreCase("wxga"))
			{
				Game.stopMenuMusic();
				
				// On wxga the tile pitch includes buttonSpacing; the default branch uses the bare
				// tile size.
				stage.layoutTiles(play, Drawing.getWidth(Assets.sprites.levelOpenWxga) + buttonSpacing, Drawing.getHeight(Assets.sprites.levelOpenWxga) + buttonSpacing);
			}
			
			else
			{
				Game.stopMenuMusic();
				
				stage.layoutTiles(play, Drawing.getWidth(Assets.sprites.levelOpen), Drawing.getHeight(Assets.sprites.levelOpen));
			}
			
			// The hide message is sent and menu music stopped before the level screen is pushed.
			sendHideMessage();
			
			ScreenManager.getInstance().pushScreen(stage);
			
			phase++;
			
			break;
			
		case 4:
			
			// play hover
			if(idleTime >= 0.04f)
			{
				idleTime = 0.0f;
			}
			
			break;
			
		case 5:
		
			// shop slide menu
			phaseTime += deltaTime;
					
			updateMenuSlide(phaseTime);
			
			if(menuMode != 1)
			{
				updateButtonSlide(phaseTime);
			}
			
			break;
			
			
		case 6: 
			
			// shop
			ScreenManager.getInstance().pushScreen(new MenuScreen(game));
			
			phase++;
			
			break;
			
		case 7:
			
			// shop hover
			if(idleTime >= 0.04f)
			{
				idleTime = 0.0f;
			}
			
			break;
			
		case 8:
			
			// credits slide menu
			phaseTime += deltaTime;
	
			updateMenuSlide(phaseTime);
			
			if(menuMode != 1)
			{
				updateButtonSlide(phaseTime);
			}
			
			break;
			
			
		case 9: 
			
			// credits
			ScreenManager.getInstance().pushScreen(new GameScreen(game));
			
			phase++;
			
			break;
			
		case 10:
			
			// credits hover
			if(idleTime >= 0.04f)
			{
				idleTime = 0.0f;
			}
			
			break;
			
		case 11:
			
			// main menu slide menu
			phaseTime += deltaTime;
			
			updateMenuSlide(phaseTime);
			
			if(menuMode != 1)
			{
				updateButtonSlide(phaseTime);
			}
			
			break;
			
		case 13:
			
			// main menu hover
			if(idleTime >= 0.04f)
			{
				idleTime = 0.0f;
			}
			
			break;
		}
		
		// focus graphic
		linkOpened = false;

		// With a keyboard open or no touch screen, key focus is drawn: index 6 highlights the link
		// and passes -999 to clear the overlay selection, any other index selects the overlay
		// button with that id.
		if (keyboardOpen || !game.hasTouchScreen())
		{				
			keyFocusShown = true;
			
			if(selectedIndex == 6)
			{
				highlighted = true;
				overlay.setSelected(-999);
			}
			
			else
			{
				overlay.setSelected(selectedIndex);
			}
		}
		else
		{
			// Runs once when touch input is back, clearing the focus drawn above.
			if (keyFocusShown)
			{
				// restore
				keyFocusShown = false;
				
				highlighted = false;
				overlay.setSelected(-999);
			}
		}
		
		if (game.isFinishing())
		{
			game.exitGame();
		}
	}

	/**
	 * Draws a black backdrop, the centred title and the logo image only once SplashScene has
	 * loaded both, then the overlay, then the link button at its hit box shifted by menuY;
	 * highlighted picks the selected sprite.
	 */
	@Override
	public void render()
	{
		if(game.isFinishing())
		{
			return;
		}
		
		Graphics g = game.getGraphics();
		
		if(Assets2.titleImage != null && Assets2.logoImage != null)
		{
			g.fillRect(0, 0, g.getWidth(), g.getHeight(), Color.BLACK);
			
			logoX = (g.getWidth() - Assets2.titleImage.getWidth()) / 2;
			logoY = (g.getHeight() - Assets2.titleImage.getHeight()) / 2;
			
			splashX = (g.getWidth() - Assets2.logoImage.getWidth()) / 2;
			// splashY follows buttonY, so the logo image moves with the button curves.
			splashY = buttonY;
			
			g.drawImage(Assets2.titleImage, logoX, logoY);
			g.drawImage(Assets2.logoImage, splashX, splashY);
		}
		
		overlay.render(g);
		
		if (this.highlighted)
		{
			Drawing.drawSprite(game.getGraphics(), this.hitLeft, this.hitTop + menuY, Drawing.linkButtonSelected, 3);
		}
		else
		{
			Drawing.drawSprite(game.getGraphics(), this.hitLeft, this.hitTop + menuY, Drawing.linkButton, 3);
		}
	}

	/** Called by the framework when we should pause */
	@Override
	public void pause()
	{
		entering = true;
		pendingExit = true;
		exiting = true;
		
		Game.pauseMusic();
		Game.pauseSounds();
	}

	/** Called by the framework when we should resume */
	@Override
	public void resume()
	{
		sendShowMessage();
		
		phase = 0;
		this.idleTime = 0.0f;
		resetMenuSlideIn();
		
		if(menuMode != 1)
		{
			resetButtonSlideIn();
		}
		else
		{
			buttonY = SplashState.logoY;
		}
	}

	// implements DialogInterface.OnClickListener
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

	@Override
	public void dispose()
	{
	}
}
