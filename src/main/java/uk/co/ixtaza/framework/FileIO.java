/*
 * Opens bundled assets by name, and reads or writes named files; the two file calls may throw
 * IOException.
 */
package uk.co.ixtaza.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream readAsset(String filename);
	public InputStream readFile(String filename) throws IOException;
	public OutputStream writeFile(String filename) throws IOException;
}
