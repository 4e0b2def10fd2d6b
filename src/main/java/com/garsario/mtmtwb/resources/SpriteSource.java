/*
 * pic.ndx sprite and anim.ani sequence indexes for one screen-size resource set; read by SpriteAssets.
 */
package com.garsario.mtmtwb.resources;

/**
 * Each getter returns a bare int, with no rule on range or uniqueness; SharedSprites, for example,
 * gives getShopButton and getCenterButton the same 2.
 */
public interface SpriteSource {
    int getSpriteFrame0();
    int getSpriteFrame1();
    int getSpriteFrame2();
    int getSpriteFrame3();
    /**
     * The level state and button getters come in plain and Wxga pairs. The Wxga index is for
     * screens that AssetLoader.resolve names wxga, those with a long side of 961 to 1280 pixels.
     */
    int getLevelLocked();
    int getLevelLockedWxga();
    int getLevelBothFlags();
    int getLevelBothFlagsWxga();
    int getLevelFlag2();
    int getLevelFlag2Wxga();
    int getLevelFlag4();
    int getLevelFlag4Wxga();
    int getLevelOpen();
    int getLevelOpenWxga();
    int getLevelCursor();
    int getLevelCursorWxga();
    int getPlayButton();
    int getPlayButtonWxga();
    int getLevelButton();
    int getLevelButtonWxga();
    int getShopButton();
    int getShopButtonWxga();
    int getCenterButton();
    int getCenterButtonWxga();
    int getCreditsButton();
    int getCreditsButtonWxga();
    int getExitButton();
    int getExitButtonWxga();
    /**
     * This is the fallback used when LookupTable has no value for a key.
     */
    int getDefaultValue();
    int getPrimary();
    int getSecondary();
    int getTertiary();
    int getQuaternary();
    int getPrimaryWide();
    int getSecondaryWide();
    int getTertiaryWide();
    int getQuaternaryWide();
}
