/*
 * Receives the SDK's load outcome for one GuangDianTongAdapter request. onADLoaded builds one
 * SubutilNativeAdInfo per returned ad, each with a map of display fields and a
 * GuangDianTongItemListener holding its own AdsCount, and then reports success with the returned
 * count. onNoAD reports zero as a failure. onADStatusChanged does nothing.
 */
package com.lemon.subutil.natives.adapters.sdk;

import com.lemon.subutil.natives.SubutilNativeAdInfo;
import com.lemon.subutil.natives.statistics.AdsCount;
import com.lemon.subutil.util.L;
import com.qq.e.ads.nativ.NativeAD.NativeAdListener;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GuangDianTongListener implements NativeAdListener {
	final GuangDianTongAdapter adapter;

	GuangDianTongListener(GuangDianTongAdapter adapter) {
		this.adapter = adapter;
	}

	/** 第三方SDK广告加载成功的回调 */
	@Override
	public void onADLoaded(List infoList) {
		/** 初始化infos，存放返回的广告数据 */
		adapter.infos = new ArrayList();
		// infos was just replaced, so items from any earlier load are discarded. The raw list's
		// elements are treated as NativeADDataRef.
		List<NativeADDataRef> list = infoList;
		for (NativeADDataRef adRef : list) {
			// The shared adsMogoNativeAdInfo field is overwritten on each pass and serves as the
			// working item. After the loop it points at the last ad.
			adapter.adsMogoNativeAdInfo = new SubutilNativeAdInfo();
			// Each ad gets its own AdsCount filled from the ration. setNwid also receives the
			// ration type, and the size and ad id are fixed values.
			AdsCount ads = new AdsCount();
			ads.setAppid(adapter.getAppID());
			ads.setNid(adapter.getRation().nid);
			ads.setType(adapter.getRation().type);
			ads.setNwid(adapter.getRation().type);
			ads.setAdsize("80");
			ads.setAdid("");

			// Only title, description and the icon and image URLs come from the ad; link and
			// rating are empty and every size is "0". If a getter throws, the partly filled map is
			// still attached and the item is still added.
			HashMap map = new HashMap();
			try {
				map.put("title", adRef.getTitle());
				map.put("description", adRef.getDesc());
				map.put("link", "");
				map.put("latype", "10");
				map.put("rating", "");
				map.put("icon_url", adRef.getIconUrl());
				map.put("icon_width", "0");
				map.put("icon_height", "0");
				map.put("image_url", adRef.getImgUrl());
				map.put("image_width", "0");
				map.put("image_height", "0");
				map.put("ration_name", "广点通");
			} catch (Exception e) {
				L.e("NativeCore", "gdt fail error:" + e.getMessage());
			}
			adapter.adsMogoNativeAdInfo.setContent(map);

			/** 设置监听器，记录显示和点击数量 */
			adapter.adsMogoNativeAdInfo
					.setSubutilNativeAdapterListener(new GuangDianTongItemListener(
							adapter, adRef, ads));

			adapter.infos.add(adapter.adsMogoNativeAdInfo);
		}
		L.d("NativeCore", "gdt request success");
		// The loaded count is the number of ads actually returned, which can be less than the
		// count requested in handle.
		adapter.ads.setAdr(infoList.size());
		adapter.sendResult(true, adapter.ads);
	}

	/**
	 * 这个函数广告状态改变的回调
	 */
	@Override
	public void onADStatusChanged(NativeADDataRef adRef) {
	}

	/**
	 * 这个是请求失败 ，记录错误码
	 */
	@Override
	public void onNoAD(int errorCode) {
		L.e("NativeCore", "gdt request fail ,errorCode is" + errorCode);
		// The failure path zeroes the loaded count exactly like requestTimeOut does.
		adapter.ads.setAdr(0);
		adapter.sendResult(false, adapter.ads);
	}
}
