/*
 * Shows the menu text panel over a centred logo, using the same slide-in, dismiss and slide-out
 * flow as SplashScreen but driven by phaseCount. State 0 animates the panel in and becomes 1 after
 * 0.4 seconds, resetIntro sets 2 for the slide-out, which becomes 3, and 3 pops the screen and
 * rests at 4. The panel text is built once in the constructor from Game.unlocked and the device
 * check, so it stays fixed for the life of the screen. Input is enabled in show and resume and
 * disabled in hide and pause.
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

public final class MenuScreen extends Screen {
    public static int buttonMargin = 20;
    public static int logoHeight = 60;
    public float scrollOffset;
    public boolean animating = false;
    public boolean finished = false;
    public int phase = 1;
    public boolean ready = false;
    public int phaseCount = 0;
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
    public boolean paused;
    public boolean leaving;
    int baseX = 0;
    int baseY = 0;

    public MenuScreen(GameHost game) {
        super(game);
        buttonMargin = (int) (20.0f * Assets.metrics.getScale());
        logoHeight = (int) (60.0f * Assets.metrics.getScale());
        // The corner sprite sits padding pixels from the right and half that from the bottom; its
        // hit area extends to the screen edges.
        this.buttonX = (game.getGraphics().getWidth() - Drawing.getWidth(Drawing.normalSprite)) - Game.padding;
        this.buttonY = (game.getGraphics().getHeight() - Drawing.getHeight(Drawing.normalSprite)) - (Game.padding >> 1);
        this.buttonW = game.getGraphics().getWidth() - this.buttonX;
        this.buttonH = game.getGraphics().getHeight() - this.buttonY;
        this.hovered = false;
        this.overlay = new Stage(game.getGraphics().getWidth(), game.getGraphics().getHeight());
        this.overlay.setScreen(this);
        // Exactly one of text 87 or 89 is added, chosen by Game.unlocked, with text 88 between
        // them on R800 devices; e.g. a locked R800 device gets texts 30, 88, 89 and then 31.
        String prompt = Texts.get(30);
        if (Game.unlocked) {
            prompt = prompt + Texts.get(87);
        }
        if (game.isR800Device()) {
            prompt = prompt + Texts.get(88);
        }
        if (!Game.unlocked) {
            prompt = prompt + Texts.get(89);
        }
        // The button fills the width inside the margins and ends buttonMargin above the corner
        // area; e.g. a 720-pixel-high screen with margin 20 and buttonH 60 gives height 640, from
        // y 20 to 660.
        Button b = new Button(Texts.get(5), prompt + Texts.get(31), buttonMargin, buttonMargin, game.getGraphics().getWidth() - (buttonMargin * 2), (game.getGraphics().getHeight() - buttonMargin) - this.buttonH);
        b.layout();
        this.overlay.add(b);
        this.paused = false;
        this.leaving = false;
        this.finished = false;
        this.ready = false;
        this.phaseCount = 0;
    }

    private static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    private boolean contains(int x, int y) {
        // Edges are excluded, and hovered is set as a side effect, so one call serves both
        // hit-testing and highlighting.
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
        // t goes from 0 to 1 over 0.4 s. Example on a 720-wide screen sliding in from 740 to 0
        // with control 100: t 0.25 gives 416.25 + 37.5 + 0, drawn at 453. Results are clamped
        // between minus one and two screen widths.
        float t = clamp(time / 0.4f, 0.0f, 1.0f);
        float u = 1.0f - t;
        this.offsetX = (int) clamp((p0 * u * u) + (p1 * 2.0f * u * t) + (p2 * t * t), min, max);
        this.overlay.offsetX = this.offsetX;
        // Past 0.4 s t is 1, so offsetX already equals endX; phaseCount steps once because update
        // stops calling animate in states 1 and 3.
        if (this.phaseTime > 0.4f) {
            this.overlay.offsetX = this.endX;
            this.phaseCount++;
        }
    }

    /**
     * Slides from 0 to 20 pixels past the right edge with the control point 100 inside it;
     * triggering it mid slide-in makes the panel jump to 0 first.
     */
    private void resetIntro() {
        this.phaseTime = 0.0f;
        this.phaseCount = 2;
        this.offsetX = 0;
        this.startX = this.offsetX;
        this.endX = this.game.getGraphics().getWidth() + 20;
        this.targetX = this.endX - 100;
    }

    @Override
    public final void show() {
        this.phaseCount = 0;
        this.scrollOffset = 0.0f;
        this.phaseTime = 0.0f;
        this.phaseCount = 0;
        // The panel enters from 20 pixels past the right edge, ending at 0 with its control point
        // at 100.
        this.offsetX = this.game.getGraphics().getWidth() + 20;
        this.startX = this.offsetX;
        this.endX = 0;
        this.targetX = this.endX + 100;
        this.game.getInput().setEnabled(true);
    }

    @Override
    public final void update(float deltaTime) {
        List<TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
        // The overlay sees each key before the check; a type 1 event with key code 4 starts the
        // slide-out and returns immediately, so remaining keys and all touches this frame go
        // unhandled.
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
            // A type 1 touch inside the corner area dismisses and outside clears the highlight;
            // types 0 and 7 only update the highlight, and type 8 inside the area also dismisses.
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
        switch (this.phaseCount) {
            case 0:
                this.phaseTime += deltaTime;
                animate(this.phaseTime);
                return;
            case 2:
                this.phaseTime += deltaTime;
                animate(this.phaseTime);
                return;
            case 3:
                // Popped only once, since state 4 falls through to the default case on later
                // updates.
                ScreenManager.getInstance().popScreen();
                this.phaseCount++;
                return;
            default:
                return;
        }
    }

    @Override
    public final void hide() {
        this.game.getInput().setEnabled(false);
    }

    @Override
    public final void render() {
        // Draw order: black fill, centred logo, overlay, then the corner sprite offset by offsetX
        // so it travels with the panel.
        this.game.getGraphics().fillRect(0, 0, this.game.getGraphics().getWidth(), this.game.getGraphics().getHeight(), Color.BLACK);
        int dx = (this.game.getGraphics().getWidth() - Assets2.titleImage.getWidth()) / 2;
        int dy = (this.game.getGraphics().getHeight() - Assets2.titleImage.getHeight()) / 2;
        this.game.getGraphics().drawImage(Assets2.titleImage, dx, dy);
        this.overlay.render(this.game.getGraphics());
        if (this.hovered) {
            Drawing.drawSprite(this.game.getGraphics(), this.offsetX + this.buttonX, this.buttonY, Drawing.highlightSprite, 3);
        } else {
            Drawing.drawSprite(this.game.getGraphics(), this.offsetX + this.buttonX, this.buttonY, Drawing.normalSprite, 3);
        }
    }

    @Override
    public final void pause() {
        // Input is turned off while paused and restored in resume.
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
