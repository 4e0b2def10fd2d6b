/*
 * Animation frame and anim.ani sequence indexes for one screen-size resource set; read by GraphicsAssets.
 */
package com.garsario.mtmtwb.resources;

/**
 * Every getter returns a bare int, and nothing here limits its range or asks that indexes differ.
 */
public interface GraphicsSource {
    /**
     * The frame getters give primary and secondary indexes 0 to 3 and 5, and tertiary 0 to 4.
     */
    int getPrimaryFrame0();
    int getPrimaryFrame1();
    int getPrimaryFrame2();
    int getPrimaryFrame3();
    int getPrimaryFrame5();
    int getSharedFrame();
    int getSecondaryFrame0();
    int getSecondaryFrame1();
    int getSecondaryFrame2();
    int getSecondaryFrame3();
    int getSecondaryFrame5();
    int getTertiaryFrame0();
    int getTertiaryFrame1();
    int getTertiaryFrame2();
    int getTertiaryFrame3();
    int getTertiaryFrame4();
    /**
     * Each button getter has a Wxga twin, so a resource set can give another index to screens that
     * AssetLoader.resolve names wxga, those with a long side of 961 to 1280 pixels.
     */
    int getSoundOn();
    int getSoundOnWxga();
    int getSoundOff();
    int getSoundOffWxga();
    int getMusicOn();
    int getMusicOnWxga();
    int getMusicOff();
    int getMusicOffWxga();
    int getVibrateOn();
    int getVibrateOnWxga();
    int getVibrateOff();
    int getVibrateOffWxga();
    int getLevelEasy();
    int getLevelEasyWxga();
    int getLevelNormal();
    int getLevelNormalWxga();
    int getQuit();
    int getQuitWxga();
}
