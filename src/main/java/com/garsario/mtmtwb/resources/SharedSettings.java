/*
 * Sound indexes that are the same in every resource folder.
 */
package com.garsario.mtmtwb.resources;

public class SharedSettings implements SettingsSource {
    public int getMenuSound() {
        return 0;
    }

    public int getSelectSound() {
        return 11;
    }

    public int getBackSound() {
        return 10;
    }
}
