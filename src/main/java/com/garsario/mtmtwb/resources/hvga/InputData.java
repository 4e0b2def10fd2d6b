/*
 * Input resources for the hvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.SharedInput;

public final class InputData extends SharedInput {
}
