/*
 * Graphics resources for the hvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.SharedGraphics;

public final class GraphicsData extends SharedGraphics {
}
