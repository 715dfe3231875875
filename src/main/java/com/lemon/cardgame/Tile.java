/*
 * Pairs one bitmap cut from a larger image with its row-major position in that image.
 */
package com.lemon.cardgame;

import android.graphics.Bitmap;

//分割出的小图及其序号
public class Tile
{
	public int index = 0;
	public Bitmap bitmap = null;
}
