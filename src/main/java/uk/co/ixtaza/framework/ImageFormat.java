/*
 * These are the pixel formats for Graphics.newImage; ARGB8888 is the only one.
 */
package uk.co.ixtaza.framework;

public enum ImageFormat {
	ARGB8888
}
