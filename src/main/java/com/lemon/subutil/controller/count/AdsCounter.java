/*
 * Reports ad impressions and clicks to the stats host "imp." + second domain + third domain, then
 * to third-party tracking URLs. Each report fills a URL template from SubutilRequestDomain with
 * String.format and adds device identifiers. It also adds a signature parameter, made from
 * lowercased fields plus a sign key passed through SubutilUtilTool.convertToHex, and sends a GET
 * through SubutilNetWorkHelper. countRIB takes its fields from an AdsCount. countClick reads the
 * config center and a Ration, then sends the AdsCount's click list. Status codes are only logged.
 */
package com.lemon.subutil.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.GetUserInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilRequestDomain;
import com.lemon.subutil.util.SubutilType;
import com.lemon.subutil.util.SubutilUtilTool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 广告统计处理类
 */
public final class AdsCounter {

	/**
	 * 展示统计
	 * 
	 * @param adsMogoCount
	 *            统计对象索引
	 * @param mContext
	 *            上下文
	 */
	public final void countRIB(AdsCount adsMogoCount, Context mContext) {
		L.i("AdsMOGO SDK", "countRIB start");
		// Stays null when adsMogoCount is null, so the empty check below returns before
		// adsMogoCount is dereferenced.
		String nidAndTypes = null;
		if (adsMogoCount != null) {
			StringBuffer nidAndTypesBuffer = new StringBuffer();
			HashMap nidAndTypeList = adsMogoCount.getNidAndType();
			int i = 0;
			// Joins the non-empty type values with commas in the map's iteration order: n1->"a|1",
			// n2->"", n3->"b" gives "a|1,b".
			Iterator iterator = nidAndTypeList.keySet().iterator();
			while (iterator.hasNext()) {
				Object nid = iterator.next();
				String type = (String) nidAndTypeList.get(nid);
				if (!TextUtils.isEmpty(type)) {
					// i counts values appended, not keys seen, so a skipped empty first entry
					// leaves no leading comma.
					if (i == 0)
						nidAndTypesBuffer.append(type);
					else {
						nidAndTypesBuffer.append("," + type);
					}
					i++;
				}
			}
			nidAndTypes = nidAndTypesBuffer.toString();
		}
		if (TextUtils.isEmpty(nidAndTypes)) {
			L.w("AdsMOGO SDK", "countRIB nidAndTypes is null");
			return;
		}
		String secondDomain = SubutilRequestDomain.getSecondDomain();
		// A random third domain is picked on every call; an empty domain list would make nextInt
		// throw.
		String defaultThirdDomain = SubutilRequestDomain
				.getThirdDomains().get(
						new Random().nextInt(SubutilRequestDomain.getThirdDomains().size()));
		String thridDomian = null;
		// A third domain set on the count wins, even an empty one; only null falls back to the
		// random pick.
		if (adsMogoCount.getThirdDomain() != null) {
			thridDomian = adsMogoCount.getThirdDomain();
		} else
			thridDomian = defaultThirdDomain;
		String mIMEI = GetUserInfo.getImei(mContext);
		String mAndroidID = GetUserInfo.getAndroidId(mContext);
		String macId = GetUserInfo.getIDByMAC(mContext);
		macId = macId.replace(":", "");
		String url = "https://imp." + secondDomain + thridDomian
				+ SubutilRequestDomain.urlStat;
		// Arguments must match the placeholders of urlStat in order; "|" in the type list becomes
		// "_".
		String RIBUrl = String.format(url, adsMogoCount.getAid(),
				adsMogoCount.getCn(), adsMogoCount.getAdtype(),
				nidAndTypes.replace("|", "_"), adsMogoCount.getBk(),
				adsMogoCount.getUuid(), mIMEI, mAndroidID, macId,
				GetUserInfo.getUtdid(mContext));
		RIBUrl = RIBUrl.toLowerCase();
		L.i("AdsMOGO SDK", "RIBUrl" + RIBUrl);
		// The signature input repeats the same fields with the same "_" swap and lowercasing. The
		// key is appended after lowercasing, so its case is kept.
		String RIBSpliter = "338" + adsMogoCount.getAid()
				+ adsMogoCount.getCn() + adsMogoCount.getAdtype()
				+ nidAndTypes.replace("|", "_") + adsMogoCount.getUuid();
		RIBSpliter = RIBSpliter.toLowerCase();
		RIBSpliter = RIBSpliter + "YOUR_STAT_SIGN_KEY";
		String mogostat = SubutilUtilTool.convertToHex(RIBSpliter);
		HashMap<String, String> RIBParams = new HashMap<String, String>();
		RIBParams.put("mogostat", mogostat);
		int code = new SubutilNetWorkHelper().getStatusCodeByGetType(
				RIBUrl, RIBParams);
		L.i("AdsMOGO SDK", "countRIB finish code-->" + code);
		// Third-party impressions go out only for bucket 0.
		if (adsMogoCount.getBk() == 0)
			sendThirdImp(adsMogoCount);
	}

