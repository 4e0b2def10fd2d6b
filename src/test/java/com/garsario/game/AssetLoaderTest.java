/*
 * Checks that AssetLoader.resolve names an asset folder from a screen size, whichever of width or
 * height comes first. It also shows that several sizes share a name: 800x480 and 480x854 both give
 * wvga.
 */
package com.garsario.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AssetLoaderTest {
	@Test
	public void resolveNamesTheScreenByItsLongSide() {
		assertEquals("qvga", AssetLoader.resolve(240, 320));
		assertEquals("wqvga", AssetLoader.resolve(400, 240));
		assertEquals("hvga", AssetLoader.resolve(480, 320));
		assertEquals("wvga", AssetLoader.resolve(800, 480));
		assertEquals("wvga", AssetLoader.resolve(480, 854));
		assertEquals("qhd", AssetLoader.resolve(960, 540));
		assertEquals("wxga", AssetLoader.resolve(1280, 800));
		assertEquals("wuxga", AssetLoader.resolve(1920, 1200));
		assertEquals("wqxga", AssetLoader.resolve(2560, 1600));
	}
}
