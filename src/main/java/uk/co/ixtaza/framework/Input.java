package uk.co.ixtaza.framework;

import java.util.List;

/**
 * Touch and key events queued since the last call. Drag and move events are queued only while
 * enabled; down, up and tap always are.
 */
public interface Input {
	public List<TouchEvent> getTouchEvents();
	public List<KeyEvent> getKeyEvents();
	public void setEnabled(boolean enabled);
}
