/*
 * Graphics indexes that are the same in every resource folder: all frames 0, buttons anim.ani
 * sequences 6 to 14 (Wxga twins equal).
 */
package com.garsario.mtmtwb.resources;

/**
 * Holds no state, so one instance can serve any number of GraphicsAssets.
 */
public class SharedGraphics implements GraphicsSource {
    /**
     * All sixteen frame getters, down to getTertiaryFrame4, return 0, so every frame field copied
     * from this class starts at index 0.
     */
    public int getPrimaryFrame0() {
        return 0;
    }

    public int getPrimaryFrame1() {
        return 0;
    }

    public int getPrimaryFrame2() {
        return 0;
    }

    public int getPrimaryFrame3() {
        return 0;
    }

    public int getPrimaryFrame5() {
        return 0;
    }

    public int getSharedFrame() {
        return 0;
    }

    public int getSecondaryFrame0() {
        return 0;
    }

    public int getSecondaryFrame1() {
        return 0;
    }

    public int getSecondaryFrame2() {
        return 0;
    }

    public int getSecondaryFrame3() {
        return 0;
    }

    public int getSecondaryFrame5() {
        return 0;
    }

    public int getTertiaryFrame0() {
        return 0;
    }

    public int getTertiaryFrame1() {
        return 0;
    }

    public int getTertiaryFrame2() {
        return 0;
    }

    public int getTertiaryFrame3() {
        return 0;
    }

    public int getTertiaryFrame4() {
        return 0;
    }

    /**
     * The on and off states of each toggle take consecutive numbers: sound is 6 and 7, music 8 and
     * 9, and vibrate 10 and 11.
     */
    public int getSoundOn() {
        return 6;
    }

    /**
     * Each Wxga getter returns the same number as its plain twin, so choosing the Wxga field on a
     * wxga screen gives the same sequence.
     */
    public int getSoundOnWxga() {
        return 6;
    }

    public int getSoundOff() {
        return 7;
    }

    public int getSoundOffWxga() {
        return 7;
    }

    public int getMusicOn() {
        return 8;
    }

    public int getMusicOnWxga() {
        return 8;
    }

    public int getMusicOff() {
        return 9;
    }

    public int getMusicOffWxga() {
        return 9;
    }

    public int getVibrateOn() {
        return 10;
    }

    public int getVibrateOnWxga() {
        return 10;
    }

    public int getVibrateOff() {
        return 11;
    }

    public int getVibrateOffWxga() {
        return 11;
    }

    /**
     * Easy is 12 and normal is 13. Changing a value here changes it in every resource folder that
     * uses this class.
     */
    public int getLevelEasy() {
        return 12;
    }

    public int getLevelEasyWxga() {
        return 12;
    }

    public int getLevelNormal() {
        return 13;
    }

    public int getLevelNormalWxga() {
        return 13;
    }

    /**
     * Quit takes 14, the last of the nine button sequences, which run from 6 to 14.
     */
    public int getQuit() {
        return 14;
    }

    public int getQuitWxga() {
        return 14;
    }
}