	/**
	 * 点击统计
	 * 
	 * @param adsMogoConfiguration
	 *            广告接口
	 * @param adsMogoAdSource
	 *            配置对象索引
	 * @param adsMogoCount
	 *            统计对象索引
	 */
	public final void countClick(SubutilConfigInterface adsMogoConfiguration,
			Ration adsMogoAdSource, AdsCount adsMogoCount) {
		L.i("AdsMOGO SDK", "countClick start");
		if (adsMogoConfiguration == null)
			return;
		WeakReference<Activity> activity = adsMogoConfiguration
				.getActivityReference();
		if (null == activity) {
			return;
		}
		Activity mactivity = activity.get();
		if (mactivity == null) {
			return;
		}
		SubutilConfigCenter configCenter = adsMogoConfiguration
				.getSubutilConfigCenter();
		if (configCenter == null)
			return;

		// The reference is read again, and this check covers the Activity being cleared since the
		// earlier read.
		Context mContext = adsMogoConfiguration.getActivityReference().get();
		if (null == mContext) {
			L.e("AdsMOGO SDK", "countClick context is null,can not count click");
			return;
		}

		String secondDomain = SubutilRequestDomain.getSecondDomain();
		String defaultThirdDomain = SubutilRequestDomain
				.getThirdDomains().get(
						new Random().nextInt(SubutilRequestDomain.getThirdDomains().size()));

		// The Ration's third domain is used when non-null and non-empty; otherwise the random one
		// is used.
		String url = "https://imp."
				+ secondDomain
				+ (null != adsMogoAdSource.thirdDomain
						&& !adsMogoAdSource.thirdDomain.equals("") ? adsMogoAdSource.thirdDomain
						: defaultThirdDomain) + SubutilRequestDomain.urlClick;

		String appid = configCenter.getAppid();

		String nid = adsMogoAdSource.nid;

		int adtype = adsMogoAdSource.type;

		String uuid = GetUserInfo.getDeviceID(mContext);

		// Click type by the center's ad type: 2 gives 15 for a Banner with positive width and
		// height, else 1; 8 gives 11; 16 gives 10; 128 gives 6. Any other value, or an exception
		// in the banner check, keeps 1.
		int clickType = 1;
		switch (configCenter.getAdType()) {
		case 2:
			try {
				if(configCenter.getSubutilType() == SubutilType.Banner && configCenter.getWidth() > 0 && configCenter.getHeight() > 0) {
					clickType = 15;
				}else{
					clickType = 1;
				}
			}catch(Exception e) {
				// 出错时保持默认点击类型
			}
			break;
		case 8:
			clickType = 11;
			break;
		case 16:
			clickType = 10;
			break;
		case 128:
			clickType = 6;
			break;
		}

		// The country code comes from the current config data, not from the center's own
		// getCountryCode.
		String cc = configCenter.adsMogoConfigDataList.getCurConfigData().getCountryCode();
		String financycc = null;
		if (adsMogoAdSource.isCc)
			financycc = adsMogoAdSource.cc;
		else {
			financycc = "?";
		}
		// Ends as "?" unless the Ration has isCc set and a non-empty cc.
		financycc = (TextUtils.isEmpty(financycc)) ? "?" : financycc;

		String mIMEI = GetUserInfo.getImei(mactivity);
		String mAndroidID = GetUserInfo.getAndroidId(mactivity);
		String macID = GetUserInfo.getIDByMAC(mactivity);
		macID = macID.replace(":", "");
		String clickUrl = String.format(url, appid, cc, nid, adtype,
				Integer.valueOf(clickType), "0",
				TextUtils.isEmpty(adsMogoAdSource.tag) ? "0" : adsMogoAdSource.tag, financycc, uuid,
				mIMEI, mAndroidID, macID, GetUserInfo.getUtdid(mactivity));
		L.i("AdsMOGO SDK", "clickUrl:" + clickUrl);
		// For example, cc "cn", appid "app", nid "n1", adtype 2, clickType 15 and uuid "u" give
		// "cnappn1215u", which is lowercased before the key is appended.
		String crc = cc + appid + nid + adtype + clickType + uuid;
		crc = crc.toLowerCase();
		crc = crc + "YOUR_STAT_SIGN_KEY";
		String crc32 = SubutilUtilTool.convertToHex(crc);
		HashMap<String, String> clickParams = new HashMap<String, String>();
		clickParams.put("c", crc32);
		int code = new SubutilNetWorkHelper().getStatusCodeByGetType(
				clickUrl, clickParams);
		L.i("AdsMOGO SDK", "countClick finish code-->" + code);
		// Third-party clicks are sent whatever status the stats request returned.
		sendThirdClick(adsMogoCount);
	}

	/**
	 * 处理展示第三方统计
	 * 
	 * @param adsMogoCount
	 *            广告统计数据
	 */
	private static void sendThirdImp(AdsCount adsMogoCount) {
		if (adsMogoCount == null)
			return;
		List impList = adsMogoCount.getImpList();
		if (impList == null)
			return;
		L.i("AdsMOGO SDK", "sendThirdImp imp start size:" + impList.size());
		// Each URL is requested in turn; an exception on one is logged and the loop goes on.
		for (int i = 0; i < impList.size(); i++) {
			String impUrl = (String) impList.get(i);
			int code = -1;
			try {
				code = new SubutilNetWorkHelper().getStatusCodeByGetType(impUrl);
				L.i("AdsMOGO SDK", "sendThirdImp imp url:" + impUrl
						+ " finish code:" + code);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
			}
		}
	}

	/**
	 * 处理点击第三方统计
	 * 
	 * @param adsMogoCount
	 *            统计对象索引
	 */
	private static void sendThirdClick(AdsCount adsMogoCount) {
		if (adsMogoCount == null)
			return;
		List clickList = adsMogoCount.getClickList();
		if (clickList == null)
			return;
		L.i("AdsMOGO SDK", "sendThirdClick click start size:"
				+ clickList.size());
		for (int i = 0; i < clickList.size(); i++) {
			String clickUrl = (String) clickList.get(i);
			try {
				// Uses requestUrlByGet, while the impression path uses getStatusCodeByGetType.
				int code = new SubutilNetWorkHelper()
						.requestUrlByGet(clickUrl);
				L.i("AdsMOGO SDK", "sendThirdClick click url:" + clickUrl
						+ " finish code:" + code);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
			}
		}
	}

}
