/*
 * Shows a black screen with a centred logo and a second image, posts two messages to the Android
 * message handler when shown, and then closes the game. update walks a stage counter: 0 becomes 1
 * on the first frame, stage 1 waits until splashSeconds have passed, and stages 2 to 4 set stage
 * 999 and call exitGame, after which updates do nothing.
 */
package com.garsario.game;

import android.graphics.Color;
import android.os.Message;

import com.garsario.mtmtwb.ui.Stage;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.impl.AndroidGame;

public final class LoadingScreen extends Screen {
    public static float splashSeconds = 1.0f;
    private float elapsed;
    private int stage = 0;

    public LoadingScreen(GameHost game) {
        super(game);
        this.overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
        this.overlay.setScreen(this);
    }

    @Override
    public final void show() {
        this.elapsed = 0.0f;
        this.stage = 0;
        // Both messages carry only arg1 and are queued in this order every time the screen is
        // shown.
        Message closeBanner = ((AndroidGame) this.game).messageHandler.obtainMessage();
        closeBanner.arg1 = 31;
        ((AndroidGame) this.game).messageHandler.sendMessage(closeBanner);
        Message exitAd = ((AndroidGame) this.game).messageHandler.obtainMessage();
        exitAd.arg1 = 13;
        ((AndroidGame) this.game).messageHandler.sendMessage(exitAd);
    }

    @Override
    public final void update(float deltaTime) {
        this.elapsed += deltaTime;
        switch (this.stage) {
            case 0:
                this.stage++;
                return;
            case 1:
                // Example: with splashSeconds 1.0 and 16 ms frames, elapsed reaches 1.008 on the
                // 63rd update and the stage moves to 2.
                if (this.elapsed >= splashSeconds) {
                    this.stage++;
                    return;
                }
                return;
            case 2:
            case 3:
            case 4:
                this.stage = 999;
                this.game.exitGame();
                return;
            default:
                return;
        }
    }

    @Override
    public final void hide() {
        // Drain pending input events.
        this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();
    }

    @Override
    public final void render() {
        Graphics g = this.game.getGraphics();
        g.fillRect(0, 0, g.getWidth(), g.getHeight(), Color.BLACK);
        if (Assets2.titleImage != null) {
            int x = (g.getWidth() - Assets2.titleImage.getWidth()) / 2;
            int y = (g.getHeight() - Assets2.titleImage.getHeight()) / 2;
            // The second image is centred only horizontally; its y comes from SplashState.logoY,
            // and nothing is drawn until logoImage is loaded.
            int logoX = (g.getWidth() - Assets2.logoImage.getWidth()) / 2;
            int logoY = SplashState.logoY;
            g.drawImage(Assets2.titleImage, x, y);
            g.drawImage(Assets2.logoImage, logoX, logoY);
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
        // Each resume pushes the stage forward, so resuming during the wait in stage 1 skips the
        // rest of it and exits on the next update.
        this.stage++;
    }

    @Override
    public final void dispose() {
    }
}
