/*
 * Cuts a sprite sheet into equal tiles and picks tile bitmaps by a digit string. split returns
 * Tile objects in row-major order. assemble reads that list by position, so its digits 0–9 match
 * the first ten tiles.
 */
package com.lemon.cardgame;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类 
 * 把一副图片分割成N张小图
 * 也可以按数字串从小图中取出对应的位图
 */
public class TileUtils {

	/**
	 * 把一副图按列数x、行数y分割成小图
	 * 平均分配
	 */
	public static List split (Bitmap fullbitmap,int x,int y)
	{
		List tileList = new ArrayList(x * y);

		int fullw = fullbitmap.getWidth();
		int fullh = fullbitmap.getHeight();
		// Integer division drops leftover pixels on the right and bottom edges. Example: a
		// 1000×300 image with x = 13 and y = 4 gives 76×75 tiles and leaves 12 columns unused; an
		// x or y of 0 throws ArithmeticException.
		int tileh = fullh / y;
		int tilew = fullw / x;

		for (int j = 0;j < y;j ++)
		{
			for (int i = 0;i < x;i ++)
			{
				Tile t = new   Tile();
				// The row-major index equals the tile's list position: row 1, column 2 with x = 13
				// gives 15.
				t.index = j * x + i;
				t.bitmap = Bitmap.createBitmap(fullbitmap, i * tilew, j * tileh, tilew, tileh);
				tileList.add(t);
			}
		}
		
		return tileList;
	}

	/**
	 * 按字符串中的每个数字字符取出对应序号小图的位图，其他字符忽略
	 */
	public static List assemble (String sort, List tilelist)
	{
	     char []sortnum = sort.toCharArray();
	     List bitmaplist = new ArrayList(sortnum.length);
		for (int index = 0;index < sortnum.length;index ++)
		{
			// Only the characters '0'–'9' match, each to the tile at that list position, so a
			// string using '9' needs at least ten tiles. Example: "3a1" yields tiles 3 and 1.
			if(sortnum[index] == '0')
				bitmaplist.add(((Tile)tilelist.get(0)).bitmap);
			else if(sortnum[index] == '1')
				bitmaplist.add(((Tile)tilelist.get(1)).bitmap);
			else if(sortnum[index] == '2')
				bitmaplist.add(((Tile)tilelist.get(2)).bitmap);
			else if(sortnum[index] == '3')
				bitmaplist.add(((Tile)tilelist.get(3)).bitmap);
			else if(sortnum[index] == '4')
				bitmaplist.add(((Tile)tilelist.get(4)).bitmap);
			else if(sortnum[index] == '5')
				bitmaplist.add(((Tile)tilelist.get(5)).bitmap);
			else if(sortnum[index] == '6')
				bitmaplist.add(((Tile)tilelist.get(6)).bitmap);
			else if(sortnum[index] == '7')
				bitmaplist.add(((Tile)tilelist.get(7)).bitmap);
			else if(sortnum[index] == '8')
				bitmaplist.add(((Tile)tilelist.get(8)).bitmap);
			else if(sortnum[index] == '9')
				bitmaplist.add(((Tile)tilelist.get(9)).bitmap);
		}
		return bitmaplist;
	}

}
