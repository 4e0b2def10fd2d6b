/*
 * One sprite's page in Drawing.images and its source rectangle.
 */
package com.garsario.game;

final class SpriteEntry
{
	short page ;
	short srcX ;
	short srcY ;
	short width ;
	short height ;
}
