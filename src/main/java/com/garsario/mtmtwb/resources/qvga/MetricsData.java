/*
 * Layout values for the qvga folder: the wvga values times 0.4, rounded.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.Metrics;

/**
 * Every getter returns a constant rounded on its own, so several values round in opposite
 * directions: the HUD height 36 × 0.4 = 14.4 goes down to 14, while the game HUD offset 4 × 0.4 =
 * 1.6 goes up to 2.
 */
public final class MetricsData implements Metrics {
    public int getSpacing() {
        return 4;
    }

    public int getPadding() {
        return 8;
    }

    public int getMenuSpacing() {
        return 8;
    }

    public int getHudLeft() {
        return 4;
    }

    public int getHudTop() {
        return 4;
    }

    public int getHudWidth() {
        return 56;
    }

    public int getHudHeight() {
        return 14;
    }

    /**
     * This is hudLeft + hudWidth + spacing (4 + 56 + 4), so the bar starts one spacing past the
     * HUD box.
     */
    public int getBarLeft() {
        return 64;
    }

    /**
     * This is hudTop + (hudHeight - barHeight) / 2 = 4 + (14 - 8) / 2, which keeps the bar
     * vertically centred in the HUD box at this size.
     */
    public int getBarTop() {
        return 7;
    }

    public int getBarWidth() {
        return 120;
    }

    public int getBarHeight() {
        return 8;
    }

    public int getGameHudOffset() {
        return 2;
    }

    public int getGameMargin() {
        return 4;
    }

    /**
     * 8 × 0.4 = 3.2 rounds down to 3.
     */
    public int getGameHudSpacing() {
        return 3;
    }

    public int getPopupLeft() {
        return 16;
    }

    public int getPopupTop() {
        return 16;
    }

    public int getPopupSpacing() {
        return 4;
    }

    public int getPanelLeft() {
        return 8;
    }

    public int getPanelTop() {
        return 8;
    }

    public int getPanelWidth() {
        return 304;
    }

    public int getPanelHeight() {
        return 152;
    }

    public int getPanelSpacing() {
        return 4;
    }

    public int getPanelPadding() {
        return 6;
    }

    public int getInfoLeft() {
        return 8;
    }

    public int getInfoTop() {
        return 8;
    }

    public int getInfoSpacing() {
        return 4;
    }

    /**
     * This is the factor that every value here was derived with.
     */
    public float getScale() {
        return 0.4F;
    }
}
