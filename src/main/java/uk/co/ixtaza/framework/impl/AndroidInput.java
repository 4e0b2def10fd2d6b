package uk.co.ixtaza.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.ixtaza.framework.Input;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.TouchEvent;

/**
 * Queues touch and key events from the UI thread for the game thread. Touch coordinates are
 * scaled to frame-buffer pixels.
 */
public final class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	/** Distance in buffer pixels a pointer must move from its down point before it drags. */
	static final int DRAG_SLOP = 10;

	float scaleX;
	float scaleY;
	boolean enabled = true;
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	int downX, downY, lastX;
	boolean dragging;

	public AndroidInput(AndroidGame game, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	public final synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = new ArrayList<TouchEvent>(touchEvents);
		touchEvents.clear();
		return events;
	}

	public final synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = new ArrayList<KeyEvent>(keyEvents);
		keyEvents.clear();
		return events;
	}

	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Queues presses and releases other than repeats; only the back key is consumed, so the
	 * activity does not finish on it.
	 */
	public final synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		int action = event.getAction();
		if (event.getRepeatCount() == 0
				&& (action == android.view.KeyEvent.ACTION_DOWN || action == android.view.KeyEvent.ACTION_UP)) {
			KeyEvent keyEvent = new KeyEvent();
			keyEvent.type = action == android.view.KeyEvent.ACTION_DOWN ? 0 : 1;
			keyEvent.keyCode = keyCode;
			keyEvents.add(keyEvent);
		}
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Tracks the first pointer only. Once it leaves the slop around its down point it drags, and
	 * its up is then not followed by a tap.
	 */
	public final synchronized boolean onTouch(View v, MotionEvent event) {
		int x = (int) (event.getX() * scaleX);
		int y = (int) (event.getY() * scaleY);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = y;
			dragging = false;
			addTouch(0, x, y, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && (Math.abs(x - downX) > DRAG_SLOP || Math.abs(y - downY) > DRAG_SLOP))
				dragging = true;
			if (enabled) {
				if (dragging)
					addTouch(6, x, y, lastX - x);
				else
					addTouch(7, x, y, 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			addTouch(1, x, y, 0);
			if (!dragging)
				addTouch(8, x, y, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			addTouch(1, x, y, 0);
			break;
		}
		return true;
	}

	private void addTouch(int type, int x, int y, int deltaX) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		touchEvent.x = x;
		touchEvent.y = y;
		touchEvent.deltaX = deltaX;
		touchEvents.add(touchEvent);
	}
}
