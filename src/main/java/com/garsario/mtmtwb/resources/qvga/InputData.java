/*
 * Input resources for the qvga folder: the shared values.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.SharedInput;

public final class InputData extends SharedInput {
}
