/*
 * Font sizes in pixels, indexed by font id: 0 body, 1 title, 2 level number; read by FontAssets.
 */
package com.garsario.mtmtwb.resources;

public interface FontSource {
    int[] getSizes();
}
