/*
 * Sprite resources for the qvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.SharedSprites;

public final class SpriteData extends SharedSprites {
}
