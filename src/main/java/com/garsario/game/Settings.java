/*
 * Holds five layout values copied once from a SettingsSource; the constructor always overwrites
 * the field initialisers, and later changes to the source are not seen.
 */
package com.garsario.game;

import com.garsario.mtmtwb.config.SettingsSource;

public final class Settings {
    public int columns = 3;
    public int endIndex = 2;
    public int rows = 6;
    public int startIndex = 0;
    public int stepSize = 1;

    public Settings(SettingsSource source) {
        this.columns = source.getColumns();
        this.rows = source.getRows();
        this.startIndex = source.getStartIndex();
        this.stepSize = source.getStepSize();
        this.endIndex = source.getEndIndex();
    }
}
