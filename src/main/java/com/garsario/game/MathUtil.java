/*
 * Absolute value of an int, negating any value at or below zero.
 */
package com.garsario.game;

public final class MathUtil {
    public static int abs(int value) {
        return value <= 0 ? -value : value;
    }
}
