/*
 * Base for game objects holding a position, an active flag set true on construction, sprite frames
 * and a byte state; setState saves the old state in previousState, calls onStateExit with it, then
 * stores and enters the new state.
 */
package com.garsario.game;

import uk.co.ixtaza.framework.Graphics;

/** Game actor */
public abstract class Actor
{
	public AnimationSprite[] frames;
	
	public AnimationSprite sprite;
	
	public short x;
	public short y;
	public boolean active;
	
	public byte pose;
	public byte state;
	public byte previousState;
	
	public Actor(short x, short y)
	{
		this.x = x;
		this.y = y;
		this.active = true;
	}
	
	public abstract void onStateEnter(byte state);
	public abstract void onStateExit(byte state);
	public final void setState(byte state)
	{
		previousState = this.state;
		
		onStateExit(this.state);
		this.state = state;
		onStateEnter(this.state);
	}
	
	public abstract void render(Graphics g);
	
	/** Determines whether two rectangles overlap */
	public static boolean overlaps(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2)
	{
		// Comparisons are strict, so rectangles that only touch, such as right1 == left2, do not
		// count as overlapping.
		return (left1 < right2 && right1 > left2 && top1 < bottom2 && bottom1 > top2);
	}
}
