/*
 * Input resources for the wvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.SharedInput;

public final class InputData extends SharedInput {
}
