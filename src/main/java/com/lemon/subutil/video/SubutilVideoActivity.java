/*
 * Full-screen, landscape-only activity that shows whatever SubutilVideoContentWrapper it is
 * launched with. launch parcels the wrapper into the intent. onCreate unpacks it, sets its view
 * with its layout params and then calls startContent. Loading, playback and the fallback page each
 * run in a new instance of this activity.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * <b>视频播放Activity</b><br/>
 * <br/>
 *
 */
public class SubutilVideoActivity extends Activity
{
	private SubutilVideoContentWrapper content = null;

	private boolean focusGained = false;

	/**
	 * 启动视频播放窗口<br/> 
	 * <br/>
	 * 
	 * @param context			上下文环境
	 * @param content			要显示的内容
	 */
	public static void launch(Context context, SubutilVideoContentWrapper content)
	{
		Intent launchIntent = new Intent(context, SubutilVideoActivity.class);

		// The wrapper travels inside SubutilVideoSharable under the key "ContentWrapper". onCreate
		// reads that same key, so the two strings must match.
		SubutilVideoSharable contentSharable = new SubutilVideoSharable(content,
                "ContentWrapper");
		launchIntent.putExtra("ContentWrapper", contentSharable);

		// Android rejects startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
		// is set; the callers shown all pass an Activity.
		context.startActivity(launchIntent);
	}


	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this step has to stay ahead
		// of the content setup below.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		SubutilVideoSharable wrapper =
				bundle.getParcelable("ContentWrapper");
		content = (SubutilVideoContentWrapper) wrapper.obj();

		setContentView(content.getContentView(this), content.getContentLayoutParams());
		content.startContent(this);
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed, so the screen closes only through the content's own controls
		// or a finish call.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume()
	{
		super.onResume();		
			
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && !focusGained)
		{
			focusGained = true;
		}
	}
}
