/*
 * Font sizes for the qvga folder: body, title and level number at wvga sizes 18, 26 and 28 times
 * 0.4, rounded.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.FontSource;

public final class FontData implements FontSource {
    public int[] getSizes() {
        return new int[] {7, 10, 11};
    }
}
