/*
 * Options overlay with four toggle buttons for sound, music, vibration and difficulty, and a back
 * button in the lower-right corner. phase drives update: 0 slides the overlay in, 1 is the idle
 * state where selections act, 2 slides it out, 3 pops the screen once, and 4 matches no case.
 * Toggling a button changes GameSettings and rebuilds every button so its sprite matches the new
 * value. A back key or a touch on the corner button saves the settings, and resetSlide then
 * reverses the slide curve for phase 2. Each update passes queued key and touch events to the
 * overlay Stage before advancing the phase.
 */
package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.Stage;
import com.garsario.mtmtwb.ui.InputListener;
import com.garsario.mtmtwb.ui.MenuButton;
import com.garsario.mtmtwb.ui.Label;
import com.garsario.mtmtwb.ui.text.Texts;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.ScreenManager;

import java.util.List;

public final class MainMenuState extends Screen implements InputListener {
    public boolean keyboardOpen = false; 
    
    public boolean ready = false;
    public boolean started;
    public boolean finished;
    /**
     * Id of the button that keyboard navigation highlights, kept between 1 and 4.
     */
    public int selected = 1;
    public boolean selectionShown = false;
    public int phase = 0;

    public float elapsedTime = 0;
    public float slideTimer = 0;

    /**
     * offsetY is the overlay's current vertical shift; baseY, controlY and endY are the start,
     * control and end points of the slide curve in slideTo.
     */
    public int offsetY = 0;
    public int baseY = 0;
    public int controlY = 0;
    public int endY = 0;
        
    public AnimationSprite soundOnButton;
    public AnimationSprite soundOffButton;
    public AnimationSprite musicOnButton;
    public AnimationSprite musicOffButton;
    public AnimationSprite vibrateOnButton;
    public AnimationSprite vibrateOffButton;
    public AnimationSprite levelEasyButton;
    public AnimationSprite levelNormalButton;
    
    int titleX = 0;
    int titleY = 0;
    int logoX = 0;
    int logoY = 0;
    
    public MainMenuState(GameHost host) {
        super(host);
        
        overlay = new Stage(host.getGraphics().getWidth(), host.getGraphics().getHeight());
        overlay.setScreen(this);
        
        started = false;
        finished = false;
        ready = false;
        selectionShown = false;
        phase = 0;

        // The corner button is anchored at the bottom right, inset by Game.margin. Its hit size
        // runs to the screen edge, so the margin counts as part of it; for example, a width of
        // 800, a sprite of 64 and a margin of 10 give buttonX 726 and buttonWidth 74.
        int width = Drawing.getWidth(Drawing.normalSprite);
        this.buttonX = host.getGraphics().getWidth() - width - Game.margin;
        this.buttonY = host.getGraphics().getHeight() - Drawing.getHeight(Drawing.normalSprite) - Game.margin;
        this.buttonWidth = host.getGraphics().getWidth() - this.buttonX;
        this.buttonHeight = host.getGraphics().getHeight() - this.buttonY;
        this.hovering = false;

        this.buildButtons();
    }
    
    @Override
    public final void show() {
        phase = 0;
        elapsedTime = 0;
        slideTimer = 0;
        // The slide-in starts 20 px below the bottom edge and ends at 0, with the control point 2
        // px lower than the start.
        offsetY = game.getGraphics().getHeight() + 20;
        baseY = offsetY;
        endY = 0;
        controlY = baseY + 2;
        overlay.offsetY = offsetY;
    }
    
    /**
     * Limits value to the range min to max; for example clamp(1.5, 0, 1) returns 1 and clamp(-0.2,
     * 0, 1) returns 0.
     */
    private static float clamp(float value, float min, float max) {
        float result = value;
        
        if (result < min)
            result = min;
        else if (value > max)
            result = max;
        
        return result;
    }
    
