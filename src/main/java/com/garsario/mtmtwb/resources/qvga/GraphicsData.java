/*
 * Graphics resources for the qvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.SharedGraphics;

public final class GraphicsData extends SharedGraphics {
}
