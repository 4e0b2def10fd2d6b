/*
 * Input resources for one screen-size resource set; InputAssets reads nothing from it yet.
 */
package com.garsario.mtmtwb.resources;

public interface InputSource {
}
