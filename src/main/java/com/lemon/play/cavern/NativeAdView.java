package com.lemon.play.cavern;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lemon.subutil.natives.SubutilNativeAdInfo;
import com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum;
import com.lemon.subutil.natives.listener.SubutilNativeListener;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/* The native ad of the start panel: the first ad's image and title, shown to the SDK when it shows, opened when tapped. */
public class NativeAdView extends LinearLayout implements SubutilNativeListener, View.OnClickListener
{
	SubutilNativeAdInfo ad;
	ImageView image;
	TextView title;

	NativeAdView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setVisibility(GONE);
		setOnClickListener(this);
		image= new ImageView(context);
		// Image size in raw pixels, not scaled for density.
		addView(image, new LinearLayout.LayoutParams(96, 48));
		title= new TextView(context);
		addView(title);
	}

	/* The SDK answers off the UI thread: the image is fetched there too, then the ad shows. */
	public void onRequestNativeAdSuccess(List nativeAds)
	{
		// Only the first ad is used. The list must hold at least one.
		final SubutilNativeAdInfo first= (SubutilNativeAdInfo)nativeAds.get(0);
		new Thread()
		{
			@Override
			public void run()
			{
				Bitmap bitmap= null;
				// A failed fetch leaves the picture null. The ad still shows, with its title only.
				try(InputStream in= new URL((String)first.getContent().get("image_url")).openStream())
				{
					bitmap= BitmapFactory.decodeStream(in);
				}
				catch(Exception e)
				{
				}
				final Bitmap picture= bitmap;
				// Views may only be changed on the UI thread.
				post(new Runnable()
				{
					public void run()
					{
						// ad is set in the same step that makes the view visible, so the view
						// cannot be tapped before ad is set.
						ad= first;
						title.setText((String)first.getContent().get("title"));
						image.setImageBitmap(picture);
						setVisibility(VISIBLE);
						showing();
					}
				});
			}
		}.start();
	}

	public void onRequestNativeAdFail(int errorCode)
	{
	}

	public Class getCustomEvemtPlatformAdapterClass(SubutilCustomEventPlatformEnum platform)
	{
		return null;
	}

	/* Tells the SDK that the ad is on the screen, which it is with the start panel. */
	void showing()
	{
		// isShown is true only when this view and every ancestor are visible, so nothing is
		// reported while the start panel is hidden.
		if(null != ad && isShown())
		{
			ad.attachAdView(this);
		}
	}

	public void onClick(View view)
	{
		ad.clickAd();
		String link= (String)ad.getContent().get("link");
		// Without a link the click is still reported, but nothing opens.
		if(!TextUtils.isEmpty(link))
		{
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		}
	}
}
