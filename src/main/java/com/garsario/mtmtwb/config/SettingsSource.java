/*
 * The five layout values Settings copies in its constructor.
 */
package com.garsario.mtmtwb.config;

public interface SettingsSource {
    int getColumns();
    int getRows();
    int getStartIndex();
    int getStepSize();
    int getEndIndex();
}