    // Quadratic Bezier slide of the overlay over 0.4 seconds
    private void slideTo(float slideTime) {
        // u is the elapsed fraction of 0.4 s, and w is the quadratic Bezier value (1-u)²·y0 +
        // 2(1-u)u·y1 + u²·y2. For example, a slide-in on a height of 480 has y0 500, y1 502 and y2
        // 0; at 0.2 s, u is 0.5 and w = 125 + 251 = 376.
        float y0 = baseY;
        float y1 = controlY;
        float y2 = endY;
        float clampHigh = game.getGraphics().getHeight() * 2.0f;
        
        float u = clamp(slideTime / 0.4f, 0, 1f);
        float v = 1.0f - u;
        float w = v * v * y0 + 2f * v * u * y1 + u * u * y2;
        // The cast truncates toward zero, and the clamp keeps the offset between -200 and twice
        // the screen height.
        offsetY = (int)clamp(w, -200, clampHigh);
        overlay.offsetY = offsetY;
        // Past 0.4 s, u is clamped to 1, so w already equals endY; the snap fixes the overlay, and
        // phase moves from 0 to 1 after the slide-in or from 2 to 3 after the slide-out.
        if (this.slideTimer > 0.4f) {
            overlay.offsetY = endY;
            phase++;
        } // Stop
    }
    
    /**
     * Clears the overlay and re-creates every toggle button with the sprite that matches its
     * current GameSettings value. The constructor calls it, and so does each toggle, so old
     * buttons never linger.
     */
    private void buildButtons() {
        MenuButton button;
        
        int midX = game.getGraphics().getWidth() / 2;
        int height = game.getGraphics().getHeight(); 
        String text = Texts.get(3);
        Label label;
        
        // Clear existing buttons
        this.overlay.clear();
        label = new Label(text, game.getGraphics().getWidth() / 2, MainMenuScene.buttonSpacing , game.getGraphics().getWidth(), Texts.getColor(0));
        label.build();
        
        
        // The "wxga" resolution, matched without regard to case, uses its own sprite set; every
        // other resolution uses the default set.
        if (game.getResolution().equalsIgnoreCase("wxga")) {
            this.soundOnButton = new AnimationSprite(Assets.graphics.soundOnWxga);
            this.soundOffButton = new AnimationSprite(Assets.graphics.soundOffWxga);
            this.musicOnButton = new AnimationSprite(Assets.graphics.musicOnWxga);
            this.musicOffButton = new AnimationSprite(Assets.graphics.musicOffWxga);
            this.vibrateOnButton = new AnimationSprite(Assets.graphics.vibrateOnWxga);
            this.vibrateOffButton = new AnimationSprite(Assets.graphics.vibrateOffWxga);
            this.levelEasyButton = new AnimationSprite(Assets.graphics.levelEasyWxga);
            this.levelNormalButton = new AnimationSprite(Assets.graphics.levelNormalWxga);            
        }
        else {
            this.soundOnButton = new AnimationSprite(Assets.graphics.soundOn);
           this.soundOffButton = new AnimationSprite(Assets.graphics.soundOff);
           this.musicOnButton = new AnimationSprite(Assets.graphics.musicOn);
           this.musicOffButton = new AnimationSprite(Assets.graphics.musicOff);
           this.vibrateOnButton = new AnimationSprite(Assets.graphics.vibrateOn);
           this.vibrateOffButton = new AnimationSprite(Assets.graphics.vibrateOff);
           this.levelEasyButton = new AnimationSprite(Assets.graphics.levelEasy);
           this.levelNormalButton = new AnimationSprite(Assets.graphics.levelNormal);
        }
        
        // Ids 2 and 1 sit left of centre and ids 3 and 4 right of it. For height 480, a
        // sprite height of 60 and a buttonHeight of 40, startY is 210 + 40 = 250.
        int startX = (midX - this.musicOnButton.getWidth()) - MainMenuScene.buttonSpacing / 2;
        int startY = ((height-this.musicOnButton.getHeight()) / 2) + MainMenuScene.buttonHeight;
        
        button = new MenuButton(startX, startY);
        button.setId(2);
        if( GameSettings.getMusicLevel()    == GameSettings.OPTION_ON )
            button.setSprite(musicOnButton);
        else
            button.setSprite(musicOffButton);
        button.setListener(this);
        overlay.add(button);
        
        // The sound button is placed left of the music button by the sound sprite's width plus one
        // spacing.
        startX -= (this.soundOnButton.getWidth() + MainMenuScene.buttonSpacing);
        button = new MenuButton(startX, startY);
        button.setId(1);
        if( GameSettings.getSoundLevel() == GameSettings.OPTION_ON )
            button.setSprite(soundOnButton);
        else
            button.setSprite(soundOffButton);
        button.setListener(this);
        overlay.add(button);

        // The right group starts half a spacing right of the centre, which mirrors the
        // half-spacing gap that the left group leaves.
        startX = midX + MainMenuScene.buttonSpacing / 2;
        button = new MenuButton(startX, startY);
        button.setId(3);
        if( GameSettings.getVibrationLevel()== GameSettings.MODE_ON)
            button.setSprite(vibrateOnButton);
        else 
            button.setSprite(vibrateOffButton);
        button.setListener(this);
        overlay.add(button);
        
        startX += (this.levelEasyButton.getWidth() + MainMenuScene.buttonSpacing);
        button = new MenuButton(startX, startY);
        button.setId(4);
        if( GameSettings.getLevel() == GameSettings.LEVEL_EASY )
            button.setSprite(levelEasyButton);
        else
            button.setSprite(levelNormalButton);
        button.setListener(this);
        overlay.add(button);

    }
    
