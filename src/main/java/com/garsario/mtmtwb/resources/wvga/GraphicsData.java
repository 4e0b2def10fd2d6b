/*
 * Graphics resources for the wvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.SharedGraphics;

public final class GraphicsData extends SharedGraphics {
}
