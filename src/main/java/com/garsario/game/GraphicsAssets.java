/*
 * Holds frame indexes and button anim.ani sequences copied once from a GraphicsSource; later
 * changes to the source are not seen.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.GraphicsSource;

/**
 * A plain holder of ints: each field is set once in the constructor and keeps that value unless
 * some caller writes to it, since every field is public and not final.
 */
public final class GraphicsAssets {
    /**
     * The frame indexes come in three groups: primary and secondary cover 0 to 3 and 5, and
     * tertiary covers 0 to 4. This mirrors the getters GraphicsSource offers.
     */
    public int primaryFrame0;
    public int primaryFrame1;
    public int primaryFrame2;
    public int primaryFrame3;
    public int primaryFrame5;
    public int sharedFrame;
    public int secondaryFrame0;
    public int secondaryFrame1;
    public int secondaryFrame2;
    public int secondaryFrame3;
    public int secondaryFrame5;
    public int tertiaryFrame0;
    public int tertiaryFrame1;
    public int tertiaryFrame2;
    public int tertiaryFrame3;
    public int tertiaryFrame4;
    /**
     * Each toggle state has a plain index and a Wxga index, and the reader picks one of them. With
     * SharedGraphics as the source both hold the same number: soundOn and soundOnWxga are both 6,
     * and soundOff and soundOffWxga are both 7.
     */
    public int soundOn;
    public int soundOnWxga;
    public int soundOff;
    public int soundOffWxga;
    public int musicOn;
    public int musicOnWxga;
    public int musicOff;
    public int musicOffWxga;
    public int vibrateOn;
    public int vibrateOnWxga;
    public int vibrateOff;
    public int vibrateOffWxga;
    /**
     * From SharedGraphics the easy pair is 12 and the normal pair is 13.
     */
    public int levelEasy;
    public int levelEasyWxga;
    public int levelNormal;
    public int levelNormalWxga;
    /**
     * Quit is 14 from SharedGraphics, the highest of the button sequence indexes.
     */
    public int quit;
    public int quitWxga;

    /**
     * Calls all 34 getters once each, in field order. A null source throws NullPointerException at
     * the first call, and a getter that throws leaves no object built.
     */
    public GraphicsAssets(GraphicsSource source) {
        this.primaryFrame0 = source.getPrimaryFrame0();
        this.primaryFrame1 = source.getPrimaryFrame1();
        this.primaryFrame2 = source.getPrimaryFrame2();
        this.primaryFrame3 = source.getPrimaryFrame3();
        this.primaryFrame5 = source.getPrimaryFrame5();
        this.sharedFrame = source.getSharedFrame();
        this.secondaryFrame0 = source.getSecondaryFrame0();
        this.secondaryFrame1 = source.getSecondaryFrame1();
        this.secondaryFrame2 = source.getSecondaryFrame2();
        this.secondaryFrame3 = source.getSecondaryFrame3();
        this.secondaryFrame5 = source.getSecondaryFrame5();
        this.tertiaryFrame0 = source.getTertiaryFrame0();
        this.tertiaryFrame1 = source.getTertiaryFrame1();
        this.tertiaryFrame2 = source.getTertiaryFrame2();
        this.tertiaryFrame3 = source.getTertiaryFrame3();
        this.tertiaryFrame4 = source.getTertiaryFrame4();
        this.soundOn = source.getSoundOn();
        this.soundOnWxga = source.getSoundOnWxga();
        this.soundOff = source.getSoundOff();
        this.soundOffWxga = source.getSoundOffWxga();
        this.musicOn = source.getMusicOn();
        this.musicOnWxga = source.getMusicOnWxga();
        this.musicOff = source.getMusicOff();
        this.musicOffWxga = source.getMusicOffWxga();
        this.vibrateOn = source.getVibrateOn();
        this.vibrateOnWxga = source.getVibrateOnWxga();
        this.vibrateOff = source.getVibrateOff();
        this.vibrateOffWxga = source.getVibrateOffWxga();
        this.levelEasy = source.getLevelEasy();
        this.levelEasyWxga = source.getLevelEasyWxga();
        this.levelNormal = source.getLevelNormal();
        this.levelNormalWxga = source.getLevelNormalWxga();
        this.quit = source.getQuit();
        this.quitWxga = source.getQuitWxga();
    }
}
