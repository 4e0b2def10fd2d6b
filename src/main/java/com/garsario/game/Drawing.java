/*
 * Keeps global sprite tables. load reads an index that splits sprites into image pages, loads the
 * pages needed for the memory mode, and records each sprite's page and source rectangle. The draw
 * methods then blit from those pages by global sprite index. Sizes and draws check the index
 * against sprites, so load must have run first.
 */
package com.garsario.game;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Image;
import uk.co.ixtaza.framework.ImageFormat;

public final class Drawing {
	// Anchor flags for drawSpriteFrame
	static final int PIVOT_RIGHT       = (1 << 2);
	/**
	 * The flags use bits 2 to 5, so an orientation without them, such as 3, draws from the
	 * top-left corner.
	 */
	static final int PIVOT_BOTTOM      = (1 << 3);
	static final int PIVOT_CENTER_VERT = (1 << 4);
	static final int PIVOT_CENTER_HORI = (1 << 5);
	
	public static boolean lowMemory = false;
	
	/** Loaded image pages */	
	public static Image[] images ;
	
	/** Sprite lookup table */
	public static SpriteEntry[] sprites ;
        
	public static int normalSprite = -1;
    public static int highlightSprite = -1;
    public static int linkButton = -1;
    public static int linkButtonSelected = -1;
    public static boolean wide = false;
	
	/** Width of a sprite, 0 for an invalid index */
	public static int getWidth(int spriteIndex)
	{
		if (spriteIndex >= 0 && spriteIndex < sprites.length)
		{
			return sprites[spriteIndex].width;
		}
		return 0;
	}
	
	/** Height of a sprite, 0 for an invalid index */
	public static int getHeight(int spriteIndex)
	{
		if (spriteIndex >= 0 && spriteIndex < sprites.length)
		{
			return sprites[spriteIndex].height;
		}
		return 0;
	}
	
	/** Clear image resources */
	public static void release()
	{
		if (images != null)
		{
			for (int i = 0 ; i < images.length ; i++)
			{
				if (images[i] != null)
				{
					images[i].dispose();
					images[i] = null;
				}
			}
			images = null;
		}
	}
	
	/** Load sprite bundles */
	public static void load(GameHost game)
	{
		DataInputStream in = null;

		try
		{
			in = new DataInputStream(game.getFileIO().readAsset(game.getResourceDir() + "/common/pic.ndx"));

			int bundles = in.readInt();
			int imagecount = in.readInt();
			
			images = new Image[bundles];
			sprites = new SpriteEntry[imagecount];
			
			// Each page's records are a count followed by four shorts per sprite. They are read
			// even for pages that stay unloaded, so s stays in step with the global sprite index.
			for (int i = 0, s = 0; i < bundles; i++)
			{
				String name = "/p" + (i);
				String ext = "/common";
				
				// Pages 0 to 3 and 8 always load, 4 and 5 only without lowMemory, and 6 and 7 only
				// with it. Any other page stays null.
				if (i < 4 || i == 8
						|| ((i == 4 || i == 5) && !lowMemory)
						|| ((i == 6 || i == 7) && lowMemory)
				)
				{
					try
					{
						Image image = game.getGraphics().newImage(game.getResourceDir() + ext + name + ".png", ImageFormat.ARGB8888);
						
						images[i] = image;
					}
					catch(Exception e)
					{
						// There is one retry after a collection. A second failure leaves this
						// handler and ends the whole load.
						e.printStackTrace();
						
						System.gc();
						
						Image image = game.getGraphics().newImage(game.getResourceDir() + ext + name + ".png", ImageFormat.ARGB8888);
						
						images[i] = image;						
					}
				}

				int spritecount = in.readInt();
				
				for (int k = 0; k < spritecount; k++)
				{
					sprites[s] = new SpriteEntry();
					
					sprites[s].page = (short)i ;
					sprites[s].srcX = in.readShort() ;
					sprites[s].srcY = in.readShort() ;
					sprites[s].width = in.readShort() ;
					sprites[s].height = in.readShort() ;
					s++;
				}
			}
		}
		catch (Exception e)
		{
			// A missing or broken index leaves the tables as far as they were read
		}
		finally {
			// in is null if open failed, so close throws here and the exception is swallowed.
			try {
				in.close();
			} catch (Exception ex) {
				/* Ignore */
			}
		}
		
		System.gc();
	}	
	
	public static void drawSprite(Graphics g, int x, int y, int index, int orient)
	{
		if (index >= 0 && index < sprites.length)
		{		
			drawSpriteFrame(g, x, y, sprites[index].width, sprites[index].height, index, orient);
		}
	}	
	
	/** Render each image layer */
	public static void drawSpriteFrame(Graphics g, int x, int y, int width, int height, int index, int orient)
	{		
		if (index >= 0 && index < sprites.length)
		{
			// Anchor flags combine. For example, a 64x32 sprite placed at 100,100 with both centre
			// flags is drawn from 68,84.
			if ((orient & PIVOT_BOTTOM) != 0)
			{
				y -= sprites[index].height;
			}
			if ((orient & PIVOT_RIGHT) != 0)
			{
				x -= sprites[index].width;
			}
			
			// Center horizontally
			if ((orient & PIVOT_CENTER_HORI) != 0)
			{
				x = x - (sprites[index].width >> 1);
			}
	
			// Center vertically
			if ((orient & PIVOT_CENTER_VERT) != 0)
			{
				y = y - (sprites[index].height >> 1);
			}
			
			// width and height can be smaller than the sprite to draw only part of it from srcX,
			// srcY. The anchors still use the full sprite size.
			Game.setupGraphics(g);
			
			// Draw an entire sprite
			g.drawImage(
				images[sprites[index].page],
				x, 
				y,
				sprites[index].srcX,
				sprites[index].srcY,
				width,
				height);
		}
	}		
	
	public static int lookupValue(int key)
	{
		// Out-of-range keys fall back to Assets.sprites.defaultValue.
		if (key >= 0 && key < LookupTable.values.length)
		{
			return LookupTable.values[key];
		}
		else
		{
			return Assets.sprites.defaultValue;
		}
	}
}
