/*
 * Shows a centred logo with a Stage overlay and a corner sprite, and slides the overlay sideways.
 * show sets up a slide in from past the right edge. A hit on the corner box, or the key checked in
 * update, calls reset, which starts a slide back out. update adds each frame's time to timer and
 * passes it to slideBar, which moves overlay.offsetX along a quadratic curve and advances phase
 * once the 0.4 s roll is over. The slide-out ends in PHASE_EXIT, which pops the screen.
 */
package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.Button;
import com.garsario.mtmtwb.ui.Stage;
import com.garsario.mtmtwb.ui.text.Texts;

import java.util.List;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.ScreenManager;

public final class GameScreen
	extends Screen
{
	private static final int PHASE_START = 0;
	private static final int PHASE_SLIDE_OUT = 2;
	private static final int PHASE_EXIT = 3;
		
	private static final float ROLL_DUR = 0.4f;	
	
	public float elapsed;
	
	public boolean started = false;

	public boolean wasPressed = false;

	public int state = 1;

	public boolean hasTouch = false;

	// current phase of the slide animation, see PHASE_ constants
	public int phase = 0;
	
	// current x offset 
	public int slideX = 0;
	public int startX = 0;
	public int targetX = 0;
	public int endX = 0;
  
	// animation timer
	public float timer = 0;
	
	int tapX = 0, tapY = 0;
	
	/** hit box of the corner button */
	public int hitLeft, hitTop, hitWidth, hitHeight ;
	
	/** button margin and spacing, scaled by the screen metrics */
	public static int buttonMargin = 20;
	public static int buttonSpacing = 60;

	/** true = hover, false = idle */
	public boolean hovered;

	public boolean paused, exiting;
	
	public GameScreen(GameHost game)
	{		
		super(game);
		
		// Both sizes are static, so each GameScreen scales them from their unscaled 20 and 60.
		buttonMargin = (int)(20 * Assets.metrics.getScale());
		buttonSpacing = (int)(60 * Assets.metrics.getScale());
		
        int width = Drawing.getWidth(Drawing.normalSprite);
        
        // Initialize hit box coordinates
        hitLeft = game.getGraphics().getWidth() - width - Game.margin;
        // The box runs from the corner sprite's top-left to the bottom-right screen corner. With
        // an 800x480 screen, a 64x32 sprite and a margin of 10, hitLeft is 726, hitTop is 480 - 32
        // - 5 = 443, hitWidth is 74 and hitHeight is 37.
        hitTop = game.getGraphics().getHeight() - Drawing.getHeight(Drawing.normalSprite) - (Game.margin >> 1);
        hitWidth = game.getGraphics().getWidth() - hitLeft;
        hitHeight = game.getGraphics().getHeight() - hitTop;
                
        this.hovered = false ;
        
        // Build stage
		overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
		overlay.setScreen(this);
		
		{
			String label = Texts.get(32);
			// Menu button
			Button button = new Button(Texts.get(7), 
										label, 
										buttonMargin, 
										buttonMargin, 
										game.getGraphics().getWidth() - buttonMargin * 2, 
										game.getGraphics().getHeight() - buttonMargin - hitHeight);
			button.layout();
			
			overlay.add(button);
		}
		
		this.paused = false;
		this.exiting = false;
		
		wasPressed = hasTouch = false;
		phase = PHASE_START;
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
	
	/** Returns true if the x,y screen coordinate is in this button's bounding box */
	private boolean hitTest(int x, int y)
	{
		// Edges are exclusive, so a point exactly on the border misses. hovered is set as a side
		// effect, and render uses it to pick the sprite. The box is never shifted by slideX.
		if ((x > this.hitLeft) && (x < this.hitLeft + this.hitWidth)
				&& (y > this.hitTop) && (y < this.hitTop + this.hitHeight))
		{
			this.hovered = true;
			return true;
		}
		else
		{
			this.hovered = false;
			return false;
		}
	}
	
	/** Animate the slide effect */
	private void slideBar(float timeStep)
	{
		// Calculate roll curve based on bezier interpolation
		float p0 = this.startX;
		float p1 = this.targetX;
		float p2 = this.endX;
		
		float minX = -game.getGraphics().getWidth();
		float maxX = 2 * game.getGraphics().getWidth();
		
        float t = timeStep / ROLL_DUR;
        t = clamp(t, 0.0f, 1.0f);
        float tinv = 1 - t;

        // This is a quadratic Bezier in t. After show on an 800-pixel screen (start 820, control
        // 100, end 0), a timer of 0.2 gives t = 0.5 and 820*0.25 + 100*0.5 + 0 = 255.
        this.slideX = (int) clamp((p0 * tinv * tinv + p1 * 2.0f * tinv * t + p2 * t * t), minX, maxX);
        this.overlay.offsetX = this.slideX ;        
        
        // On the first frame past ROLL_DUR the overlay snaps to endX and phase steps once. Each
        // sliding phase therefore leads straight into the next value.
        if (this.timer > ROLL_DUR)
        {
        	// Jump to target position
        	this.overlay.offsetX = this.endX ;
        	// Advance to next phase  
        	this.phase++;
        }
	}
	
	/** Reset bar position */
	private void reset()
	{
		// Starts a slide from rest toward width+20, with the control point 100 pixels short of it.
		// On an 800-pixel screen, t = 0.5 gives 720*0.5 + 820*0.25 = 565. Setting phase directly
		// lets a hit during the slide-in start the slide-out at once.
		this.timer = 0;
		this.phase = PHASE_SLIDE_OUT;
		
		this.slideX = 0;
		startX = slideX ;
		endX = game.getGraphics().getWidth() + 20;
		this.targetX = this.endX - 100 ;
	}
	
	// ============================================================
	// Screen implementation ...
	// ============================================================	
	
	@Override
	public final void show()
	{
		this.phase = PHASE_START;						
		this.elapsed = 0;

		this.timer = 0.0f;
		this.phase = PHASE_START;
				
		this.slideX = game.getGraphics().getWidth() + 20;
		startX = slideX ;
		endX = 0 ;
		this.targetX = endX + 100 ;
		
		game.getInput().setEnabled(true);
	}

	@Override
	public final void update(float deltaTime)
	{
		// Get input events
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		// Check keys
		for(KeyEvent key : keyEvents)
		{
			overlay.onKeyEvent(key);

			// Back key released
			// The early return skips later keys, all touches and the phase step for this frame.
			if (key.keyCode == 4 && key.type == 1)
			{
				reset();
				return;
			}
		}
		
		// Check touches
		for (int i = 0; i < touchEvents.size(); i++)
		{
			this.overlay.onTouchEvent(touchEvents.get(i));
			
			boolean handled = false;
			TouchEvent event = touchEvents.get(i);
			
			// Type 1 and type 8 events inside the box start the slide-out. Types 7 and 0 only
			// refresh hovered.
			if (event.type == 1)
			{
				if (hitTest(event.x, event.y))
				{
					reset();
					
					handled = true;
				}
				else
				{
					this.hovered = false;
				}
			}
			else if (event.type == 7 || event.type == 0)
			{
				hitTest(event.x, event.y);
			}
			else if (event.type == 8)
			{
				if (hitTest(event.x, event.y))
				{
					reset();
					
					handled = true;
				}
			}
			
			if (handled)
			{
				return;
			}
		}
		
		switch (phase)
		{
		// Slide in
		case PHASE_START:
			this.timer += deltaTime ;
			this.slideBar(this.timer);
			break;
		// Slide out
		case PHASE_SLIDE_OUT:
			this.timer += deltaTime ;
			this.slideBar(this.timer);
			break;
			
		// The screen is popped once; phase then becomes 4, which has no case, so later frames do
		// nothing.
		case PHASE_EXIT:
			// Leave this screen
			ScreenManager.getInstance().popScreen();		
			phase++;	
			break;
		default:
			break;
		}
	}

	@Override
	public final void hide()
	{
		game.getInput().setEnabled(false);
	}

	
	@Override
    public final void render()
	{
		int x = 0, y = 0;
		
        // Screen-wide clear
		game.getGraphics().fillRect(0, 0, game.getGraphics().getWidth(), game.getGraphics().getHeight(), Color.BLACK);
		
		x = (game.getGraphics().getWidth() - Assets2.titleImage.getWidth()) / 2;
		y = (game.getGraphics().getHeight() - Assets2.titleImage.getHeight()) / 2 ;
		game.getGraphics().drawImage(Assets2.titleImage, x, y);
		
		this.overlay.render(game.getGraphics());
		
		if (this.hovered)
		{
			// Orientation 3 sets none of Drawing's PIVOT bits, so the sprite is drawn from its
			// top-left. Adding slideX makes it travel with the overlay.
			Drawing.drawSprite(game.getGraphics(), hitLeft + slideX, hitTop, Drawing.highlightSprite, 3);	
		}
		else
		{
			Drawing.drawSprite(game.getGraphics(), hitLeft + slideX, hitTop, Drawing.normalSprite, 3);			
		}		
	}
	
	@Override
	public final void pause()
	{
		game.getInput().setEnabled(false);
	}

	@Override
	public final void resume()
	{
		game.getInput().setEnabled(true);
	}

	@Override
	public final void dispose()
	{
	}	
}
