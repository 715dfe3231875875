/*
 * Mediation core the s2s adapter uses to run one SDK ad at a time. It strips offsets from the
 * ration type, creates an adapter, finishes one previously tracked adapter and tracks the new one
 * in adapterMap under its toString key as pending. Success promotes the pending key to current and
 * restores the original type before reporting to SubutilS2sAdapter. Failure removes the pending
 * adapter, finishes it on the layout handler and posts an S2sRunnable for the s2s adapter. Click
 * and impression URLs from the s2s entity are filled in and fired on new threads, and rotation
 * controls are no-ops.
 */
package com.lemon.subutil.adp.a2;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.listener.SubutilListener;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class S2sBannerCore extends SubutilCore {

	private SubutilS2sAdapter s2sAdapter;

	public S2sBannerCore(SubutilS2sAdapter s2sAdapter,
			SubutilLayout adlyt) {
		super(adlyt);
		this.s2sAdapter = s2sAdapter;
	}

	public AdsCount getAdsCount() {
		return this.adsCount;
	}

	@Override
	protected void buildAndRequestAdapter(Ration ad) {
		L.i("AdsMOGO SDK", "s2s bulidAndRequestAdapter");
		// Created on the first request from the layout's current activity.
		if (this.adsCount == null) {
			this.adsCount = new AdsCount(this.subutilLayout.activityReference.get());
		}
		int adType = ad.type;
		// Offsets are stripped, so 2005 becomes 5 and 1205 becomes 5, while exactly 2000, 1200 and
		// anything below 1200 stay unchanged.
		if (adType > 2000) {
			ad.type = (adType - 2000);
		} else if (adType > 1200 && ad.type < 2000) {
			ad.type = (adType - 1200);
		}
		SubutilAdapter adapter = SubutilAdapterHelper.createAdapter(this.subutilLayout, ad, true);
		if (adapter != null) {
			L.i("AdsMOGO SDK", String.format("s2s request sdkad info: \nkey: %s\ntype: %s", ad.key, ad.type));
			// Maps the stripped type to the original, e.g. "5" to "2005", for requestAdSuccess to
			// restore; a later request with the same stripped type overwrites the entry.
			this.adsCount.getNidAndType().put(ad.type + "", adType + "");

			if (this.adapterMap != null && this.adapterMap.size() > 0) {
				String pClassName = null;
				// Only the last key the iterator yields is kept, so the iteration order of
				// adapterMap decides which adapter gets finished.
				Iterator<String> it = this.adapterMap.keySet().iterator();
				while (it.hasNext()) {
					String className = it.next();
					pClassName = className;
				}
				if (!TextUtils.isEmpty(pClassName)) {
					SubutilAdapter pAdapter = this.adapterMap.get(pClassName).get();
					if (pAdapter != null) {
						pAdapter.finish();
					}
				}
			}
			this.pendingAdapterKey = adapter.toString();
			// The map holds a weak reference, so tracking here does not keep the adapter alive.
			WeakReference<SubutilAdapter> weakRef = new WeakReference<SubutilAdapter>(adapter);
			if (this.adapterMap != null) {
				this.adapterMap.put(this.pendingAdapterKey, weakRef);
			}

			// Listener and core are set before handle() so the adapter's success or failure calls
			// reach this core.
			adapter.setSubutilCoreListener(this);
			adapter.setSubutilCore(this);

			adapter.handle();
		} else {
			// A type with no adapter counts as a failed request.
			requestAdFail(null);
		}
	}

	@Override
	public void countClick(Ration ration) {
		L.i("AdsMOGO SDK", "s2s SDK countClick");
		if (ration != null) {
			sendClick("0", ration.type + "");
		}
	}

	/**
	 * Set after the first batch of click URLs is sent, so later clicks on this core send none.
	 */
	private boolean clickReported = false;

	//优化sdk点击统计
	public void sendClick(String adid, String nwid) {
		// Each click URL gets [m_sdkver], [m_adid] and [m_nwid] replaced, e.g. adid "0" and nwid
		// "5", and is requested on its own thread; nothing is sent without an s2s entity or a
		// click URL list.
		if(adid == null){
			adid = "0";
		}
		if(s2sAdapter.s2sEntity == null){
			return;
		}
		if (s2sAdapter.s2sEntity.getSdk_clk_url() != null && !clickReported) {
			for (int i = 0; i < s2sAdapter.s2sEntity.getSdk_clk_url().size(); i++) {
				String clkUrl = s2sAdapter.s2sEntity.getSdk_clk_url().get(i);
				clkUrl = clkUrl.replace("[m_sdkver]", "338")
						.replace("[m_adid]", adid).replace("[m_nwid]", nwid);
				new Thread(new UrlGetRunnable(this, clkUrl)).start();
			}
			clickReported = true;
		}
	}

	//优化sdk展示统计
	public void sendImpression(String adid, String nwid, boolean success) {
		// Unlike clicks, impressions are not deduplicated: every call fires each impression URL
		// again, with [m_succeed] set to 1 or 0.
		if(adid == null){
			adid = "0";
		}
		if(s2sAdapter.s2sEntity == null){
			return;
		}
		if (s2sAdapter.s2sEntity.getSdk_imp_url() != null) {
			for (int i = 0; i < s2sAdapter.s2sEntity.getSdk_imp_url().size(); i++) {
				String impUrl = s2sAdapter.s2sEntity.getSdk_imp_url().get(i);
				impUrl = impUrl.replace("[m_sdkver]", "338")
						.replace("[m_adid]", adid)
						.replace("[m_nwid]", nwid)
						.replace("[m_succeed]", success ? "1" : "0");
				new Thread(new ImpUrlRequestRunnable(this, impUrl)).start();
			}
		}
	}
		

	@Override
	public SubutilListener getSubutilListener() {
		// This core keeps no outside listener; the setter below ignores its argument.
		return null;
	}

	@Override
	public void setSubutilListener(SubutilListener huangdiListener) {
	}

	@Override
	public void resumeRotate() {
	}

	@Override
	public void adwoPuseRotate() {
	}

	@Override
	public void pauseRotate() {
	}

	@Override
	public void startRotate(boolean isShow) {
	}

	public SubutilAdapter getCurrentAdapter() {
		// currentAdapterKey is set only by requestAdSuccess, so before a success this returns
		// null.
		if (!TextUtils.isEmpty(currentAdapterKey) && this.adapterMap != null) {
			return this.adapterMap.get(currentAdapterKey).get();
		}
		return null;
	}

	public SubutilAdapter removeCurrentAdapter() {
		if (!TextUtils.isEmpty(currentAdapterKey) && this.adapterMap != null) {
			return this.adapterMap.remove(currentAdapterKey).get();
		}
		return null;
	}

	@Override
	public void rotateNow() {
	}

	@Override
	public void requestAdFail(ViewGroup layout) {
		L.i("AdsMOGO SDK", "S2sAdapterCore (requestAdFail)");
		// A failed view, when given, is removed on the layout's handler thread.
		if (layout != null) {
			if (subutilLayout != null) {
				subutilLayout.handler.post(new RemoveAdViewRunnable(this, layout));
			}
		}

		// The pending adapter is dropped from the map here, then finished and cleared on the
		// handler before S2sRunnable is posted.
		WeakReference<SubutilAdapter> weakRef = this.adapterMap.remove(this.pendingAdapterKey);
		if (subutilLayout != null) {
			subutilLayout.handler.post(new AdapterCleanupRunnable(this, weakRef));
			subutilLayout.handler.post(new S2sRunnable(s2sAdapter));
		}
	}

	@Override
	public void requestAdSuccess(ViewGroup layout, int currentAdType) {
		// The stripped type must have been recorded by buildAndRequestAdapter; e.g. currentAdType
		// 5 looks up "5" and restores 2005 on the ration.
		s2sAdapter.setRequestPending(false);
		this.currentAdapterKey = this.pendingAdapterKey;
		s2sAdapter.getRation().type = Integer.parseInt((String) this.adsCount.getNidAndType().get(currentAdType + ""));
		s2sAdapter.sendSdkResult(true, layout, true);
	}

	@Override
	public void requestAdSuccess(ViewGroup layout, int currentAdType, int width,
			int height) {
		// Same as the two-argument form, but passes the ad's width and height through
		// sendSdkResultWithSize.
		s2sAdapter.setRequestPending(false);
		this.currentAdapterKey = this.pendingAdapterKey;
		s2sAdapter.getRation().type = Integer.parseInt((String) this.adsCount.getNidAndType().get(currentAdType + ""));
		s2sAdapter.sendSdkResultWithSize(true, layout, width, height);
	}
}
