/*
 * Reads density, pixel size and orientation from the activity's resources on every call and
 * converts dp values to pixels. The image size bucket is chosen from density alone.
 */
package com.lemon.subutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen density, size and orientation helpers.
 */
public class SubutilScreenCalc {

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		// The result is truncated toward zero: 10 dp at density 1.5 gives 15, and 5 dp gives 7.5,
		// which becomes 7.
		return (int) (dp * density);
	}

	public static int convertToScreenPixels(int dp, Context context) {
		return convertToScreenPixels(dp, context.getResources().getDisplayMetrics().density);
	}

	/** Size bucket of the SDK's images: 1 small, 2 medium, 3 large ("_h" images). */
	public static int getPngSize(Activity activity) {
		// Density 2.0 or more gives bucket 3, from 1.5 up to 2.0 gives 2, and anything below 1.5
		// gives 1; for example, 3.0 gives 3 and 1.0 gives 1.
		double density = getDensity(activity);
		if (density >= 2.0D) {
			return 3;
		}
		return density >= 1.5D ? 2 : 1;
	}

	public static boolean getScreenIsHorizontal(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static int[] getWidthAndHeight(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Width comes first, then height, both in the current orientation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
