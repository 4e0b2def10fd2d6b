/*
 * Font sizes for the wvga folder: body, title and level number at wvga sizes 18, 26 and 28 times
 * 1.0, rounded.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.FontSource;

public final class FontData implements FontSource {
    public int[] getSizes() {
        return new int[] {18, 26, 28};
    }
}
