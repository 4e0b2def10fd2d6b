package com.garsario.mtmtwb.ui;

import java.util.ArrayList;

import com.garsario.game.Actor;
import com.garsario.game.Assets;
import com.garsario.mtmtwb.ui.text.Texts;

import uk.co.ixtaza.framework.Graphics;

/**
 * A text panel: a translucent box with a border, the title centred near the top in font 1 and
 * the text below it in font 0, wrapped to the panel width by layout.
 */
public final class Button extends Actor
{
	private static final int FILL = 0xC0202040;
	private static final int BORDER = 0xFFFFD040;
	
	private final String title;
	private final String text;
	private final int width;
	private final int height;
	private String[] lines = new String[0];
	Stage stage;
	
	public Button(String title, String text, int x, int y, int width, int height)
	{
		super((short) x, (short) y);
		this.title = title;
		this.text = text;
		this.width = width;
		this.height = height;
	}
	
	/** Wraps the text into lines that fit inside the padding. */
	public void layout()
	{
		lines = wrap(text, width - Assets.fonts.sizes[0] * 2, 0);
	}
	
	/**
	 * Greedy word wrap: "\n" starts a new line, and a word wider than the width gets a line of
	 * its own.
	 */
	static String[] wrap(String text, int width, int font)
	{
		ArrayList<String> result = new ArrayList<String>();
		String[] paragraphs = text.split("\n", -1);
		
		for (int p = 0; p < paragraphs.length; p++)
		{
			String[] words = paragraphs[p].split(" ");
			String line = "";
			
			for (int w = 0; w < words.length; w++)
			{
				if (words[w].length() == 0)
				{
					continue;
				}
				String longer = line.length() == 0 ? words[w] : line + " " + words[w];
				if (line.length() > 0 && Texts.getStringWidth(longer, font) > width)
				{
					result.add(line);
					line = words[w];
				}
				else
				{
					line = longer;
				}
			}
			result.add(line);
		}
		return result.toArray(new String[result.size()]);
	}
	
	public void onStateEnter(byte state)
	{
	}
	
	public void onStateExit(byte state)
	{
	}
	
	/** Lines that would cross the bottom padding are left out. */
	public void render(Graphics g)
	{
		int left = x + stage.offsetX;
		int top = y + stage.offsetY;
		int padding = Assets.fonts.sizes[0];
		int titleSize = Assets.fonts.sizes[1];
		int textSize = Assets.fonts.sizes[0];
		int lineHeight = textSize + textSize / 4;
		
		g.fillRect(left, top, width, height, FILL);
		g.drawRect(left, top, width, height, BORDER);
		
		g.drawText(title, left + (width - Texts.getStringWidth(title, 1)) / 2, top + padding, titleSize, Texts.getColor(0));
		
		int lineY = top + padding + titleSize + padding;
		for (int i = 0; i < lines.length && lineY + textSize <= top + height - padding; i++)
		{
			g.drawText(lines[i], left + padding, lineY, textSize, Texts.getColor(1));
			lineY += lineHeight;
		}
	}
}
