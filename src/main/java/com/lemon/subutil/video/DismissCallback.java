/*
 * Single-method hook that VideoDialog stores through setDismissCallback; CloseDismissCallback
 * implements it.
 */
package com.lemon.subutil.video;

/**
 * <b>消失回调接口</b><br/>
 *
 */

public interface DismissCallback
{
	void onDismiss();
}
