/*
 * Layout values for the wvga folder: the wvga values times 1.0, rounded.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.Metrics;

/**
 * These are the unscaled values; each getter returns a constant, and the hvga and qvga layouts
 * multiply these same numbers by 0.6 and 0.4.
 */
public final class MetricsData implements Metrics {
    public int getSpacing() {
        return 10;
    }

    /**
     * Padding is twice the spacing, and menu spacing uses the same 20.
     */
    public int getPadding() {
        return 20;
    }

    public int getMenuSpacing() {
        return 20;
    }

    public int getHudLeft() {
        return 10;
    }

    public int getHudTop() {
        return 10;
    }

    public int getHudWidth() {
        return 140;
    }

    public int getHudHeight() {
        return 36;
    }

    /**
     * This is hudLeft + hudWidth + spacing (10 + 140 + 10), so the bar begins one spacing past the
     * right edge of the HUD box.
     */
    public int getBarLeft() {
        return 160;
    }

    /**
     * This is hudTop + (hudHeight - barHeight) / 2 = 10 + (36 - 20) / 2, which centres the
     * 20-pixel bar in the 36-pixel HUD box.
     */
    public int getBarTop() {
        return 18;
    }

    public int getBarWidth() {
        return 300;
    }

    public int getBarHeight() {
        return 20;
    }

    public int getGameHudOffset() {
        return 4;
    }

    public int getGameMargin() {
        return 10;
    }

    public int getGameHudSpacing() {
        return 8;
    }

    public int getPopupLeft() {
        return 40;
    }

    public int getPopupTop() {
        return 40;
    }

    public int getPopupSpacing() {
        return 10;
    }

    public int getPanelLeft() {
        return 20;
    }

    public int getPanelTop() {
        return 20;
    }

    public int getPanelWidth() {
        return 760;
    }

    public int getPanelHeight() {
        return 380;
    }

    public int getPanelSpacing() {
        return 10;
    }

    public int getPanelPadding() {
        return 16;
    }

    public int getInfoLeft() {
        return 20;
    }

    public int getInfoTop() {
        return 20;
    }

    public int getInfoSpacing() {
        return 10;
    }

    /**
     * A scale of 1.0 marks these values as unscaled.
     */
    public float getScale() {
        return 1.0F;
    }
}
