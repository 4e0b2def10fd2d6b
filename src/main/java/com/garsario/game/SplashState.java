/*
 * First screen, which draws the title and logo on black and starts the menu music when shown. Once
 * splashSeconds have passed, update replaces it with LoadingState if AndroidGame.started is true,
 * and with the main menu otherwise. Any key or touch that reaches onKeyEvent or onTouchEvent goes
 * straight to the main menu. update also passes the events queued each frame to the overlay Stage.
 */
package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.Stage;

import java.util.List;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.AndroidGame;

public final class SplashState extends Screen {
	/**
	 * Y position of the logo from the top; LoadingState and MainMenuState read it so that the logo
	 * stays in one place across screens.
	 */
	public static int logoY = 12;
    public static float splashSeconds = 2.0f ;

    private float elapsed;

    public SplashState(GameHost host) {
        super(host);
        
        overlay = new Stage(host.getGraphics().getWidth(), host.getGraphics().getHeight());
        overlay.setScreen(this);
    }

    @Override
    public final void show() {
        elapsed = 0;
        
        // Discard pending input
        game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        
        Game.startMenuMusic();
    }
    
    @Override
    public final void update(float deltaTime) {
        elapsed += deltaTime;
        
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
        
        // Input
        int len = keyEvents.size();
        for (int i = 0; i < len; i++) {
            overlay.onKeyEvent(keyEvents.get(i));
        }

        len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            overlay.onTouchEvent(touchEvents.get(i));
        }
        
        // elapsed counts from show; with the 2.0 s default the switch happens on the first update
        // at or past two seconds.
        if (elapsed >= splashSeconds) {
            if (AndroidGame.started) {
                game.replaceScreen(new LoadingState(game));
            } else {
                game.replaceScreen(new MainMenuScene(game));
            }
        }
    }

    @Override
    public final boolean onTouchEvent(TouchEvent event) {
        // The event type is not checked, so any touch event skips to the main menu.
        game.replaceScreen(new MainMenuScene(game));
        return true;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        game.replaceScreen(new MainMenuScene(game));
        return true;
    }
    
    @Override
    public final void render() {
        Graphics graphics = game.getGraphics();
        graphics.fillRect(0, 0, graphics.getWidth(), graphics.getHeight(), Color.BLACK);
        
        // Uses the same layout as LoadingState, with the title centred and the logo centred
        // horizontally at logoY.
        if (Assets2.titleImage != null) {
            int x = (graphics.getWidth() - Assets2.titleImage.getWidth()) / 2;
            int y = (graphics.getHeight() - Assets2.titleImage.getHeight()) / 2;
            
            int logoX = (graphics.getWidth() - Assets2.logoImage.getWidth()) / 2;
            int logoY = SplashState.logoY;
            
            graphics.drawImage(Assets2.titleImage, x, y);
            graphics.drawImage(Assets2.logoImage, logoX, logoY);
        }
    }
    
    @Override
    public final void pause() {
    }
    
    @Override
    public final void resume() {
    }
    
    @Override
    public final void dispose() {
    }
    
    @Override
    public final void hide() {
        
    }
    
}
