/*
 * Settings resources for the hvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.SharedSettings;

public final class SettingsData extends SharedSettings {
}
