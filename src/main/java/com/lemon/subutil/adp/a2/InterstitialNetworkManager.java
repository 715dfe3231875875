/*
 * Tries a server-supplied list of interstitial rations one at a time until one loads, and falls
 * back to the owning adapter's API ad when the list runs out. Each ration becomes a SubutilAdapter
 * registered with this manager as its listeners, so load, show, click and close events come back
 * here and are passed on to the SubutilItlAdapter. The NidAndType map links each reduced ration
 * type to the type the server sent, and that value fills the tracking URLs. Clicks are reported at
 * most once, as is the final impression.
 */
package com.lemon.subutil.adp.a2;

import android.os.Handler;
import android.view.ViewGroup;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.itl.SubutilInterstitial;
import com.lemon.subutil.itl.SubutilInterstitialCore;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 服务器返回的多个广告依次请求控制
 */
public final class InterstitialNetworkManager extends SubutilInterstitialCore {
	/**
	 * Rations still to try; the head is removed as each one is requested.
	 */
	private ArrayList rations;
	final SubutilItlAdapter adapter;
	private int originalType;
	/**
	 * Latches that block a second click report and a second final impression report.
	 */
	private boolean clickReported;
	private boolean impReported;
	public boolean adReady;
	private String adId = "0";
	public boolean interstitialEnded;

	public InterstitialNetworkManager(SubutilItlAdapter adapter, SubutilInterstitial itl, ArrayList rations) {
		super(itl);
		this.adapter = adapter;
		// The clone is shallow: removals below leave the caller's list intact, but the type
		// rewrite changes the shared Ration objects.
		this.rations = (ArrayList) rations.clone();
		// Saved because requestAdSuccess overwrites the adapter's ration type; onInterstitialEnd
		// restores it.
		originalType = adapter.getRation().type;
	}

	public final void buildAndRequestAdapter() { //build the next adapter instance and request it
		if (rations != null && rations.size() > 0) {
			if (adapter.configInterface != null) {
				// Removes the previous adapter's weak reference from the inherited map and posts
				// its cleanup before the next adapter becomes current.
				WeakReference reqWeak = (WeakReference)adapterRefs.remove(currentAdapterKey);
				Handler handle = adapter.configInterface.getHandler();
				if (handle != null) {
					handle.post(new AdapterCleanupRunnable(this, reqWeak));
				}
			}
			Ration ration = (Ration) rations.remove(0);
			L.i("Mediation SDK", "S2sSDKAdapterCore bulidAndRequestAdapter");
			int type = ration.type;
			// Strips the type offset: 2003 becomes 3 and 1205 becomes 5, while 2000 and anything
			// up to 1200 pass unchanged.
			if (type > 2000) {
				ration.type = type - 2000;
			} else if (type > 1200 && ration.type < 2000) {
				ration.type = type - 1200;
			}
			SubutilAdapter newAdapter = SubutilAdapterHelper.createAdapter(adapter.configInterface, ration, false);
			if (newAdapter != null) {
				L.i("Mediation SDK", String.format("s2s request interstitial sdkad info: \nkey: %s\ntype: %s", ration.key, ration.type));
				// Maps reduced to original type, e.g. "3" to "2003", so callbacks that only see
				// the reduced type can recover the server's value.
				networkInfo.getNidAndType().put(ration.type + "", type + "");
				currentAdapterKey = newAdapter.toString();
				WeakReference weakReference = new WeakReference(newAdapter);
				adapterRefs.put(currentAdapterKey, weakReference);
				newAdapter.setSubutilCoreListener(this);
				newAdapter.setSubutilInterstitialShowListener(this);
				newAdapter.setSubutilCorePlayEndListener(this);
				newAdapter.setSubutilInterstitialCloseedListener(this);
				newAdapter.setSubutilVideoReward(this);
				newAdapter.setSubutilInterstitialCore(this);
				newAdapter.handle();
				return;
			} else {
				// A ration with no adapter counts as a failure, so requestAdFail recurses into the
				// next ration, one level deeper per unusable ration.
				requestAdFail(null);
			}
		} else {
			// The list is exhausted, so the owning adapter shows its own API ad instead.
			adReady = false;
			adapter.showApiAd();
		}
	}
	
