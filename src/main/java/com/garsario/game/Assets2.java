/*
 * Keeps the game's shared images, sprite sheets and tile sheets in static fields and frees them
 * together. releaseAll disposes each loaded resource, drops both sheet arrays, resets Session and
 * releases Drawing, then asks for garbage collection.
 */
package com.garsario.game;

import uk.co.ixtaza.framework.Image;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Sound;
import uk.co.ixtaza.framework.SpriteSheet;
import uk.co.ixtaza.framework.TileSheet;

public final class Assets2 {
    public static TileSheet sharedSheet;
    public static Image cursorImage;
    public static Image hudImage;
    public static Image iconImage;
    public static Image touchControls;
    public static Image logoImage;
    public static Image menuImage;
    public static Image overlayImage;
    public static Image titleImage;
    public static Image logo;
    public static Image finalSplash;
    public static Image gamepadControls;
    public static Image gamepadCircle;
    public static Image gamepadCross;
    public static Music mainTheme;
    public static Music[] levelThemes;
    public static Sound[] sounds;
    public static String titleBanner = "[### MARV THE MINER 3 ###]";

    /**
     * Fixed slots for twelve sprite sheets and three tile sheets, both arrays set to null by
     * releaseAll.
     */
    public static SpriteSheet[] spriteSheets = new SpriteSheet[12];
    public static TileSheet[] tileSheets = new TileSheet[3];

    public static void releaseAll() {
        if (titleImage != null) {
            titleImage.dispose();
            titleImage = null;
        }
        if (logoImage != null) {
            logoImage.dispose();
            logoImage = null;
        }
        if (menuImage != null) {
            menuImage.dispose();
            menuImage = null;
        }
        if (touchControls != null) {
            touchControls.dispose();
            touchControls = null;
        }
        if (hudImage != null) {
            hudImage.dispose();
            hudImage = null;
        }
        if (overlayImage != null) {
            overlayImage.dispose();
            overlayImage = null;
        }
        if (iconImage != null) {
            iconImage.dispose();
            iconImage = null;
        }
        if (cursorImage != null) {
            cursorImage.dispose();
            cursorImage = null;
        }
        if (spriteSheets != null) {
            for (int i = 0; i < spriteSheets.length; i++) {
                if (spriteSheets[i] != null) {
                    spriteSheets[i].dispose();
                    spriteSheets[i] = null;
                }
            }
            // With the array gone, code that loads sheets afterwards must create a new one; the
            // null check above lets a second call skip this block.
            spriteSheets = null;
        }
        if (tileSheets != null) {
            for (int i = 0; i < tileSheets.length; i++) {
                if (tileSheets[i] != null) {
                    tileSheets[i].dispose();
                    tileSheets[i] = null;
                }
            }
            tileSheets = null;
        }
        if (sharedSheet != null) {
            sharedSheet.dispose();
            sharedSheet = null;
        }
        // Runs after every image and sheet has been disposed, so Session and Drawing are reset
        // last.
        Session.reset();
        Drawing.release();
        System.gc();
    }
}
