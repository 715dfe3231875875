/*
 * Background request for the s2s adapter that fetches the s2s URL, parses the response into
 * adapter.s2sEntity and then branches on ad type. For splash (type 32) it writes the ad's fields
 * into a per-app SharedPreferences file and starts S2sCacheRunnable to cache the image; failures
 * go to the splash callback. For other types it resolves the tracking JavaScript, caching each
 * script by URL. It then posts S2sRunnable to the layout handler when networks are present and
 * calls handleNoNetworks otherwise.
 */
package com.lemon.subutil.adp.a2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.util.L;

import java.util.ArrayList;

import org.json.JSONArray;

final class S2sRequestRunnable implements Runnable {

	final SubutilS2sAdapter adapter;

	S2sRequestRunnable(final SubutilS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		String s2sUrl = adapter.getS2sUrl();
		L.e("AdsMOGO SDK", "自动优化 请求地址:" + s2sUrl);
		// An empty URL or an empty response fails the request before parsing.
		if(TextUtils.isEmpty(s2sUrl)){
			adapter.sendResult(false, null);
		}else{
			String httpRequesGetHtml = adapter.httpRequestGetHtml(s2sUrl);
			if (TextUtils.isEmpty(httpRequesGetHtml)) {
				L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
				adapter.sendResult(false, null);
			} else {
				try {
					// A parse exception is treated like a missing entity, so both end up in the
					// null branch below.
					adapter.s2sEntity = adapter.parseS2sXml(httpRequesGetHtml);
				} catch (Exception e) {
					adapter.s2sEntity = null;
					L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
					e.printStackTrace();
				}

				if (adapter.s2sEntity == null) {
					L.e("AdsMOGO SDK", " S2sEntity is null");
					// For splash, a missing entity goes only to the callback, if one is set, and
					// no result is sent.
					if (adapter.configCenter.getAdType() == 32) {
						if (adapter.splashCallback != null) {
							adapter.splashCallback.onCacheFailed();
						}
					} else {
						adapter.sendResult(false, null);
					}
				} else {

					if (adapter.configCenter.getAdType() == 32) {
						// Splash fields are stored only when an image URL exists, since the image
						// is what gets cached afterwards.
						if (adapter.s2sEntity.getImgUrl() != null) {
							if(!TextUtils.isEmpty(adapter.s2sEntity.getAdid())){
								// For types 1027 and 2027 with a non-empty ad id, that ad id
								// replaces the ration's nid before nid is stored below.
								if(adapter.s2sEntity.getType() == 1027 || adapter.s2sEntity.getType() == 2027){
									adapter.getRation().nid = adapter.s2sEntity.getAdid();
								}
							}
							// This name must match the one S2sCacheRunnable caches the image
							// under; each field is committed in its own edit.
							SharedPreferences pre = adapter.context
									.getSharedPreferences(adapter.configCenter.getAppid()
											+ "MOGO" + adapter.prefsSuffix,
											Activity.MODE_PRIVATE);
							pre.edit()
									.putString("adt",
											adapter.s2sEntity.getAdt()).commit();
							pre.edit()
									.putString("ade",
											adapter.s2sEntity.getAde()).commit();
							pre.edit()
									.putString("link",
											adapter.s2sEntity.getLink()).commit();
							pre.edit()
									.putString("sid",
											adapter.s2sEntity.getSid()).commit();
							pre.edit()
									.putString("appid",
											adapter.configCenter.getAppid()).commit();
							pre.edit()
									.putString("key",
											adapter.getRation().key).commit();
							pre.edit()
									.putString("nid",
											adapter.getRation().nid).commit();
							pre.edit().putInt("type", adapter.getRation().type).commit();
							int la_type = 0;
							// When the entity marks a download extension, la_type2 is stored as
							// laType instead of la_type.
							if (adapter.s2sEntity.isDownloadExtension()) {
								la_type = adapter.s2sEntity.getLa_type2();
							} else {
								la_type = adapter.s2sEntity.getLa_type();
							}
							pre.edit().putInt("laType", la_type).commit();
							pre.edit()
									.putString("appName",
											adapter.s2sEntity.getTitle()).commit();
							pre.edit().putString("dr", adapter.dr).commit();
							pre.edit()
									.putString("pkg",
											adapter.s2sEntity.getPkg()).commit();
							pre.edit()
									.putInt("promptInstall",
											adapter.s2sEntity.getPromptInstall()).commit();

							int cw = 0;
							int ch = 0;
							// wh is "width,height", e.g. "640,960" gives cw 640 and ch 960; fewer
							// than two parts leaves both 0, and a bad height alone keeps the
							// parsed width.
							if (!TextUtils.isEmpty(adapter.s2sEntity.getWh())) {
								String[] wh = adapter.s2sEntity.getWh().split(",");
								if (wh.length > 1) {
									try {
										cw = Integer.parseInt(wh[0]);
										ch = Integer.parseInt(wh[1]);
									} catch (Exception e) {
									}
								}
							}
							pre.edit().putInt("cw", cw).commit();
							pre.edit().putInt("ch", ch).commit();
							pre.edit().putString("country", adapter.configCenter.getCountryCode())
							.commit();

							String iurl = "";
							String curl = "";
							// Tracking URL lists are stored as JSON array strings, e.g. ["a","b"];
							// a missing list stores an empty string.
							if (adapter.s2sEntity.getImp_url() != null) {
								JSONArray jArray = new JSONArray();
								for (int i = 0; i < adapter.s2sEntity.getImp_url()
										.size(); i++) {
									jArray.put(adapter.s2sEntity.getImp_url().get(i));
								}
								iurl = jArray.toString();
							}

							if (adapter.s2sEntity.getClk_url() != null) {
								JSONArray jArray = new JSONArray();
								for (int i = 0; i < adapter.s2sEntity.getClk_url()
										.size(); i++) {
									jArray.put(adapter.s2sEntity.getClk_url().get(i));
								}
								curl = jArray.toString();
							}
							pre.edit().putString("iurl", iurl).commit();
							pre.edit().putString("curl", curl).commit();
							// Image caching runs on its own thread, after all fields are
							// committed.
							new Thread(new S2sCacheRunnable(this)).start();

						} else {
							// With no image URL, the failure goes to the splash callback and is
							// logged only when a callback exists.
							if (adapter.splashCallback != null) {
								adapter.splashCallback.onCacheFailed();
								L.e("AdsMOGO SDK",
										"Splash Cache Failure imageUrl is null type:"
												+ adapter.getRation().type);
							}
						}
					} else {
						try {
							ArrayList<String> jsArray = adapter.s2sEntity
									.getMogo_adjs_url();
							ArrayList<String> mogo_adjs = new ArrayList<String>();
							// Scripts are cached in the adomogojs preferences keyed by URL, so
							// each URL is fetched from the network only while its stored entry is
							// empty.
							SharedPreferences pre = adapter.context
									.getSharedPreferences("adomogojs",
											Activity.MODE_PRIVATE);
							if (jsArray != null && jsArray.size() > 0) {
								for (int i = 0; i < jsArray.size(); i++) {
									String jsUrl = jsArray.get(i);
									L.e("AdsMOGO SDK",
											"s2s banner ad js url ==  " + jsUrl);
									String js = "";
									if (TextUtils.isEmpty(pre.getString(jsUrl,
											""))) {
										L.e("AdsMOGO SDK",
												"s2s banner ad js  从网络获取并缓存");
										js = new SubutilNetWorkHelper(5000)
												.getContentByGetType(jsUrl);
										// An empty download is stored too, so the next request
										// sees an empty entry and fetches again.
										pre.edit()
												.putString(jsUrl, js).commit();
									} else {
										L.e("AdsMOGO SDK",
												"s2s banner ad js 缓存中读取");
										js = pre.getString(jsUrl, "");
									}
									// One empty script discards all of them, so the ad's scripts
									// are used only as a complete set.
									if (TextUtils.isEmpty(js)) {
										L.e("AdsMOGO SDK",
												"s2s banner ad js 存在异常");
										mogo_adjs = new ArrayList<String>();
										break;
									} else {
										mogo_adjs.add(js);
									}
								}
							} else {
								L.e("AdsMOGO SDK", "s2s banner js url 没有返回");
							}
							// Preference order: the ad's own scripts, then those from
							// configCenter; otherwise JS counting is switched off, which is the
							// flag read by getIsJsCount.
							if (mogo_adjs.size() > 0) {
								L.e("AdsMOGO SDK", "使用AD中的js");
								adapter.mogoJs = mogo_adjs;
								adapter.configCenter.setIsJsCount(true);
							} else {
								if (adapter.configCenter.getMogo_js() != null
										&& adapter.configCenter.getMogo_js().size() > 0) {
									L.e("AdsMOGO SDK", "使用get中的js");
									adapter.mogoJs = adapter.configCenter.getMogo_js();
									adapter.configCenter.setIsJsCount(true);
								} else {
									L.e("AdsMOGO SDK", "使用之前逻辑发送统计");
									adapter.configCenter.setIsJsCount(false);
								}
							}

						} catch (Exception e) {
							// Any exception while resolving scripts fails the request and returns
							// before the network check.
							adapter.sendResult(false, null);
							e.printStackTrace();
							return;
						}

						// A null or empty network list both go to handleNoNetworks; with networks
						// but no layout or handler, nothing is posted and no result is sent.
						if (adapter.s2sEntity.getNetworks() == null) {
							adapter.handleNoNetworks();
						} else {
							if (adapter.s2sEntity.getNetworks().size() > 0) {
								if (adapter.adLayout != null) {
									Handler handler = adapter.adLayout.getHandler();
									if (handler != null) {
										handler.post(new S2sRunnable(adapter));
									}
								}
							} else {
								adapter.handleNoNetworks();
							}
						}
					}
				}
			}
		}
	}
}
