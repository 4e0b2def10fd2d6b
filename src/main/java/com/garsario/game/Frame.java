/*
 * Plain data for one frame, filled by AnimationSprite.loadFrames and read by its methods.
 */
package com.garsario.game;

final class Frame {
    long[] cells;
    byte childAX;
    byte childAY;
    byte childBX;
    byte childBY;
    byte flagBits;
    short anchorX;
    short anchorY;
    short offsetX = 0;
    short offsetY = 0;
    int duration = 0;

    Frame() {
    }
}
