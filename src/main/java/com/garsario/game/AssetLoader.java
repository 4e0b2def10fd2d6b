package com.garsario.game;

import android.app.Activity;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Hashtable;

import uk.co.ixtaza.framework.GameHost;

/**
 * Names the screen size and checks asset digests. The expected digests are not part of this
 * source, so both tables stay empty and every check against them fails.
 */
public final class AssetLoader {
	public static Hashtable ccfHashes = new Hashtable();
	public static Hashtable imageHashes = new Hashtable();

	/** Names the screen by its long side, for example 800x480 is wvga. */
	public static String resolve(int width, int height) {
		int side = Math.max(width, height);
		if (side <= 320) return "qvga";
		if (side <= 400) return "wqvga";
		if (side <= 480) return "hvga";
		if (side <= 854) return "wvga";
		if (side <= 960) return "qhd";
		if (side <= 1280) return "wxga";
		if (side <= 1920) return "wuxga";
		return "wqxga";
	}

	/** Starts afresh for the given asset folder, with empty digest tables. */
	public static void init(Activity activity, String folder) {
		ccfHashes = new Hashtable();
		imageHashes = new Hashtable();
	}

	/** MD5 of an asset as lower-case hex, or null when it cannot be read. */
	public static String getFileHash(GameHost host, String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = host.getFileIO().readAsset(path);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				digest.update(buffer, 0, n);
			}
			in.close();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
