/*
 * Holds pic.ndx sprite and anim.ani sequence indexes copied once from a SpriteSource; later changes
 * to the source are not seen.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.SpriteSource;

/**
 * A plain holder of ints, each copied in the constructor. The fields are public and not final, so
 * a write here changes what every later reader of this instance sees.
 */
public final class SpriteAssets {
    /**
     * SharedSprites returns 0 for all four frames, so each of them starts on index 0.
     */
    public int spriteFrame0;
    public int spriteFrame1;
    public int spriteFrame2;
    public int spriteFrame3;
    /**
     * The level state sprites are locked 4, open 5, flag2 6, flag4 7, both flags 8 and cursor 9
     * from SharedSprites. The flag names match GameSettings.FLAG_2, which Game.clear sets when a
     * level is cleared on normal, and FLAG_4, which it sets when at least half the time is left.
     * For example, clearing with 30 of 60 seconds left sets FLAG_4, since (60 - 30) * 2 >= 60.
     */
    public int levelLocked;
    public int levelLockedWxga;
    public int levelBothFlags;
    public int levelBothFlagsWxga;
    public int levelFlag2;
    public int levelFlag2Wxga;
    public int levelFlag4;
    public int levelFlag4Wxga;
    public int levelOpen;
    public int levelOpenWxga;
    public int levelCursor;
    public int levelCursorWxga;
    /**
     * From SharedSprites the buttons are level 1, shop 2, play 3, credits 4 and exit 5. Center
     * also gets 2, the same index as shop.
     */
    public int playButton;
    public int playButtonWxga;
    public int levelButton;
    public int levelButtonWxga;
    public int shopButton;
    public int shopButtonWxga;
    public int centerButton;
    public int centerButtonWxga;
    public int creditsButton;
    public int creditsButtonWxga;
    public int exitButton;
    public int exitButtonWxga;
    /**
     * This is the value every key falls back to when a LookupTable lookup finds nothing; it is 0
     * from SharedSprites.
     */
    public int defaultValue;
    /**
     * Primary to quaternary are 0 to 3 from SharedSprites, and each Wide twin below holds the same
     * number.
     */
    public int primary;
    public int secondary;
    public int tertiary;
    public int quaternary;
    public int primaryWide;
    public int secondaryWide;
    public int tertiaryWide;
    public int quaternaryWide;

    /**
     * Calls all 37 getters once each, in field order. A null source throws NullPointerException at
     * the first call.
     */
    public SpriteAssets(SpriteSource source) {
        this.spriteFrame0 = source.getSpriteFrame0();
        this.spriteFrame1 = source.getSpriteFrame1();
        this.spriteFrame2 = source.getSpriteFrame2();
        this.spriteFrame3 = source.getSpriteFrame3();
        this.levelLocked = source.getLevelLocked();
        this.levelLockedWxga = source.getLevelLockedWxga();
        this.levelBothFlags = source.getLevelBothFlags();
        this.levelBothFlagsWxga = source.getLevelBothFlagsWxga();
        this.levelFlag2 = source.getLevelFlag2();
        this.levelFlag2Wxga = source.getLevelFlag2Wxga();
        this.levelFlag4 = source.getLevelFlag4();
        this.levelFlag4Wxga = source.getLevelFlag4Wxga();
        this.levelOpen = source.getLevelOpen();
        this.levelOpenWxga = source.getLevelOpenWxga();
        this.levelCursor = source.getLevelCursor();
        this.levelCursorWxga = source.getLevelCursorWxga();
        this.playButton = source.getPlayButton();
        this.playButtonWxga = source.getPlayButtonWxga();
        this.levelButton = source.getLevelButton();
        this.levelButtonWxga = source.getLevelButtonWxga();
        this.shopButton = source.getShopButton();
        this.shopButtonWxga = source.getShopButtonWxga();
        this.centerButton = source.getCenterButton();
        this.centerButtonWxga = source.getCenterButtonWxga();
        this.creditsButton = source.getCreditsButton();
        this.creditsButtonWxga = source.getCreditsButtonWxga();
        this.exitButton = source.getExitButton();
        this.exitButtonWxga = source.getExitButtonWxga();
        this.defaultValue = source.getDefaultValue();
        this.primary = source.getPrimary();
        this.secondary = source.getSecondary();
        this.tertiary = source.getTertiary();
        this.quaternary = source.getQuaternary();
        this.primaryWide = source.getPrimaryWide();
        this.secondaryWide = source.getSecondaryWide();
        this.tertiaryWide = source.getTertiaryWide();
        this.quaternaryWide = source.getQuaternaryWide();
    }
}
