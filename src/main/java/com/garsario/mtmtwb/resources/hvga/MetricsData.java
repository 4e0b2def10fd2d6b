/*
 * Layout values for the hvga folder: the wvga values times 0.6, rounded.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.Metrics;

/**
 * Every getter returns a constant, and each one is rounded on its own, so a sum can be a pixel off
 * the scaled wvga sum: hudHeight plus gameHudSpacing is 22 + 5 = 27, but 0.6 × (36 + 8) = 26.4.
 */
public final class MetricsData implements Metrics {
    public int getSpacing() {
        return 6;
    }

    public int getPadding() {
        return 12;
    }

    public int getMenuSpacing() {
        return 12;
    }

    public int getHudLeft() {
        return 6;
    }

    public int getHudTop() {
        return 6;
    }

    public int getHudWidth() {
        return 84;
    }

    /**
     * 36 × 0.6 = 21.6, rounded up to 22.
     */
    public int getHudHeight() {
        return 22;
    }

    /**
     * This is hudLeft + hudWidth + spacing (6 + 84 + 6), so the bar starts one spacing to the
     * right of the HUD box.
     */
    public int getBarLeft() {
        return 96;
    }

    /**
     * This is hudTop + (hudHeight - barHeight) / 2 = 6 + (22 - 12) / 2, which centres the bar
     * vertically in the HUD box.
     */
    public int getBarTop() {
        return 11;
    }

    public int getBarWidth() {
        return 180;
    }

    public int getBarHeight() {
        return 12;
    }

    /**
     * 4 × 0.6 = 2.4 rounds down to 2, the same value that qvga gets from 1.6.
     */
    public int getGameHudOffset() {
        return 2;
    }

    public int getGameMargin() {
        return 6;
    }

    public int getGameHudSpacing() {
        return 5;
    }

    public int getPopupLeft() {
        return 24;
    }

    public int getPopupTop() {
        return 24;
    }

    public int getPopupSpacing() {
        return 6;
    }

    public int getPanelLeft() {
        return 12;
    }

    public int getPanelTop() {
        return 12;
    }

    public int getPanelWidth() {
        return 456;
    }

    public int getPanelHeight() {
        return 228;
    }

    public int getPanelSpacing() {
        return 6;
    }

    public int getPanelPadding() {
        return 10;
    }

    public int getInfoLeft() {
        return 12;
    }

    public int getInfoTop() {
        return 12;
    }

    public int getInfoSpacing() {
        return 6;
    }

    /**
     * This is the factor that every value here was derived with.
     */
    public float getScale() {
        return 0.6F;
    }
}
