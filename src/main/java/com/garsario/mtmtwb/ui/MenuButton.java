package com.garsario.mtmtwb.ui;

import com.garsario.game.Actor;
import com.garsario.game.AnimationSprite;

import uk.co.ixtaza.framework.Graphics;

/**
 * A sprite button: frame 0 of its sprite when normal, frame 1 when focused. Its size is the
 * sprite's size.
 */
public final class MenuButton extends Actor
{
	int id;
	AnimationSprite sprite;
	InputListener listener;
	boolean focused;
	Stage stage;
	
	public MenuButton(int x, int y)
	{
		super((short) x, (short) y);
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setSprite(AnimationSprite sprite)
	{
		this.sprite = sprite;
	}
	
	public void setListener(InputListener listener)
	{
		this.listener = listener;
	}
	
	public void onStateEnter(byte state)
	{
	}
	
	public void onStateExit(byte state)
	{
	}
	
	public void render(Graphics g)
	{
		sprite.setFrame(focused ? 1 : 0);
		sprite.drawCells(g, x + stage.offsetX, y + stage.offsetY);
	}
}
