/*
 * Forwards GuangDianTong banner events to GuangDianTongAdapter. A received ad reports success with
 * the adapter's banner view, no ad reports failure and logs the code, and a click counts a banner
 * click. The other callbacks do nothing.
 */
package com.lemon.subutil.adp.sdk;

import com.lemon.subutil.util.L;
import com.qq.e.ads.banner.BannerADListener;

/**
 * 广点通横幅事件监听
 */
class GdtBannerAdListener implements BannerADListener
{
	final GuangDianTongAdapter guangDianTongAdapter;

	GdtBannerAdListener(GuangDianTongAdapter guangDianTongAdapter)
	{
		this.guangDianTongAdapter = guangDianTongAdapter;
	}

	@Override
	public void onADReceiv()
	{
		L.d_developer("AdsMOGO SDK", "GuangDianTong banner onADReceiv");
		guangDianTongAdapter.sendResult(true, guangDianTongAdapter.banner);
	}

	@Override
	public void onNoAD(int code)
	{
		L.e("AdsMOGO SDK", "GuangDianTong banner onNoAD code:" + code);
		guangDianTongAdapter.sendResult(false, guangDianTongAdapter.banner);
	}

	@Override
	public void onADClicked()
	{
		L.d("AdsMOGO SDK", "GuangDianTong banner onADClicked");
		guangDianTongAdapter.sendBannerClickCount();
	}

	@Override
	public void onADExposure()
	{
	}

	@Override
	public void onADClosed()
	{
	}

	@Override
	public void onADLeftApplication()
	{
	}

	@Override
	public void onADOpenOverlay()
	{
	}

	@Override
	public void onADCloseOverlay()
	{
	}
}
