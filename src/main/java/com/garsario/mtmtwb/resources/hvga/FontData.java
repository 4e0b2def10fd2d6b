/*
 * Font sizes for the hvga folder: body, title and level number at wvga sizes 18, 26 and 28 times
 * 0.6, rounded.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.FontSource;

public final class FontData implements FontSource {
    public int[] getSizes() {
        return new int[] {11, 16, 17};
    }
}
