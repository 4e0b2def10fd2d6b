package com.garsario.mtmtwb.ui.text;

import android.graphics.Paint;

import com.garsario.game.Assets;
import com.garsario.game.Session;

import uk.co.ixtaza.framework.Graphics;

/**
 * The game's strings, the text colours and the fonts: 0 body, 1 title, 2 level number, with
 * their pixel sizes in Assets.fonts.sizes.
 */
public final class Texts
{
	// Anchor bits as Drawing's PIVOT flags; 3 has none of them and means top-left.
	private static final int PIVOT_RIGHT       = (1 << 2);
	private static final int PIVOT_BOTTOM      = (1 << 3);
	private static final int PIVOT_CENTER_VERT = (1 << 4);
	private static final int PIVOT_CENTER_HORI = (1 << 5);
	
	private static final int[] COLORS = { 0xFFFFFFFF, 0xFFDDDDDD, 0xFFFFD040 };
	
	/**
	 * Widths are measured here, where no Graphics is at hand (layout runs before the first
	 * draw), with a Paint at the font's size as AndroidGraphics.drawText uses.
	 */
	private static final Paint measure = new Paint();
	
	private static int currentFont = 0;
	
	public static String[] strings;
	
	public static Session loader;
	
	/** The string, or "" when it is missing. */
	public static String get(int i)
	{
		if (isLoaded(i) && strings[i] != null)
		{
			return strings[i];
		}
		return "";
	}
	
	public static boolean isLoaded(int i)
	{
		return strings != null && i >= 0 && i < strings.length;
	}
	
	/** 0 white (titles), 1 light grey (body), 2 yellow; other indexes give white. */
	public static int getColor(int i)
	{
		if (i >= 0 && i < COLORS.length)
		{
			return COLORS[i];
		}
		return COLORS[0];
	}
	
	/** The current font, used for font ids that are out of range. */
	public static void setFont(int f)
	{
		currentFont = f;
	}
	
	private static int sizeOf(int f)
	{
		int[] sizes = Assets.fonts.sizes;
		if (f >= 0 && f < sizes.length)
		{
			return sizes[f];
		}
		return sizes[currentFont];
	}
	
	public static int getStringWidth(String s, int f)
	{
		measure.setTextSize(sizeOf(f));
		return (int) measure.measureText(s);
	}
	
	/** Width of text 79, the level-select title, in the font drawText uses. */
	public static int getTitleWidth()
	{
		return getStringWidth(get(79), 1);
	}
	
	public static void drawString(Graphics g, String s, int x, int y, int anchor, int font)
	{
		int size = sizeOf(font);
		
		if ((anchor & PIVOT_RIGHT) != 0)
		{
			x -= getStringWidth(s, font);
		}
		if ((anchor & PIVOT_CENTER_HORI) != 0)
		{
			x -= getStringWidth(s, font) >> 1;
		}
		if ((anchor & PIVOT_BOTTOM) != 0)
		{
			y -= size;
		}
		if ((anchor & PIVOT_CENTER_VERT) != 0)
		{
			y -= size >> 1;
		}
		
		g.drawText(s, x, y, size, font == 2 ? getColor(2) : getColor(0));
	}
	
	/** Draws string id in the title font (1). */
	public static void drawText(Graphics g, int id, int x, int y, int anchor)
	{
		drawString(g, get(id), x, y, anchor, 1);
	}
}
