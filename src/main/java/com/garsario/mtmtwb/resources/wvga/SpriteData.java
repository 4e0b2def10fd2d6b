/*
 * Sprite resources for the wvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.SharedSprites;

public final class SpriteData extends SharedSprites {
}
