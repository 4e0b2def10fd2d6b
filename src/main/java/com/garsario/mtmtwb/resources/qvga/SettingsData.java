/*
 * Settings resources for the qvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.SharedSettings;

public final class SettingsData extends SharedSettings {
}
