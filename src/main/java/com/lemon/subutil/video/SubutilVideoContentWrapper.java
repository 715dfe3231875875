/*
 * Base for the content a SubutilVideoActivity displays. onCreate asks for the view, then for its
 * layout params, and calls startContent after the view is set.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <b>视频播放窗口内容</b><br/>
 * <br/>
 * <br/>
 * &nbsp;&nbsp;提供在视频播放窗口中显示的内容视图，并在显示后启动内容<br/> 
 * <br/>
 * 
 */

public abstract class SubutilVideoContentWrapper
{
	public abstract View getContentView(Activity activity);

    /**
     * By default the content fills the window and is centred; subclasses may override this.
     */
    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
    }

	public abstract void startContent(Activity activity);
}
