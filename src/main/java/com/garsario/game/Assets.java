/*
 * Chooses one screen-size resource set from a screen name, wraps each source in its asset holder,
 * then copies frames and layout values into static fields that other classes read. Everything is
 * static, so the fields below stay null until configureForScreen runs, and calling it again
 * replaces every holder and overwrites every copied value. LevelScreen reads Game.margin and the
 * frame tables while it is built, so this setup has to run before such screens are created.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.FontSource;
import com.garsario.mtmtwb.resources.GraphicsSource;
import com.garsario.mtmtwb.resources.InputSource;
import com.garsario.mtmtwb.resources.LevelDataSource;
import com.garsario.mtmtwb.resources.Metrics;
import com.garsario.mtmtwb.resources.SettingsSource;
import com.garsario.mtmtwb.resources.SpriteSource;

public final class Assets {
	/**
	 * Each holder is null until configureForScreen runs, then wraps the source object picked for
	 * the current screen name.
	 */
	public static GraphicsAssets graphics = null;
	public static InputAssets input = null;
	public static AudioAssets audio = null;
	public static LevelAssets levelData = null;
	public static SpriteAssets sprites = null;
	public static FontAssets fonts = null;
	/**
	 * Metrics is kept as the raw source with no wrapper; LevelScreen reads its scale directly
	 * through Assets.metrics when placing level numbers.
	 */
	public static Metrics metrics = null;
	
	public static void configureForScreen(String screen) {
		GraphicsSource screenGraphics = null;
		InputSource screenInput = null;
		SettingsSource screenAudio = null;
		LevelDataSource screenLevelData = null;
		SpriteSource screenSprites = null;
		FontSource screenFonts = null;
		
		// Names are compared ignoring case, so "QVGA" also matches, and qvga and wqvga share the
		// same qvga set.
		if ("qvga".equalsIgnoreCase(screen) || "wqvga".equalsIgnoreCase(screen)) {
			screenGraphics = new com.garsario.mtmtwb.resources.qvga.GraphicsData();
			screenInput = new com.garsario.mtmtwb.resources.qvga.InputData();
			screenAudio = new com.garsario.mtmtwb.resources.qvga.SettingsData();
			screenLevelData = new com.garsario.mtmtwb.resources.qvga.LevelData();
			screenSprites = new com.garsario.mtmtwb.resources.qvga.SpriteData();
			screenFonts = new com.garsario.mtmtwb.resources.qvga.FontData();
			metrics = new com.garsario.mtmtwb.resources.qvga.MetricsData();
		} else if ("hvga".equalsIgnoreCase(screen)) {
			screenGraphics = new com.garsario.mtmtwb.resources.hvga.GraphicsData();
			screenInput = new com.garsario.mtmtwb.resources.hvga.InputData();
			screenAudio = new com.garsario.mtmtwb.resources.hvga.SettingsData();
			screenLevelData = new com.garsario.mtmtwb.resources.hvga.LevelData();
			screenSprites = new com.garsario.mtmtwb.resources.hvga.SpriteData();
			screenFonts = new com.garsario.mtmtwb.resources.hvga.FontData();
			metrics = new com.garsario.mtmtwb.resources.hvga.MetricsData();
		} else if ("wvga".equalsIgnoreCase(screen)) {
			screenGraphics = new com.garsario.mtmtwb.resources.wvga.GraphicsData();
			screenInput = new com.garsario.mtmtwb.resources.wvga.InputData();
			screenAudio = new com.garsario.mtmtwb.resources.wvga.SettingsData();
			screenLevelData = new com.garsario.mtmtwb.resources.wvga.LevelData();
			screenSprites = new com.garsario.mtmtwb.resources.wvga.SpriteData();
			screenFonts = new com.garsario.mtmtwb.resources.wvga.FontData();
			metrics = new com.garsario.mtmtwb.resources.wvga.MetricsData();
		} else {
			// Any other name, including null (equalsIgnoreCase returns false for null), gets the
			// same wvga set as the branch above.
			screenGraphics = new com.garsario.mtmtwb.resources.wvga.GraphicsData();
			screenInput = new com.garsario.mtmtwb.resources.wvga.InputData();
			screenAudio = new com.garsario.mtmtwb.resources.wvga.SettingsData();
			screenLevelData = new com.garsario.mtmtwb.resources.wvga.LevelData();
			screenSprites = new com.garsario.mtmtwb.resources.wvga.SpriteData();
			screenFonts = new com.garsario.mtmtwb.resources.wvga.FontData();
			metrics = new com.garsario.mtmtwb.resources.wvga.MetricsData();
		}
		
		// Holders are built only after a branch has filled every source variable, so none of them
		// receives null.
		graphics = new GraphicsAssets(screenGraphics);
		input = new InputAssets(screenInput);
		audio = new AudioAssets(screenAudio);
		levelData = new LevelAssets(screenLevelData);
		sprites = new SpriteAssets(screenSprites);
		fonts = new FontAssets(screenFonts);
		
		// The frame tables are filled from the holders just built, so this step has to come after
		// them.
		FrameTables.spriteFrames[0] = sprites.spriteFrame0;
		FrameTables.spriteFrames[1] = sprites.spriteFrame1;
		FrameTables.spriteFrames[2] = sprites.spriteFrame2;
		FrameTables.spriteFrames[3] = sprites.spriteFrame3;
		
		FrameTables.primaryFrames[0] = graphics.primaryFrame0;
		FrameTables.primaryFrames[1] = graphics.primaryFrame1;
		FrameTables.primaryFrames[2] = graphics.primaryFrame2;
		FrameTables.primaryFrames[3] = graphics.primaryFrame3;
		// graphics.sharedFrame fills slot 4 of the primary and secondary tables but slot 5 of the
		// tertiary table, whose slot 4 holds tertiaryFrame4.
		FrameTables.primaryFrames[4] = graphics.sharedFrame;
		FrameTables.primaryFrames[5] = graphics.primaryFrame5;
		
		FrameTables.secondaryFrames[0] = graphics.secondaryFrame0;
		FrameTables.secondaryFrames[1] = graphics.secondaryFrame1;
		FrameTables.secondaryFrames[2] = graphics.secondaryFrame2;
		FrameTables.secondaryFrames[3] = graphics.secondaryFrame3;
		FrameTables.secondaryFrames[4] = graphics.sharedFrame;
		FrameTables.secondaryFrames[5] = graphics.secondaryFrame5;
		
		FrameTables.tertiaryFrames[0] = graphics.tertiaryFrame0;
		FrameTables.tertiaryFrames[1] = graphics.tertiaryFrame1;
		FrameTables.tertiaryFrames[2] = graphics.tertiaryFrame2;
		FrameTables.tertiaryFrames[3] = graphics.tertiaryFrame3;
		FrameTables.tertiaryFrames[4] = graphics.tertiaryFrame4;
		FrameTables.tertiaryFrames[5] = graphics.sharedFrame;
		
		// Layout values are read from the chosen metrics and written into static fields of the
		// view classes that draw with them, so metrics must already be set by the branch above.
		Config.spacing = metrics.getSpacing();
		Game.padding = metrics.getPadding();
		
		MenuView.spacing = metrics.getMenuSpacing();
		
		Progress.hudLeft = metrics.getHudLeft();
		Progress.hudTop = metrics.getHudTop();
		Progress.hudWidth = metrics.getHudWidth();
		Progress.hudHeight = metrics.getHudHeight();
		Progress.barLeft = metrics.getBarLeft();
		Progress.barTop = metrics.getBarTop();
		Progress.barWidth = metrics.getBarWidth();
		Progress.barHeight = metrics.getBarHeight();
		
		Game.hudOffset = metrics.getGameHudOffset();
		Game.margin = metrics.getGameMargin();
		Game.hudSpacing = metrics.getGameHudSpacing();
		
		PopupView.left = metrics.getPopupLeft();
		PopupView.top = metrics.getPopupTop();
		PopupView.spacing = metrics.getPopupSpacing();
		// textSize is fixed at 16 for every screen name, unlike the other popup values, which come
		// from metrics.
		PopupView.textSize = 16;
		
		PanelView.left = metrics.getPanelLeft();
		PanelView.top = metrics.getPanelTop();
		PanelView.width = metrics.getPanelWidth();
		PanelView.height = metrics.getPanelHeight();
		PanelView.spacing = metrics.getPanelSpacing();
		PanelView.padding = metrics.getPanelPadding();
		
		InfoView.left = metrics.getInfoLeft();
		InfoView.top = metrics.getInfoTop();
		InfoView.spacing = metrics.getInfoSpacing();
	}
}
