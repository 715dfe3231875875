/* Stand-in for the GDT ad SDK (not available here): one native ad's data. */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef
{
	String getTitle();

	String getDesc();

	String getIconUrl();

	String getImgUrl();

	void onExposured(View view);

	void onClicked(View view);
}