	@Override
	public final void requestAdFail(ViewGroup adsMogoAdTableLayout) {
		adReady = false;
		buildAndRequestAdapter();
	}

	@Override
	public final void countClick(Ration ration) {
		if (ration != null) {
			// The click is reported under the original server type, looked up from the ration's
			// reduced type.
			reportClick(adId, (String) networkInfo.getNidAndType().get(ration.type + ""));
		}
		adapter.sendInterstitialClickCount();
	}

	@Override
	public final void ErrorPlayEnd() {
	}

	@Override
	public final void requestAdSuccess(ViewGroup adsMogoAdTableLayout,
			int adcontentType) { //only for interstitial
		L.i("Mediation SDK", "s2s Interstitial sdk requestAdSuccess type:" + adcontentType);
		adReady = true;
		// Maps the reduced type back, e.g. 3 to 2003, into the owning adapter's ration; a type
		// absent from the map makes parseInt throw.
		adapter.getRation().type = Integer.parseInt((String)networkInfo.getNidAndType().get(adcontentType + ""));
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final void onInterstitialShowed() {
	}

	@Override
	public final void onInterstitialShowSucceed(Ration ration) {
		if (ration != null) {
			// With ud false this is the final impression, sent with [m_succeed] set to 2.
			reportImpression(false, (String) networkInfo.getNidAndType().get(ration.type + ""), adId);
		}
		adapter.sendInterstitialShowSucceed();
	}
	
	/**
	 * Joins every original type in NidAndType with underscores, e.g. {"3":"2003","5":"1205"} gives
	 * "2003_1205" in HashMap order; returns null when adInfo or the map is missing, the map is
	 * empty, or anything throws.
	 */
	private String buildNidString() {
		String nwid = null;
		HashMap nidMap = null;
		try {
			if (networkInfo != null)
				nidMap = networkInfo.getNidAndType();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			if (nidMap != null) {
				StringBuffer stringBuffer = new StringBuffer();
				Iterator iter = nidMap.keySet().iterator();
				while (iter.hasNext()) {
					String typeId = (String)iter.next();
					String nid = (String)nidMap.get(typeId);
					stringBuffer.append(nid).append("_");
				}
				// 关联了广告id 
				if (adapter.adInfo != null && stringBuffer != null && stringBuffer.length() > 1) {
					// start string from 0 and end lastindex-1
					nwid = stringBuffer.substring(0, stringBuffer.length() - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return nwid;
	}
	
	@Override
	public final void reportRevenue(String competetor, double revene) {
	}

	/**
	 * report click to s2s
	 * 
	 * @param adId
	 *            the ad id corresponding to this interstitial view.
	 * @param nwId
	 *            the ad id(corresponding to advertisement platform admob or other) corresponding to click number statistical view
	 */
	public final void reportClick(String adId, String nwId) {
		// Null ids become "0" before being substituted into the URL placeholders.
		if (adId == null) {
			adId = "0";
		}
		// 关联了广告id并且未上报
		if (adapter.adInfo != null && adapter.adInfo.getSdk_clk_url() != null && !clickReported) {
			for (int i = 0; i < adapter.adInfo.getSdk_clk_url().size(); i++) {
				String clickURL = (String)adapter.adInfo.getSdk_clk_url().get(i);
				clickURL = clickURL.replace("[m_sdkver]", "338");
				clickURL = clickURL.replace("[m_adid]", adId);
				clickURL = clickURL.replace("[m_nwid]", nwId);
				new Thread(new UrlGetRunnable(this, clickURL)).start(); 
			}
			clickReported = true;
		}
	}

	/**
	 * report impression to client
	 * 
	 * @param ud
	 *            true reports succeed 0 and leaves later reports open; false reports succeed 2 and marks the impression as reported
	 * @param nwId
	 *            the ad id(corresponding to advertisement platform admob or other) corresponding to impression number statistical view
	 * @param adId
	 *            the ad id corresponding to this interstitial view.
	 */
	public final void reportImpression(boolean ud, String nwId, String adId) {
		if (adId == null) {
			adId = "0";
		}
		// 关联了广告id并且未上报
		if (adapter.adInfo != null && adapter.adInfo.getSdk_imp_url() != null && !impReported) {
			for (int i = 0; i < adapter.adInfo.getSdk_imp_url().size(); i++) {	
				String impressionURL = (String)adapter.adInfo.getSdk_imp_url().get(i);
				impressionURL = impressionURL.replace("[m_sdkver]", "338");
				impressionURL = impressionURL.replace("[m_adid]", adId);
				impressionURL = impressionURL.replace("[m_nwid]", nwId);	
				// [m_succeed] is 0 for a load-time report and 2 for the shown report; only the
				// latter sets impReported, so a load report never blocks the show report.
				int succeed = 2;
				if (ud) {
					succeed = 0;
				}
				impressionURL = impressionURL.replace("[m_succeed]", succeed + "");
				new Thread(new ImpUrlRequestRunnable(this, impressionURL)).start();
			}
			if (!ud) {
				impReported = true;
			}

		}
	}

	@Override
	public final void onInterstitialEnd() { //when the interstitial already playend , will call this callback 
		interstitialEnded = true;
		// Restores the type saved at construction, undoing requestAdSuccess, before falling back
		// to the API ad.
		adapter.getRation().type = originalType;
		adapter.showApiAd();
	}

	@Override
	public final void playEnd() {//when the interstitial playing end , will call this callback 
	}
	
	
	@Override
	public final void onInterstitialCloseed() { //after user clicked interstitial close button, will call this callback 
		// false marks a close by the user; the automatic-close callback below passes true.
		adapter.sendInterstitialCloseed(false);
	}

	@Override
	public final void onInterstitialAutomaticClosingCloseed() { //when the interstitial reach the automatic closing time limit , will call this callback 
		adapter.sendInterstitialCloseed(true);
	}
	
	@Override
	public final void requestAdSuccess(ViewGroup adsMogoAdTableLayout, int width, int height,
			int adcontentType) {
		
	}

	/**
	 * Sends the load-time impression only for adapters that support loading; those without load
	 * support are reported in showInterstitialAd instead. Nothing is sent when buildNidString
	 * returns null.
	 */
	public final void reportRequestSuccess() {
		try {
			WeakReference curReqWeak = (WeakReference) adapterRefs.get(currentAdapterKey);
			if (curReqWeak != null) {
				L.d("Mediation SDK", "requestAdSuccess curReqWeak not is null");
				SubutilAdapter  curReqInstance = (SubutilAdapter) curReqWeak.get();
				// adapters without load support report when shown instead
				if (curReqInstance != null && !curReqInstance.isSupportLoad()) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nwId = buildNidString();
		if (nwId != null) {
			reportImpression(true, nwId, adId);
		}
	}

	/**
	 * Shows through the current adapter on the interstitial's handler; a missing or collected
	 * adapter, or any exception, ends the interstitial and falls back to the API ad.
	 */
	@Override
	public final void showInterstitialAd(boolean playClearly) {
		try {
			WeakReference curReqWeak = (WeakReference) adapterRefs.get(currentAdapterKey);
			if (curReqWeak != null) {
				L.d("Mediation SDK", "showInterstitialAD curReqWeak not is null");
				SubutilAdapter  curReqInstance = (SubutilAdapter) curReqWeak.get();
				if (curReqInstance != null) {
					// Adapters without load support get their load-time impression here, just
					// before showing.
					if (!curReqInstance.isSupportLoad()) {
						String nwId = buildNidString();
						if (nwId != null) {
							reportImpression(true, nwId, adId);
						}
					}
					interstitial.handler.post(new InterstitialShowTask(this, curReqInstance));
				} else {
					L.i("Mediation SDK", "showInterstitialAD curReqAdapter is null");
					onInterstitialEnd();
				}
			} else {
				L.i("Mediation SDK", "showInterstitialAD curReqWeak is null");
				onInterstitialEnd();
			}
		} catch (Exception e) {
			L.e("Mediation SDK", "showInterstitialAD e:" + e.getMessage());
			onInterstitialEnd();
		}
	}
}
