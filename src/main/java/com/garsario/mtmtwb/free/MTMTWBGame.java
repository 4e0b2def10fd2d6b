/*
 * Entry activity: supplies the splash scene as the first screen, then reads the level count from
 * the level asset in the current resource folder.
 */
package com.garsario.mtmtwb.free;

import android.os.Bundle;

import com.garsario.biz.PostBehavior;
import com.garsario.game.Game;
import com.garsario.game.SplashScene;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.impl.AndroidGame;

public class MTMTWBGame extends AndroidGame {
	Screen screen = null;

	@Override
	public final Screen createStartScreen() {
		return new SplashScene(this);
	}

    public void onCreate(Bundle icicle) { 
        // Must run first, because the base onCreate sets up the file I/O and the resolution that
        // getResourceDir reads.
        super.onCreate(icicle);
        
        DataInputStream in = null; 
    	try { 
    		in = new DataInputStream(getFileIO().readAsset(getResourceDir()+"/common/levels.m2l"));
    		// Only the first int is read; on any failure Game.levelCount keeps its previous value.
    		Game.levelCount = in.readInt();
    	} catch (Exception e) { 
        } finally {
        	if (in != null){
				try {
					in.close();
				} catch (Exception e) {
			    	System.gc();
				}
        	}
        }
	    PostBehavior.postData(this);
    }

}
