/*
 * Sprite resources for the hvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.SharedSprites;

public final class SpriteData extends SharedSprites {
}
