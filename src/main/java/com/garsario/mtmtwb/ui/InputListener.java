package com.garsario.mtmtwb.ui;

/**
 * Receives the id of a MenuButton that was tapped.
 */
public interface InputListener
{
	public boolean onSelect(int id);
}