    /**
     * Sets up the slide-out from 0 to 20 px below the screen, with the control point above the
     * top. For example, a height of 480 and a logo height of 50 give y0 0, y1 -100 and y2 500. At
     * u = 0.25, w = -37.5 + 31.25 = -6.25, so the overlay rises slightly before it drops.
     */
    private void resetSlide() {
        slideTimer = 0;
        offsetY = 0;
        baseY = offsetY;
        endY = game.getGraphics().getHeight() + 20;
        controlY = -(Assets2.logoImage.getHeight()*2);
        overlay.offsetY = offsetY;
    }

    /**
     * Returns true only for the back keys; every other key returns false, even when it moved the
     * selection.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        boolean consume = true;
        
        // Saves before the slide-out starts, then phase 2 runs the curve and phase 3 pops the
        // screen.
        if(event.keyCode == 4
        || event.keyCode == 44
        || event.keyCode == 4){
            GameSettings.save(game);

            resetSlide();
            // the screen is popped once the slide-out finishes
            phase = 2;
        }
        else {
            // These keys act on the highlighted button, but onSelect ignores them outside phase 1.
            if (event.keyCode == 23
            || event.keyCode == 62
            || event.keyCode == 66) {
                this.onSelect(this.selected);
            }
            else if (event.keyCode == 21
            || event.keyCode == 29) {
                // previous button
                selected--;
                // Moving past either end wraps around, from 1 to 4 or from 4 to 1.
                if (selected <= 0)
                    selected = 4;
            }
            else if (event.keyCode == 22
            || event.keyCode == 32) {
                // next button
                selected++;
                if (selected > 4)
                    selected = 1;
            }
            
            // This keeps selected between 1 and 4 whatever value it held before.
            if (selected <= 0 || selected > 4) {
                selected = 4;
            }
            consume = false;
        }

        return consume;
    }

    /**
     * Hit rectangle of the corner button, fixed in the constructor; hovering records whether the
     * last touch fell inside it.
     */
    public int buttonX;
    public int buttonY;
    public int buttonWidth;
    public int buttonHeight;
    public boolean hovering;
    
    @Override
    public final boolean onTouchEvent(TouchEvent event) {
        boolean consume = true;
        
        int x = event.x;
        int y = event.y;
        // The bounds are strict, so a touch exactly on an edge counts as outside.
        if (x > this.buttonX && x < this.buttonX + buttonWidth && y > this.buttonY && y < this.buttonY + buttonHeight) {
            this.hovering = true;
            consume = true;
        }
        else {
            this.hovering = false;
            consume = false;
        }

        // The event type is not checked, so any touch inside the rectangle saves and starts the
        // slide-out.
        if (this.hovering) {
            GameSettings.save(game);
            
            resetSlide();
            // the screen is popped once the slide-out finishes
            phase = 2;
        }
        else {
            this.hovering = false;
        }
    
        return consume;
    }
    
