/*
 * Shows a full-screen text panel that slides in from the right and slides back out before removing
 * itself; a bottom-right corner sprite and key code 4 both dismiss it. The phase field drives the
 * flow: 0 animates the slide-in and becomes 1 (idle) after 0.4 seconds, resetIntro sets 2 for the
 * slide-out, which becomes 3, and 3 pops the screen and rests at 4. show and hide pair
 * Game.pauseMusic with Game.resumeMusic and switch input on and off.
 */
package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.Button;
import com.garsario.mtmtwb.ui.Stage;
import com.garsario.mtmtwb.ui.text.Texts;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.ScreenManager;

import java.util.List;

public final class SplashScreen extends Screen {
    public static int buttonMargin = 20;
    public float scrollOffset;
    public boolean ready = false;
    public boolean leaving = false;
    public boolean finished = false;
    public int phase = 0;
    public int offsetX = 0;
    public int startX = 0;
    public int targetX = 0;
    public int endX = 0;
    public float phaseTime = 0.0f;
    public int buttonX;
    public int buttonY;
    public int buttonW;
    public int buttonH;
    public boolean hovered;
    public boolean animating;
    public boolean paused;
    int baseX = 0;
    int baseY = 0;

    public SplashScreen(GameHost game) {
        super(game);
        buttonMargin = (int) (20.0f * Assets.metrics.getScale());
        // The corner sprite sits padding pixels from the right edge and half that from the bottom;
        // its hit area runs on to the screen edges.
        this.buttonX = (game.getGraphics().getWidth() - Drawing.getWidth(Drawing.normalSprite)) - Game.padding;
        this.buttonY = (game.getGraphics().getHeight() - Drawing.getHeight(Drawing.normalSprite)) - (Game.padding >> 1);
        this.buttonW = game.getGraphics().getWidth() - this.buttonX;
        this.buttonH = game.getGraphics().getHeight() - this.buttonY;
        this.hovered = false;
        this.overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
        this.overlay.setScreen(this);
        // The text button spans the width inside the margins and stops buttonMargin above the
        // corner area; e.g. an 800-pixel-high screen with margin 20 and buttonH 80 gives height
        // 700, from y 20 to 720.
        Button b = new Button(Texts.get(93), Texts.get(33), buttonMargin, buttonMargin, game.getGraphics().getWidth() - (buttonMargin * 2), (game.getGraphics().getHeight() - buttonMargin) - this.buttonH);
        b.layout();
        this.overlay.add(b);
        this.animating = false;
        this.paused = false;
        this.leaving = false;
        this.finished = false;
        this.phase = 0;
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    private boolean contains(int x, int y) {
        // Edges are excluded; hovered is updated as a side effect, so callers use this both for
        // hits and for the highlight.
        if (x <= this.buttonX || x >= this.buttonX + this.buttonW || y <= this.buttonY || y >= this.buttonY + this.buttonH) {
            this.hovered = false;
            return false;
        }
        this.hovered = true;
        return true;
    }

    // Slides the overlay along a quadratic Bezier curve over 0.4 seconds.
    private void animate(float time) {
        float p0 = this.startX;
        float p1 = this.targetX;
        float p2 = this.endX;
        float min = -this.game.getGraphics().getWidth();
        float max = this.game.getGraphics().getWidth() * 2;
        // t runs from 0 to 1 over 0.4 s. Example on a 480-wide screen sliding in from 500 to 0
        // with control 100: t 0.5 gives 125 + 50 + 0 = 175. The result is clamped between minus
        // one and two screen widths.
        float t = clamp(time / 0.4f, 0.0f, 1.0f);
        float u = 1.0f - t;
        this.offsetX = (int) clamp((p0 * u * u) + (p1 * 2.0f * u * t) + (p2 * t * t), min, max);
        this.overlay.offsetX = this.offsetX;
        // Past 0.4 s t is 1, so offsetX already equals endX; the phase steps once because update
        // does not call animate in phases 1 and 3.
        if (this.phaseTime > 0.4f) {
            this.overlay.offsetX = this.endX;
            this.phase++;
        }
    }

    /**
     * Slides from 0 to 20 pixels past the right edge with the control point 100 inside it; calling
     * it during the slide-in makes the panel jump to 0 first.
     */
    private void resetIntro() {
        this.phaseTime = 0.0f;
        this.phase = 2;
        this.offsetX = 0;
        this.startX = this.offsetX;
        this.endX = this.game.getGraphics().getWidth() + 20;
        this.targetX = this.endX - 100;
    }

    @Override
    public final void show() {
        this.phase = 0;
        this.scrollOffset = 0.0f;
        this.phaseTime = 0.0f;
        this.phase = 0;
        // The slide-in starts 20 pixels past the right edge and ends at 0, with its control point
        // at 100.
        this.offsetX = this.game.getGraphics().getWidth() + 20;
        this.startX = this.offsetX;
        this.endX = 0;
        this.targetX = this.endX + 100;
        this.game.getInput().setEnabled(true);
        Game.pauseMusic();
    }

    @Override
    public final void update(float deltaTime) {
        List<TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
        // Every key event reaches the overlay first; a type 1 event with key code 4 starts the
        // slide-out and returns at once, leaving the remaining keys and all of this frame's
        // touches unhandled.
        for (KeyEvent event : this.game.getInput().getKeyEvents()) {
            this.overlay.onKeyEvent(event);
            if (event.keyCode == 4 && event.type == 1) {
                resetIntro();
                return;
            }
        }
        for (int i = 0; i < touchEvents.size(); i++) {
            this.overlay.onTouchEvent(touchEvents.get(i));
            TouchEvent event = touchEvents.get(i);
            // A type 1 touch inside the corner area starts the slide-out and outside it clears the
            // highlight; types 0 and 7 only refresh the highlight, and type 8 inside the area also
            // starts the slide-out.
            if (event.type == 1) {
                if (contains(event.x, event.y)) {
                    resetIntro();
                    return;
                }
                this.hovered = false;
            } else if (event.type == 7 || event.type == 0) {
                contains(event.x, event.y);
            } else if (event.type == 8 && contains(event.x, event.y)) {
                resetIntro();
                return;
            }
        }
        switch (this.phase) {
            case 0:
                this.phaseTime += deltaTime;
                animate(this.phaseTime);
                return;
            case 2:
                this.phaseTime += deltaTime;
                animate(this.phaseTime);
                return;
            case 3:
                // The screen is popped once; phase 4 then stops later updates from popping again.
                ScreenManager.getInstance().popScreen();
                this.phase++;
                return;
            default:
                return;
        }
    }

    @Override
    public final void hide() {
        Game.resumeMusic();
        this.game.getInput().setEnabled(false);
    }

    @Override
    public final void render() {
        // Order matters: black fill, centred touch controls picture, overlay, then the corner sprite shifted
        // by offsetX so it moves with the panel.
        this.game.getGraphics().fillRect(0, 0, this.game.getGraphics().getWidth(), this.game.getGraphics().getHeight(), Color.BLACK);
        int dx = (this.game.getGraphics().getWidth() - Assets2.touchControls.getWidth()) / 2;
        int dy = (this.game.getGraphics().getHeight() - Assets2.touchControls.getHeight()) / 2;
        this.game.getGraphics().drawImage(Assets2.touchControls, dx, dy);
        this.overlay.render(this.game.getGraphics());
        if (this.hovered) {
            Drawing.drawSprite(this.game.getGraphics(), this.offsetX + this.buttonX, this.buttonY, Drawing.highlightSprite, 3);
        } else {
            Drawing.drawSprite(this.game.getGraphics(), this.offsetX + this.buttonX, this.buttonY, Drawing.normalSprite, 3);
        }
    }

    @Override
    public final void pause() {
        // Input stays off while paused and comes back in resume.
        this.game.getInput().setEnabled(false);
    }

    @Override
    public final void resume() {
        this.game.getInput().setEnabled(true);
    }

    @Override
    public final void dispose() {
    }
}
