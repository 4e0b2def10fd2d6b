/*
 * Shows the title and logo on black while update steps through a small counter. Step 0 only
 * advances, step 1 posts a message to the Android host's handler, and any later step waits until
 * adDelaySeconds have passed since show or the last resume. After that wait it destroys the ad and
 * replaces this screen with the main menu. resume zeroes the timer and advances the step, so
 * returning from a pause restarts the wait.
 */
package com.garsario.game;

import android.graphics.Color;
import android.os.Message;
import android.util.Log;

import com.garsario.adunion.AdunionIns;
import com.garsario.mtmtwb.ui.Stage;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.impl.AndroidGame;

public final class LoadingState extends Screen {
    /**
     * Delay in seconds, counted by elapsed from show or from the last resume.
     */
    public static float adDelaySeconds = 2.5f;

    private float elapsed;
    
    private int step = 0;
    
    public LoadingState(GameHost host) {
        super(host);
        
        overlay = new Stage(host.getGraphics().getWidth(), host.getGraphics().getHeight());
        overlay.setScreen(this);
    }

    @Override
    public final void show() {
        elapsed = 0;
        step = 0;
        
        
        Log.d(Assets2.titleBanner, "enter()");
    }
    
    @Override
    public final void update(float deltaTime) {
        elapsed += deltaTime;
        
        switch (step) {
        case 0: {
            // Advancing without other work delays the message post until the second update.
            step++;
        } break;

        case 1: {
            // Post message 11 to the game's handler.
            Message message = ((AndroidGame)game).messageHandler.obtainMessage();
            // arg1 is the only value set on the message, so the handler tells the request apart by
            // this number.
            message.arg1 = 11;
            ((AndroidGame)game).messageHandler.sendMessage(message);
            

            step++;
        } break;
        
        default: {
            // With the 2.5 s default and an update every 1/60 s, the switch happens about 150
            // updates after show.
            if (elapsed >= adDelaySeconds) {
                step++;

                // Hide ad.
                AdunionIns.GetInstance((AndroidGame)game).DestroyAd();
                
                // Switch screen.
                game.replaceScreen(new MainMenuScene(game));
            }
            
        } break;
        }
        
    }
    
    @Override
    public final void hide() {
        Log.d(Assets2.titleBanner, "exit()");

        // Discard pending input
        game.getInput().getTouchEvents();
        // Both queues are drained so that events left here do not reach the next screen.
        game.getInput().getKeyEvents();
    }
    
    @Override
    public final void render() {
        Graphics graphics = game.getGraphics();
        graphics.fillRect(0, 0, graphics.getWidth(), graphics.getHeight(), Color.BLACK);

        if (Assets2.titleImage != null) {
            int x = (graphics.getWidth() - Assets2.titleImage.getWidth()) / 2;
            int y = (graphics.getHeight() - Assets2.titleImage.getHeight()) / 2;
            
            // Only titleImage is null-checked, so logoImage must be loaded whenever titleImage is.
            // The logo uses SplashState.logoY so that it stays in the same place as on the splash
            // screen.
            int logoX = (graphics.getWidth() - Assets2.logoImage.getWidth()) / 2;
            int logoY = SplashState.logoY;
            
            graphics.drawImage(Assets2.titleImage, x, y);
            graphics.drawImage(Assets2.logoImage, logoX, logoY);
        }
    }
    
    @Override
    public final void pause() {
        Log.d(Assets2.titleBanner, "pause()");
    }
    
    @Override
    public final void resume() {
        Log.d(Assets2.titleBanner, "resume()");

        elapsed = 0;
        step++;
    }
    
    @Override
    public final void dispose() {
    }
}
