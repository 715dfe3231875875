/* Stand-in for the GDT ad SDK (not available here): loads the asked number of native ads for a
 * non-empty position id, on the main looper; no images and no network. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAD
{
	public interface NativeAdListener
	{
		void onADLoaded(List<NativeADDataRef> list);

		void onADStatusChanged(NativeADDataRef ad);

		void onNoAD(int errorCode);
	}

	private final String posId;
	private final NativeAdListener listener;

	public NativeAD(Context context, String appId, String posId, NativeAdListener listener)
	{
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD(final int count)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (posId == null || posId.length() == 0 || count <= 0)
				{
					listener.onNoAD(501);
					return;
				}
				List<NativeADDataRef> list = new ArrayList<NativeADDataRef>();
				for (int i = 1; i <= count; i++)
					list.add(new Item("GDT ad " + i));
				listener.onADLoaded(list);
			}
		});
	}

	private static class Item implements NativeADDataRef
	{
		private final String title;

		Item(String title)
		{
			this.title = title;
		}

		@Override
		public String getTitle()
		{
			return title;
		}

		@Override
		public String getDesc()
		{
			return title;
		}

		@Override
		public String getIconUrl()
		{
			return "";
		}

		@Override
		public String getImgUrl()
		{
			return "";
		}

		/**
		 * Does nothing in this stub, whereas the GDT SDK reports the ad's exposure here.
		 */
		@Override
		public void onExposured(View view)
		{
		}

		/**
		 * Does nothing in this stub, whereas the GDT SDK handles the ad's click here.
		 */
		@Override
		public void onClicked(View view)
		{
		}
	}
}
