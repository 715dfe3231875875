/*
 * Shows a banner ad for one ration. Only when the config center's ad type is 2 does handle() start
 * a timer, create and load a BannerView, size it and pass it to the config interface centred in a
 * RelativeLayout. sendResult stops the timer, reports success or failure to the core listener, and
 * then clears the listener so later results are dropped. clearCache destroys the banner, and a
 * timeout reports failure with whatever banner exists.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.SDKSrcConfig;

import org.json.JSONObject;

/**
 * <p>类描述：
 * 广点通横幅广告SDK
 */
public class GuangDianTongAdapter extends SubutilAdapter {

	BannerView banner;

	private SubutilConfigCenter configCenter;

	private Activity activity;

	private SubutilConfigInterface adsMogoConfigInterface;

	/**
	 * Layout width and height, holding either WRAP_CONTENT or a 320 by 50 size converted with the
	 * screen density.
	 */
	private double px320 ;
	private double px50 ;

	private double density;

	public GuangDianTongAdapter(SubutilConfigInterface adsMogoConfigInterface, Ration ration) {
		super(adsMogoConfigInterface, ration);
	}

	@Override
	public void handle() {

		adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
		if(adsMogoConfigInterface==null)return;
		if(adsMogoConfigInterface.getActivityReference()==null)return;
		activity = adsMogoConfigInterface.getActivityReference().get();
		if(activity == null)return;
		configCenter = adsMogoConfigInterface.getSubutilConfigCenter();
		if (configCenter == null) {
			return;
		}

		// Read before the try block so it is ready for any size branch.
		density = SubutilScreenCalc.getDensity(activity);

		try {
			// The key must hold string fields appid and pid; otherwise the catch reports failure.
			JSONObject jo = new JSONObject(this.getRation().key);

			String APPID = jo.getString("appid");
			String UNITID = jo.getString("pid");

			// For any other ad type nothing is loaded and no result is sent.
			if (configCenter.getAdType() == 2) {//banner

				startTimer();


				// When other sizes are not allowed, the request fails at once and the banner field
				// is passed as it stands.
				if (!adsMogoConfigInterface.getIsOtherSizes()) {
					sendResult(false, banner);
				}else {
					SDKSrcConfig.setSdkSrc("ADSMOGO");
					banner = new BannerView(this.activity, ADSize.BANNER, APPID, UNITID);
					banner.setRefresh(0);
					banner.setADListener(new GdtBannerAdListener(this));
					banner.loadAD();

					// Size 3 uses WRAP_CONTENT for both sides. Size 0 and the remaining sizes both
					// convert 320 by 50 through convertToScreenPixels.
					if (configCenter.getAdSize() == 3) {
						px320 = ViewGroup.LayoutParams.WRAP_CONTENT;
						px50 = ViewGroup.LayoutParams.WRAP_CONTENT;
					}else if(configCenter.getAdSize() == 0){
						px320 = SubutilScreenCalc.convertToScreenPixels(320, density);
						px50 = SubutilScreenCalc.convertToScreenPixels(50, density);
					}else if (!adsMogoConfigInterface.getIsOtherSizes()) {
						sendResult(false, null);
						return;
					}else {
						px320 = SubutilScreenCalc.convertToScreenPixels(320, density);
						px50 = SubutilScreenCalc.convertToScreenPixels(50, density);
					}

					// The int cast keeps WRAP_CONTENT's negative constant intact and truncates any
					// fractional pixels.
					RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int)px320, (int)px50);			
					layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					adsMogoConfigInterface.addMogoView(banner, layout);

				}					
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "gdt fail error:"+e.getMessage());
			sendResult(false, banner);
			return;
		}

	}

	final void sendResult(boolean isSucceed, ViewGroup view){
		// The timer is stopped before the checks, so it is stopped even when the result is
		// dropped.
		shoutdownTimer();
		if(activity == null || activity.isFinishing() || adsMogoCoreListener == null){
			return;
		}
		if (!isSucceed) {
			adsMogoCoreListener.requestAdFail(view);
		}else {
			adsMogoCoreListener.requestAdSuccess(view, this.getRation().type);
		}
		// Clearing the listener makes the first delivered result final; later calls return at the
		// check above.
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		if (banner != null) {
			// The banner's child views are removed before it is destroyed, and the field is nulled
			// so a later handle() builds a new one.
			banner.removeAllViews();
			banner.destroy();
			banner = null;
		}
		super.clearCache();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "GuangDianTong finish");
	}

	@Override
	public Ration click() {
		// The click is attributed to this adapter's ration.
		return this.getRation();
	}

	/**
	 * 方法功能说明：路由超时
	 * <p>输入参数：
	 * <p>返回类型：void
	 */
	@Override
	public void requestTimeOut(){
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "gdt requestTimeOut");
		// The base timeout handling runs first, then failure is reported with the current banner,
		// which may be null.
		sendResult(false, this.banner);
	}

}
