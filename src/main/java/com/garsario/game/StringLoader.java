/*
 * Sets up the shared Texts state: a Session loaded with three menu sounds, then 94 strings read in
 * order from Strings.dat with their placeholders filled in.
 */
package com.garsario.game;

import android.util.Log;

import com.garsario.mtmtwb.ui.text.Texts;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.GameHost;

/**
 * Loads strings from file
 *
 */
public final class StringLoader {

	/**
	 * Load strings from file and set up data
	 * 
	 * @param game instance
	 */
	public static void loadStrings(GameHost game)
	{
		final int maxStrings = 94;
		
		System.gc();
		
		Texts.loader = new Session(game);
		Texts.loader.load(Assets.audio.menuSound);
		Texts.loader.load(Assets.audio.selectSound);
		Texts.loader.load(Assets.audio.backSound);
				
		Texts.strings = new String[maxStrings];
		
		DataInputStream dataStream = null;
		try
		{
			dataStream = new DataInputStream(
					game.getFileIO().readAsset("Strings.dat"));		
			
			for (int i = 0 ; i < maxStrings; i++)
			{
				// Every entry is read to keep the stream in step, but only entries Texts.isLoaded
				// accepts are kept. All others stay null.
				if (Texts.isLoaded(i))
				{
					Texts.strings[i] = dataStream.readUTF();
					Texts.strings[i] = Texts.strings[i].replaceAll("##NUM_LEVELS_DEMO##", "3");
					Texts.strings[i] = Texts.strings[i].replaceAll("##NUM_LEVELS##", "" + Game.getMaxLevel());
					Texts.strings[i] = Texts.strings[i].replaceAll("##APP_VERSION##", "" + game.getVersionName());					
					
					if (game.isR800Device())
					{
						Texts.strings[i] = Texts.strings[i].replaceAll("star button", "star touch-button or device triangle button");
					}
				}
				else
				{
					dataStream.readUTF();
				}
			}
		}
		catch (Exception e)
		{
			// A read failure keeps the entries read so far and leaves the rest null.
			Log.w(Assets2.titleBanner, "Failed to load string assets", e);
		}
		finally
		{
			try
			{
				dataStream.close();
			}
			catch (Exception ignore)
			{
			}
			System.gc();
		}
		
		try
		{
			// Java concatenation writes a null entry as the text null instead of throwing.
			if (Texts.strings != null)
			{
				// Append entries 62 to 65 to entry 32
				Texts.strings[32] += Texts.strings[62] + Texts.strings[63] + Texts.strings[64] + Texts.strings[65];
			}
		}
		catch (Exception e)
		{			
		}
	}	
}
