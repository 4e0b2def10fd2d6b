package uk.co.ixtaza.framework;

/**
 * A touch in frame-buffer pixels. Types: 0 down, 1 up, 6 drag (deltaX = previous x - this x),
 * 7 move, 8 tap (follows an up that did not drag).
 */
public class TouchEvent {
	public int type;
	public int x;
	public int y;
	public int deltaX;
}
