package uk.co.ixtaza.framework;

/**
 * A key press (type 0) or release (type 1) with its Android key code.
 */
public class KeyEvent {
	public int type;
	public int keyCode;
}
