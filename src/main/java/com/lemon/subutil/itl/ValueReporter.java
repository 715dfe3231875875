/*
 * Callback that receives a numeric value reported under a string id.
 */
package com.lemon.subutil.itl;

public interface ValueReporter {
	void report(String id, double value);
}
