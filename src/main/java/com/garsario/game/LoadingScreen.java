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

    @Override // uk.co.ixtaza.framework.Screen
    public final void show() {
        this.elapsed = 0.0f;
        this.stage = 0;
        // Both messages carry only arg1 and are queued in this order every time the screen is
        // shown.
        Message msg = ((AndroidGame) this.game).messageHandler.obtainMessage();
        msg.arg1 = 31;
        ((AndroidGame) this.game).messageHandler.sendMessage(msg);
        Message msg2 = ((AndroidGame) this.game).messageHandler.obtainMessage();
        msg2.arg1 = 13;
        ((AndroidGame) this.game).messageHandler.sendMessage(msg2);
    }

    @Override // uk.co.ixtaza.framework.Screen
    public final void update(float deltaTime) {
        this.game.getGraphics();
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

    @Override // uk.co.ixtaza.framework.Screen
    public final void hide() {
        // Drain pending input events.
        this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();
    }

    @Override // uk.co.ixtaza.framework.Screen
    public final void render() {
        Graphics g = this.game.getGraphics();
        g.fillRect(0, 0, g.getWidth(), g.getHeight(), Color.BLACK);
        if (Assets2.titleImage != null) {
            int dx = (g.getWidth() - Assets2.titleImage.getWidth()) / 2;
            int dy = (g.getHeight() - Assets2.titleImage.getHeight()) / 2;
            // The second image is centred only horizontally; its y comes from SplashState.logoY,
            // and nothing is drawn until logoImage is loaded.
            int dx2 = (g.getWidth() - Assets2.logoImage.getWidth()) / 2;
            int dy2 = SplashState.logoY;
            g.drawImage(Assets2.titleImage, dx, dy);
            g.drawImage(Assets2.logoImage, dx2, dy2);
        }
    }

    @Override // uk.co.ixtaza.framework.Screen
    public final void pause() {
    }

    @Override // uk.co.ixtaza.framework.Screen
    public final void resume() {
        // Each resume pushes the stage forward, so resuming during the wait in stage 1 skips the
        // rest of it and exits on the next update.
        this.stage++;
    }

    @Override // uk.co.ixtaza.framework.Screen
    public final void dispose() {
    }
}
