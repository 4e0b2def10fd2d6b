/*
 * Holds the font sizes in pixels (0 body, 1 title, 2 level number), copied once from a FontSource.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.FontSource;

public final class FontAssets {
    public int[] sizes;

    public FontAssets(FontSource source) {
        this.sizes = source.getSizes();
    }
}
