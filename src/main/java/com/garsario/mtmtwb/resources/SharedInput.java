/*
 * Input resources that are the same in every resource folder.
 */
package com.garsario.mtmtwb.resources;

public class SharedInput implements InputSource {
}