    @Override
    public final boolean onSelect(int id) {
        boolean consume = false;

        // Selections are ignored while the overlay slides, so settings change only in the idle
        // phase.
        if (this.phase != 1) {
            return consume; 
        }

        switch (id) {
        case 1: {
            consume = true;
    
            // Each case swaps between two values, and any value other than the one tested becomes
            // that value; for example, a sound level of 5 becomes OPTION_ON.
            if (GameSettings.getSoundLevel() == GameSettings.OPTION_OFF) {
                GameSettings.setSoundLevel(GameSettings.OPTION_ON);
            }
            else {
                GameSettings.setSoundLevel(GameSettings.OPTION_OFF);
            }

            // Rebuilding swaps in the sprite for the new value, and because it also rebuilds the
            // other buttons, all four stay current.
            buildButtons();
        } break;

        case 2: {
            consume = true;
            
            if (GameSettings.getMusicLevel() == GameSettings.OPTION_OFF) {
                GameSettings.setMusicLevel(GameSettings.OPTION_ON);
            }
            else {
                GameSettings.setMusicLevel(GameSettings.OPTION_OFF);
            }
            buildButtons();
        } break;

        case 3: {
            consume = true;
            
            if (GameSettings.getVibrationLevel() == GameSettings.MODE_OFF) {
                GameSettings.setVibrationLevel(GameSettings.MODE_ON);
            }
            else {
                GameSettings.setVibrationLevel(GameSettings.MODE_OFF);
            }
            buildButtons();
        } break;

        case 4: {
            consume = true;

            // Any level other than LEVEL_EASY becomes LEVEL_EASY.
            if (GameSettings.getLevel() == GameSettings.LEVEL_EASY) {
                GameSettings.setLevel(GameSettings.LEVEL_NORMAL);
            }
            else {
                GameSettings.setLevel(GameSettings.LEVEL_EASY);
            }
            
            buildButtons();
        } break;
        
        }
  
    return consume;
}

    @Override
    public final void update(float deltaTime) {
        elapsedTime += deltaTime;
        
        // Both queues are drained on every update, even while the overlay slides.
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> keyEvents = game.getInput().getKeyEvents();

        this.keyboardOpen = game.isKeyboardOpen();

        int i = 0;
        int len = 0;
        
        // Input
        len = keyEvents.size();
        for (i = 0; i < len; i++) {
            overlay.onKeyEvent(keyEvents.get(i));
        }

        len = touchEvents.size();
        for (i = 0; i < len; i++) {
            overlay.onTouchEvent(touchEvents.get(i));
        }
        
        // Update
        switch (phase) {
        case 0: {
            slideTimer += deltaTime;
            slideTo(slideTimer);
        } break;
        
        case 1: {
            // Phase 1 only wraps elapsedTime every 0.04 s; nothing else changes here while idle.
            if (elapsedTime >= 0.04f) { // 25 fps
                elapsedTime = 0;
            }
        } break;
        
        case 2: {
            slideTimer += deltaTime;
            slideTo(slideTimer);
        } break;
        
        case 3: {
            // The screen is popped once, and phase 4 matches no case, so later updates only pass
            // input along.
            ScreenManager.getInstance().popScreen();
            phase++;
        } break;
        }
        
        // Keyboard selection override
        if (keyboardOpen || !game.hasTouchScreen()) {
            // With a keyboard open or no touch screen, the highlight follows selected on every
            // update; returning to touch clears it once by passing -999.
            selectionShown = true;
            overlay.setSelected(this.selected);
        }
        else {
            if (selectionShown) {
                selectionShown = false;
                overlay.setSelected(-999);
            }
        }
    }
    
    @Override
    public final void hide() {
    }
    
    @Override
    public final void render() {
        // Drawing runs only while game.isReady() returns false.
        if (!game.isReady()) {
            Graphics graphics = game.getGraphics();
            if (Assets2.titleImage != null) {
                graphics.fillRect(0, 0, graphics.getWidth(), graphics.getHeight(), Color.BLACK);
                titleX = (graphics.getWidth() - Assets2.titleImage.getWidth()) / 2;
                titleY = (graphics.getHeight() - Assets2.titleImage.getHeight()) / 2;
                
                graphics.drawImage(Assets2.titleImage, titleX, titleY);
                logoX = (graphics.getWidth() - Assets2.logoImage.getWidth()) / 2;
                logoY = SplashState.logoY;
                graphics.drawImage(Assets2.logoImage, logoX, logoY);
            }

            overlay.render(graphics);
        
            // Corner button, highlighted while touched
            if (hovering) {
                // offsetY is added so that the corner button moves with the sliding overlay; the
                // highlight sprite shows while hovering is true.
                Drawing.drawSprite(game.getGraphics(), 
                        this.buttonX, 
                        this.buttonY + offsetY, 
                        Drawing.highlightSprite, 
                        3);
            }
            else {
                Drawing.drawSprite(game.getGraphics(), 
                        this.buttonX, 
                        this.buttonY + offsetY, 
                        Drawing.normalSprite, 
                        3);
            }
        }
    }

    @Override
    public final void pause() {
        // Pausing sets all three status flags, flushes game data and stops the music.
        started = true;
        ready = true;
        finished = true;
        
        Game.flushData();
        Game.stopMusic();
    }
    
    @Override
    public final void dispose() {
    }

	@Override
	public final void resume() {
	}
}
