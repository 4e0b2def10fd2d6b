/*
 * File access on Android: assets are opened through the AssetManager, and other files are read or
 * written by a path relative to the external storage root, which is fixed at construction.
 */
package uk.co.ixtaza.framework.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.ixtaza.framework.FileIO;

public final class AndroidFileIO implements FileIO {
	AssetManager assets;
	String externalRoot;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
		
		// Ends with a separator, so a relative name can be appended directly; for example,
		// levels/a.dat resolves to the external root followed by /levels/a.dat.
		externalRoot = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator;
	}

	public final InputStream readAsset(String filename) {
		try {
		  return assets.open(filename);
		} catch (Throwable e) {
			// The IOException from open escapes unchanged but unchecked, so no throws clause is
			// needed; the throw keyword tells the compiler this path never returns.
			throw rethrow(e);
		}
	}

	public final InputStream readFile(String filename) throws FileNotFoundException {
		return new FileInputStream(externalRoot + filename);
	}

	public final OutputStream writeFile(String filename) throws FileNotFoundException {
		return new FileOutputStream(externalRoot + filename);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException and the cast is erased, so any
		// Throwable is thrown as is.
		throw (T) thrown;
	}
}
