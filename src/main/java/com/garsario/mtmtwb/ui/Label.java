/*
 * Holds a fixed string that build splits into lines with Button.wrap, measured in the same title
 * font that render draws with. Build must run before render, since lines starts empty and nothing
 * is drawn until then.
 */
package com.garsario.mtmtwb.ui;

import com.garsario.game.Actor;
import com.garsario.game.Assets;
import com.garsario.mtmtwb.ui.text.Texts;

import uk.co.ixtaza.framework.Graphics;

/**
 * Lines of text in font 1, each centred on x (the screen centre), wrapped to width by build.
 */
public final class Label extends Actor
{
	private final String text;
	private final int width;
	private final int color;
	private String[] lines = new String[0];
	
	public Label(String text, int x, int y, int width, int argb)
	{
		super((short) x, (short) y);
		this.text = text;
		this.width = width;
		this.color = argb;
	}
	
	public void build()
	{
		lines = Button.wrap(text, width, 1);
	}
	
	public void onStateEnter(byte state)
	{
	}
	
	public void onStateExit(byte state)
	{
	}
	
	public void render(Graphics g)
	{
		int size = Assets.fonts.sizes[1];
		int lineY = y;
		for (int i = 0; i < lines.length; i++)
		{
			g.drawText(lines[i], x - Texts.getStringWidth(lines[i], 1) / 2, lineY, size, color);
			// The line step is the size plus a quarter of it in integer division; for size 26 that
			// is 26 + 6 = 32.
			lineY += size + size / 4;
		}
	}
}
