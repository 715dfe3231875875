/*
 * Raw ArrayList filled with the given strings in order; a null array throws.
 */
package com.lemon.subutil.util;

import java.io.Serializable;
import java.util.ArrayList;

final class StringArrayList extends ArrayList implements Serializable{

	public StringArrayList(String[] strings) {
		for (String string : strings) {
			add(string);
		}
	}

}
