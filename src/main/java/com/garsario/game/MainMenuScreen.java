/*
 * Runs an options menu: five toggle buttons on a Stage overlay that slides vertically in on show
 * and out on a back key, a corner touch or a confirmed quit. Phases run in order, with slideMenu
 * stepping to the next value when a 0.4 s roll ends. The normal path is slide-in (0), menu (1),
 * slide-out (2), close (3). The quit path is dialog (99), quit slide (10), quit (11). Button
 * presses reach onSelect, which flips a GameSettings value and rebuilds every button so its sprite
 * matches. The quit button asks the host's message handler for a dialog with this screen as its
 * click listener.
 */
package com.garsario.game;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;

import com.garsario.mtmtwb.ui.InputListener;
import com.garsario.mtmtwb.ui.Label;
import com.garsario.mtmtwb.ui.MenuButton;
import com.garsario.mtmtwb.ui.Stage;
import com.garsario.mtmtwb.ui.text.Texts;

import java.util.List;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.AndroidGame;
import uk.co.ixtaza.framework.impl.ScreenManager;

public final class MainMenuScreen
	extends Screen
	implements DialogInterface.OnClickListener, InputListener
{				
	private static final float ROLL_DUR = 0.4f;
	
	public float animTime;
	
	public boolean keyboardOpen = false;
	
	// Button sprites
	public AnimationSprite soundOnButton;
	public AnimationSprite soundOffButton;
	public AnimationSprite musicOnButton;
	public AnimationSprite musicOffButton;
	public AnimationSprite vibrateOnButton;
	public AnimationSprite vibrateOffButton;
	public AnimationSprite levelEasyButton;
	public AnimationSprite levelNormalButton;
	public AnimationSprite quitButton;
			
	// Phases
	private static final int PHASE_SLIDE_IN = 0;
	/**
	 * After closing, phase becomes 4, and after quitting, 12. Neither has a case in update, so the
	 * screen stays idle.
	 */
	private static final int PHASE_MENU = 1;
	private static final int PHASE_SLIDE_OUT = 2;
	private static final int PHASE_CLOSE = 3;
	private static final int PHASE_QUIT_SLIDE = 10;
	private static final int PHASE_QUIT = 11;
	
	private static final int PHASE_DIALOG = 99;
	
	// Exit state
	public boolean finished = false;

	// Menu index
	public int selectedIndex = 1;
	
	// True while a selection is shown
	public boolean selectionShown = false;
	
	// Animation phase
	public int phase = 0;
	public int savedPhase = 0;
	
	// current y offset and curve points
	public int slideY = 0;
	/**
	 * slideMenu uses startY as the curve start, controlY as its control point and targetY as its end.
	 */
	public int startY = 0;
	public int targetY = 0;
	public int controlY = 0;
	public int logoY = 0;
	public int buttonX = 0;
	public int buttonY = 0;
	public int buttonH = 0;
	
	// animation timer
	public float slideTime = 0;
	
	/** background and menu image positions */
	int bgX = 0, bgY = 0;
	int menuX = 0, menuY = 0;
	
	/** current menu state */
	public boolean paused, hidden;
	
	// Hit box of the corner button
	public int hitLeft, hitTop, hitWidth, hitHeight ;
	
	/** true = hover, false = idle */
	public boolean hovered;
	
	// ============================================================
	// Screen implementation ...
	// ============================================================	
	
	public MainMenuScreen(GameHost game)
	{
		super(game);
		
		// Build stage
		overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
		overlay.setScreen(this);
		
		paused = hidden = finished = false;		
		selectionShown = false;
		phase = 0;
		
        int width = Drawing.getWidth(Drawing.normalSprite);
        
        // Initialize hit box coordinates
        hitLeft = game.getGraphics().getWidth() - width - Game.margin;
        hitTop =  game.getGraphics().getHeight() - Drawing.getHeight(Drawing.normalSprite) - (Game.margin);
        hitWidth = game.getGraphics().getWidth() - hitLeft;
        hitHeight = game.getGraphics().getHeight() - hitTop;
                
        this.hovered = false ;
		
		logoY = SplashState.logoY;
		
		// Build buttons and labels based on known resolution
		buildButtons();
	}

	/** Utility to keep timeStep within bounds */
	private static float clamp(float value, float min, float max)
	{
		if (value < min)
		{
			return min;
		}
		if (value > max)
		{
			return max;
		}
		return value;
	}
	
	/** Animate the slide effect */
	private void slideMenu(float timeStep)
	{
		// Calculate roll curve based on bezier interpolation
		float p0 = this.startY;
		float p1 = this.controlY;
		float p2 = this.targetY;
		
		// The slide is held between 200 pixels above the top and twice the screen height. For
		// example, with control -600 and end 500 on a slide-out, t = 0.3 gives -600*0.42 +
		// 500*0.09 = -207, which is held at -200.
		float minY = -200;
		float maxY = 2 * game.getGraphics().getHeight();
		
        float t = timeStep / ROLL_DUR;
        t = clamp(t, 0.0f, 1.0f);
        float tinv = 1 - t;

        // After show on a 480-pixel screen (start 500, control 502, end 0), t = 0.5 gives 500*0.25
        // + 502*0.5 + 0 = 376.
        this.slideY = (int) clamp((p0 * tinv * tinv + p1 * 2.0f * tinv * t + p2 * t * t), minY, maxY);
        this.overlay.offsetY = this.slideY ;        
        
        if (this.slideTime > ROLL_DUR)
        {
	    	// Jump to target position
	    	this.overlay.offsetY = this.targetY ;
	    	// Advance to next phase  
	    	this.phase++;
        }
	}
	
	private void buildButtons()
	{
		// Rebuilds the whole overlay from current GameSettings. Every setting change must call it
		// for the sprites to follow.
		int width = game.getGraphics().getWidth();
		int height = game.getGraphics().getHeight();
		int centerX = width / 2;

		// Remove all  actors
		this.overlay.clear();
		
		{
			String labelString = Texts.get(3);
			
			Label label = new Label(labelString, game.getGraphics().getWidth() / 2, MainMenuScene.buttonSpacing, game.getGraphics().getWidth(), Texts.getColor(0));
			label.build();
		}
		
		// Load proper style buttons
		if (game.getResolution().equalsIgnoreCase("wxga"))
		{
			this.soundOnButton = new AnimationSprite(Assets.graphics.soundOnWxga);
			this.soundOffButton = new AnimationSprite(Assets.graphics.soundOffWxga);
			this.musicOnButton = new AnimationSprite(Assets.graphics.musicOnWxga);
			this.musicOffButton = new AnimationSprite(Assets.graphics.musicOffWxga);
			this.vibrateOnButton = new AnimationSprite(Assets.graphics.vibrateOnWxga);
			this.vibrateOffButton = new AnimationSprite(Assets.graphics.vibrateOffWxga);
			this.levelEasyButton = new AnimationSprite(Assets.graphics.levelEasyWxga);
			this.levelNormalButton = new AnimationSprite(Assets.graphics.levelNormalWxga);
			this.quitButton = new AnimationSprite(Assets.graphics.quitWxga);			
		}
		else
		{
			this.soundOnButton = new AnimationSprite(Assets.graphics.soundOn);
			this.soundOffButton = new AnimationSprite(Assets.graphics.soundOff);
			this.musicOnButton = new AnimationSprite(Assets.graphics.musicOn);
			this.musicOffButton = new AnimationSprite(Assets.graphics.musicOff);
			this.vibrateOnButton = new AnimationSprite(Assets.graphics.vibrateOn);
			this.vibrateOffButton = new AnimationSprite(Assets.graphics.vibrateOff);
			this.levelEasyButton = new AnimationSprite(Assets.graphics.levelEasy);
			this.levelNormalButton = new AnimationSprite(Assets.graphics.levelNormal);
			this.quitButton = new AnimationSprite(Assets.graphics.quit);						
		}
		
		final int y = ((height - this.musicOnButton.getHeight()) / 2) + MainMenuScene.buttonHeight;
		
		// Center button
		{
			// Positions chain outward from this centre button using each neighbour's width plus
			// buttonSpacing. With an 800-pixel screen, 80-pixel buttons and spacing 20, ids 1 to 5
			// start at x 160, 260, 360, 460 and 560.
			int x = centerX - this.vibrateOnButton.getWidth() / 2;
			
			MenuButton button = new MenuButton(x, y);
			button.setId(3);
			if (GameSettings.getVibrationLevel() == GameSettings.MODE_ON)
			{
				button.setSprite(this.vibrateOnButton);		
			}
			else
			{
				button.setSprite(this.vibrateOffButton);					
			}
			
			button.setListener(this);
			this.overlay.add(button);
		}
		
		// Left button
		{
			int x = centerX - this.vibrateOnButton.getWidth() / 2 - (musicOnButton.getWidth() + MainMenuScene.buttonSpacing);
			
			MenuButton button = new MenuButton(x, y);
			button.setId(2);
			if (GameSettings.getMusicLevel() == GameSettings.OPTION_ON)
			{
				button.setSprite(musicOnButton);					
			}
			else
			{
				button.setSprite(musicOffButton);			
			}
			
			button.setListener(this);
			this.overlay.add(button);			
		}
		
		// Left button
		{
			int x = centerX - this.vibrateOnButton.getWidth() / 2 - (soundOnButton.getWidth() + MainMenuScene.buttonSpacing)
					- (musicOnButton.getWidth() + MainMenuScene.buttonSpacing);
			
			MenuButton button = new MenuButton(x, y);
			button.setId(1);
			if (GameSettings.getSoundLevel() == GameSettings.OPTION_ON)
			{
				button.setSprite(soundOnButton);
			}
			else
			{
				button.setSprite(soundOffButton);
			}
			
			button.setListener(this);
			this.overlay.add(button);						
		}
				
		// Right button
		{
			int x = (centerX 
					+ this.vibrateOnButton.getWidth() / 2 
					+ MainMenuScene.buttonSpacing);
						
			MenuButton button = new MenuButton(x, y);
			button.setId(4);
			if (GameSettings.getLevel() == GameSettings.LEVEL_EASY)
			{
				button.setSprite(this.levelEasyButton);
			}
			else
			{
				button.setSprite(this.levelNormalButton);				
			}
			button.setListener(this);
			this.overlay.add(button);			
		}
		
			// Right button
		{
			int x = (centerX 
					+ this.vibrateOnButton.getWidth() / 2 
					+ MainMenuScene.buttonSpacing
					+ levelEasyButton.getWidth() + MainMenuScene.buttonSpacing);
						
			MenuButton button = new MenuButton(x, y);
			button.setId(5);
			button.setSprite(this.quitButton);
			button.setListener(this);
			this.overlay.add(button);				
		}		
	}	
	
	private void resetLayout()
	{
		// Prepares a slide-out from rest. It starts at 0, ends at targetY just below the bottom
		// edge, and puts the control point twice the menu image's height above the top, so the
		// menu rises before dropping away. slideY and the overlay are set to 0 at once, so an
		// interrupted slide-in still starts the slide-out from rest.
		this.slideTime = 0.0f;
		
    	this.slideY = 0;
		startY = slideY ;
		targetY = game.getGraphics().getHeight() + 20;
		controlY = -(Assets2.logoImage.getHeight() * 2);
		this.overlay.offsetY = this.slideY ;
	}
	
	private void sendShowMessage()
	{
		// The cast requires game to be an AndroidGame. Only arg1 is set: 21 here and 32 in
		// sendHideMessage.
		Message m = ((AndroidGame)game).messageHandler.obtainMessage();
		m.arg1 = 21;
		((AndroidGame)game).messageHandler.sendMessage(m);		
	}
	
	private void sendHideMessage()
	{		
		Message m = ((AndroidGame)game).messageHandler.obtainMessage();
		m.arg1 = 32;
		((AndroidGame)game).messageHandler.sendMessage(m);
	}
	
	@Override
	public final void show()
	{
		this.phase = PHASE_SLIDE_IN;
				
		this.animTime = 0.0f;
		
		this.slideTime = 0.0f;
				
    	// The slide-in starts 20 pixels below the bottom edge, with the control point 2 pixels
    	// lower, and ends at 0. The overlay is moved at once so the first frame already draws off
    	// screen.
    	this.slideY = game.getGraphics().getHeight() + 20;
		startY = slideY ;
		targetY = 0 ;
		controlY = startY + 2;
		this.overlay.offsetY = this.slideY ;
		
		sendShowMessage();
	}

	@Override
	public final void update(float deltaTime)
	{
		this.animTime += (deltaTime);
		
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();		
		
		// Retrieve navigation
		keyboardOpen = game.isKeyboardOpen();
		
		// Input reaches the overlay in every phase. Whether an event acts is left to the handlers.
		for(int i = 0; i < keyEvents.size(); i++)
		{
			KeyEvent event = keyEvents.get(i);
			this.overlay.onKeyEvent(event);
		}
		
		for (int i = 0; i < touchEvents.size(); i++)
		{
			this.overlay.onTouchEvent(touchEvents.get(i));			
		}
		
		switch (phase)
		{			
		case PHASE_SLIDE_IN:
			{
				this.slideTime += deltaTime ;
				this.slideMenu(this.slideTime);
			}
			break;
		case PHASE_MENU:
			{
				if (animTime >= 0.04f)
				{
					animTime = 0.0f;
				}
			}
			break;
		case PHASE_SLIDE_OUT:
			{
				this.slideTime += deltaTime ;
				this.slideMenu(this.slideTime);
				
			}
			break;
		case PHASE_CLOSE:
			ScreenManager.getInstance().popScreen();		
			phase++;	
			break;
		case PHASE_QUIT_SLIDE:
			this.slideTime += deltaTime ;
			this.slideMenu(this.slideTime);							
			break;
		case PHASE_QUIT:
			phase++;
			// Now restore stack
			ScreenManager.getInstance().popToRoot();
			break;
				
		case PHASE_DIALOG:
			if (animTime >= 0.04f)
			{
				animTime = 0.0f;
			}						
			break;
		default:
			break;
		}	
	
		// The highlight is cleared once when the keyboard is closed and hasTouchScreen reports
		// true; selectionShown makes that clear run only on the change. Otherwise selectedIndex is
		// highlighted again every frame.
		if (!keyboardOpen && game.hasTouchScreen())
		{
			if (selectionShown)
			{
				selectionShown = false;
				// Clear selection
				this.overlay.setSelected(-999);				
			}
		}
		else
		{
			selectionShown = true;
			// Update selection
			this.overlay.setSelected(selectedIndex);						
		} 
	}

	@Override
	public final boolean onSelect(int id)
	{	
		// Presses during slides, the dialog or after closing are dropped, so no setting changes
		// while the menu moves.
		if (this.phase != PHASE_MENU)
		{
			return false;
		}
		
		boolean handled = false;
		
		switch(id)
		{
		case 1 :
			{
				if (GameSettings.getSoundLevel() == GameSettings.OPTION_OFF)
				{
					GameSettings.setSoundLevel(GameSettings.OPTION_ON);
				}
				else
				{
					GameSettings.setSoundLevel(GameSettings.OPTION_OFF);
				}
				
				buildButtons();
			}
			handled = true;
			break;
		case 2 :
			{
				if (GameSettings.getMusicLevel() == GameSettings.OPTION_OFF)
				{
					GameSettings.setMusicLevel(GameSettings.OPTION_ON);
				}
				else
				{
					GameSettings.setMusicLevel(GameSettings.OPTION_OFF);
				}
				
				buildButtons();				
			}
			handled = true;
			break;
		case 3 :
			{
				if (GameSettings.getVibrationLevel() == GameSettings.MODE_OFF)
				{
					GameSettings.setVibrationLevel(GameSettings.MODE_ON);
				}
				else
				{
					GameSettings.setVibrationLevel(GameSettings.MODE_OFF);
				}
				buildButtons();				
			}
			
			handled = true;
			break;
		case 4 :
			{
				if (GameSettings.getLevel() == GameSettings.LEVEL_EASY)
				{
					GameSettings.setLevel(GameSettings.LEVEL_NORMAL);
				}
				else
				{
					GameSettings.setLevel(GameSettings.LEVEL_EASY);
				}
				buildButtons();
			}
			handled = true;
			break;
		case 5 :
			{
				// Ask the host to open a dialog; this screen handles its buttons
				Message m = ((AndroidGame)game).messageHandler.obtainMessage();
				// savedPhase is always PHASE_MENU here because of the guard above. Switching to
				// PHASE_DIALOG before sending makes onSelect ignore further presses while the
				// dialog is pending.
				m.arg1 = 1;
				m.obj = this;
				
				savedPhase = phase;
				phase = PHASE_DIALOG;
				((AndroidGame)game).messageHandler.sendMessage(m);
			}
			handled = true;
			break;
		default:
			break;
		}
		
		return handled;
	}	
	
	@Override
	public final boolean onKeyEvent(KeyEvent event)
	{
		// Only the closing keys return true. Movement and confirm keys return false even though
		// they act.
		boolean handled = true;
		
		// Back keys close the menu
		if (event.keyCode == 4
				|| event.keyCode == 44
				|| event.keyCode == 4)
		{
			// There is no phase check, so these keys save settings and restart the slide-out from
			// any phase, the dialog included.
			GameSettings.save(game);
	
			this.resetLayout();
			
			phase = PHASE_SLIDE_OUT;
		}
		else
		{
			// Confirm keys select the current item
			if (event.keyCode == 23		
				|| event.keyCode == 62 
				|| event.keyCode == 66)
			{
				this.onSelect(this.selectedIndex);
			}
			else if (event.keyCode == 21 
				|| event.keyCode == 29)
			{
				// Movement wraps within 1 to 5: stepping left from 1 gives 0, which becomes 5, and
				// stepping right past 5 gives 1.
				selectedIndex--;
				if (selectedIndex <= 0)
				{
					selectedIndex = 5;
				}
			}		
			else if (event.keyCode == 22 
				|| event.keyCode == 32)
			{
				selectedIndex++;
				if (selectedIndex > 5)
				{
					selectedIndex = 1;
				}
			}					
			
			// Validate
			if (selectedIndex <= 0
				|| selectedIndex > 5)
			{
				selectedIndex = 5;
			}
			
			handled = false;
		}
		
		return handled;
	}	
	
	@Override
	public final boolean onTouchEvent(TouchEvent event)
	{
		boolean handled = true;
		
		int x = event.x;
		int y = event.y;
		
		boolean hit;
		// Any event type inside the box closes the menu, not only a release. Edges are exclusive,
		// and the box is never moved by slideY, although render draws the sprite shifted by it.
		if ((x > this.hitLeft) && (x < this.hitLeft + this.hitWidth)
				&& (y > this.hitTop) && (y < this.hitTop + this.hitHeight))
		{
			this.hovered = true;
			hit = true;
		}
		else
		{
			this.hovered = false;
			hit = false;
		}								
				
		if (hit)
		{	
			GameSettings.save(game);
	
			this.resetLayout();
			
			phase = PHASE_SLIDE_OUT;
		}
		else
		{
			this.hovered = false;
			handled = false;
		}
		
		return handled;
	}
	
	@Override
	public final void hide()
	{
		sendHideMessage();
	}

	@Override
    public final void render()
	{		
		if (game.isReady())
		{			
			return;
		}
		
		Graphics g = game.getGraphics();
		
		if (Assets2.titleImage != null)
		{
			// Screen-wide clear
			g.fillRect(0, 0, g.getWidth(), g.getHeight(), Color.BLACK);
			
			bgX = (g.getWidth() - Assets2.titleImage.getWidth()) / 2;
			bgY = (g.getHeight() - Assets2.titleImage.getHeight()) / 2 ;
			g.drawImage(Assets2.titleImage, bgX, bgY);
			
			menuX = (g.getWidth() - Assets2.logoImage.getWidth()) / 2;
			menuY = logoY ;
			g.drawImage(Assets2.logoImage, menuX, menuY);
		}
							
		this.overlay.render(g);
		
		if (this.hovered)
		{
			Drawing.drawSprite(game.getGraphics(), hitLeft, hitTop + slideY, Drawing.highlightSprite, 3);	
		}
		else
		{
			Drawing.drawSprite(game.getGraphics(), hitLeft, hitTop + slideY, Drawing.normalSprite, 3);			
		}
	}
	
	@Override
	public final void pause()
	{
		// Every pause hides the host view, stops music and flushes data. resume only re-sends the
		// show message and leaves paused, finished and hidden true.
		sendHideMessage();
				
		paused = true;
		finished = true;
		hidden = true;
		
		Game.stopMusic();
		Game.flushData();
	}

	@Override
	public final void resume()
	{
		sendShowMessage();
	}

	@Override
	public final void dispose()
	{		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Positive saves settings and starts the quit slide, whose end leads to PHASE_QUIT and
		// popToRoot. Negative restores savedPhase, cancels the dialog and re-sends the show
		// message. Any other button leaves phase at PHASE_DIALOG.
		if (which == DialogInterface.BUTTON_POSITIVE)
		{			
			GameSettings.save(game);
			
			phase = PHASE_QUIT_SLIDE;
			MainMenuScene.menuMode = 1;
			
			this.resetLayout();
		}
		else if (which == DialogInterface.BUTTON_NEGATIVE)
		{
			phase = savedPhase;
			
			dialog.cancel();
			sendShowMessage();			
		}	
	}
}
