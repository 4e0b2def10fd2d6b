package com.garsario.mtmtwb.ui;

import java.util.ArrayList;

import com.garsario.game.Actor;

import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.Graphics;

/**
 * Holds a screen's actors, draws them shifted by offsetX and offsetY, focuses and presses its
 * MenuButtons on touch and hands every event on to the screen.
 */
public final class Stage
{
	public int offsetX;
	public int offsetY;
	
	private Screen screen;
	private final ArrayList<Actor> actors = new ArrayList<Actor>();
	
	/** The size is not kept: each actor places itself. */
	public Stage(int width, int height)
	{
	}
	
	public void setScreen(Screen screen)
	{
		this.screen = screen;
	}
	
	/** The actor draws itself with this stage's offsets. */
	public void add(Actor actor)
	{
		if (actor instanceof MenuButton)
		{
			((MenuButton) actor).stage = this;
		}
		else if (actor instanceof Button)
		{
			((Button) actor).stage = this;
		}
		actors.add(actor);
	}
	
	public void clear()
	{
		actors.clear();
	}
	
	public void render(Graphics g)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			actors.get(i).render(g);
		}
	}
	
	/** Focuses the MenuButton with this id and no other; an id no button has, such as -999, focuses none. */
	public void setSelected(int id)
	{
		for (int i = 0; i < actors.size(); i++)
		{
			if (actors.get(i) instanceof MenuButton)
			{
				MenuButton button = (MenuButton) actors.get(i);
				button.focused = (button.id == id);
			}
		}
	}
	
	/** Only releases go on, so each key press is seen once. */
	public boolean onKeyEvent(KeyEvent event)
	{
		if (event.type == 1 && screen != null)
		{
			return screen.onKeyEvent(event);
		}
		return false;
	}
	
	/**
	 * Down and move focus the button under the point, a tap presses it. A listener may rebuild
	 * the stage, so the loop stops after a press.
	 */
	public boolean onTouchEvent(TouchEvent event)
	{
		boolean consumed = false;
		
		for (int i = 0; i < actors.size(); i++)
		{
			if (actors.get(i) instanceof MenuButton)
			{
				MenuButton button = (MenuButton) actors.get(i);
				int left = button.x + offsetX;
				int top = button.y + offsetY;
				boolean inside = event.x >= left && event.x < left + button.sprite.getWidth()
						&& event.y >= top && event.y < top + button.sprite.getHeight();
				
				if (event.type == 0 || event.type == 7)
				{
					button.focused = inside;
				}
				else if (event.type == 8 && inside)
				{
					consumed = true;
					if (button.listener != null)
					{
						button.listener.onSelect(button.id);
					}
					break;
				}
			}
		}
		
		if (screen != null && screen.onTouchEvent(event))
		{
			consumed = true;
		}
		return consumed;
	}
}
