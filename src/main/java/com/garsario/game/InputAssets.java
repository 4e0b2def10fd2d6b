/*
 * Holds the input resources of an InputSource; there are none to copy yet.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.InputSource;

public final class InputAssets {
    public InputAssets(InputSource source) {
    }
}
