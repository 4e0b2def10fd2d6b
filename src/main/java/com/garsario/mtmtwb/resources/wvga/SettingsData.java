/*
 * Settings resources for the wvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.SharedSettings;

public final class SettingsData extends SharedSettings {
}
