/*
 * Layout values in pixels for one screen size, and the scale against wvga; Assets copies them into
 * the view holders.
 */
package com.garsario.mtmtwb.resources;

public interface Metrics {
    int getSpacing();
    int getPadding();
    int getMenuSpacing();
    int getHudLeft();
    int getHudTop();
    int getHudWidth();
    int getHudHeight();
    int getBarLeft();
    int getBarTop();
    int getBarWidth();
    int getBarHeight();
    int getGameHudOffset();
    int getGameMargin();
    int getGameHudSpacing();
    int getPopupLeft();
    int getPopupTop();
    int getPopupSpacing();
    int getPanelLeft();
    int getPanelTop();
    int getPanelWidth();
    int getPanelHeight();
    int getPanelSpacing();
    int getPanelPadding();
    int getInfoLeft();
    int getInfoTop();
    int getInfoSpacing();
    float getScale();
}
