/*
 * Sprite and sequence indexes that are the same in every resource folder (pic.ndx and anim.ani
 * hold the same indexes in each folder; Wxga and Wide twins equal).
 */
package com.garsario.mtmtwb.resources;

/**
 * Holds no state, and each getter returns a constant, so one instance serves every SpriteAssets.
 */
public class SharedSprites implements SpriteSource {
    /**
     * All four sprite frame getters return 0.
     */
    public int getSpriteFrame0() {
        return 0;
    }

    public int getSpriteFrame1() {
        return 0;
    }

    public int getSpriteFrame2() {
        return 0;
    }

    public int getSpriteFrame3() {
        return 0;
    }

    /**
     * The level state indexes run from 4 to 9. Their declaration order differs from their number
     * order: locked 4, both flags 8, flag2 6, flag4 7, open 5, cursor 9.
     */
    public int getLevelLocked() {
        return 4;
    }

    public int getLevelLockedWxga() {
        return 4;
    }

    public int getLevelBothFlags() {
        return 8;
    }

    public int getLevelBothFlagsWxga() {
        return 8;
    }

    public int getLevelFlag2() {
        return 6;
    }

    public int getLevelFlag2Wxga() {
        return 6;
    }

    public int getLevelFlag4() {
        return 7;
    }

    public int getLevelFlag4Wxga() {
        return 7;
    }

    public int getLevelOpen() {
        return 5;
    }

    public int getLevelOpenWxga() {
        return 5;
    }

    public int getLevelCursor() {
        return 9;
    }

    public int getLevelCursorWxga() {
        return 9;
    }

    /**
     * The button indexes are level 1, shop 2, play 3, credits 4 and exit 5. Center also returns 2,
     * so its field and the shop field hold the same index.
     */
    public int getPlayButton() {
        return 3;
    }

    public int getPlayButtonWxga() {
        return 3;
    }

    public int getLevelButton() {
        return 1;
    }

    public int getLevelButtonWxga() {
        return 1;
    }

    public int getShopButton() {
        return 2;
    }

    public int getShopButtonWxga() {
        return 2;
    }

    public int getCenterButton() {
        return 2;
    }

    public int getCenterButtonWxga() {
        return 2;
    }

    public int getCreditsButton() {
        return 4;
    }

    public int getCreditsButtonWxga() {
        return 4;
    }

    public int getExitButton() {
        return 5;
    }

    public int getExitButtonWxga() {
        return 5;
    }

    /**
     * LookupTable.values is empty, so this 0 is what every lookup falls back to.
     */
    public int getDefaultValue() {
        return 0;
    }

    /**
     * Primary to quaternary return 0 to 3, and each Wide getter below returns the same number as
     * its plain twin.
     */
    public int getPrimary() {
        return 0;
    }

    public int getSecondary() {
        return 1;
    }

    public int getTertiary() {
        return 2;
    }

    public int getQuaternary() {
        return 3;
    }

    public int getPrimaryWide() {
        return 0;
    }

    public int getSecondaryWide() {
        return 1;
    }

    public int getTertiaryWide() {
        return 2;
    }

    public int getQuaternaryWide() {
        return 3;
    }
}
