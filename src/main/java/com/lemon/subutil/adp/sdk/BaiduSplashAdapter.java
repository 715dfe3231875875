/*
 * Runs a Baidu splash ad request for the mediation core. handle resolves the activity and config,
 * starts the splash timer and reads AppID and AdPlaceID from the ration key. It then creates a
 * SplashAd in the config center's custom view, with a BaiduSplashAdListener bound to this adapter.
 * sendResult stops the timer and keeps the core listener after a success but drops it after a
 * failure; requestTimeOut and finish also drop it, so later reports go nowhere.
 */
package com.lemon.subutil.adp.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.mobads.AdService;
import com.baidu.mobads.SplashAd;
import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.controller.SubutilCore;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigCenter;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtilTool;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 百度开屏
 */
public class BaiduSplashAdapter extends SubutilAdapter {

    private Activity activity = null;
    private SubutilConfigInterface adsMogoConfigInterface = null;
    private SubutilConfigCenter configCenter = null;
    /**
     * Placement ID from the ration key, passed to the SplashAd constructor.
     */
    private String AdPlaceID;
    public BaiduSplashAdapter(SubutilConfigInterface sci, Ration ration) {
        super(sci, ration);
    }

    @Override
    public Ration click() {
        return null;
    }

    /**
     * Only releases the core listener; no SDK object is held here to destroy.
     */
    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "baidu splash finish");
        if (adsMogoCoreListener == null) {
            return;
        }
        adsMogoCoreListener = null;
    }

    @Override
    public void handle() {
        L.d("AdsMOGO SDK", "baidu splash handle");
        // Any missing reference ends handle without a result and before the timer starts.
        adsMogoConfigInterface = adsMogoConfigInterfaceReference.get();
        if (adsMogoConfigInterface == null)
            return;
        WeakReference<Activity> activityReference = adsMogoConfigInterface.getActivityReference();
        if (activityReference == null)
            return;
        activity = activityReference.get();
        if (activity == null)
            return;
        configCenter =adsMogoConfigInterface.getSubutilConfigCenter();
        if (configCenter == null)
            return;

        try {
            // The timer starts first, so a stalled SDK still ends in requestTimeOut.
            startSplashTimer();
            // The ration key must be JSON with AppID and AdPlaceID; a parse error is caught below
            // and reported as a failure, which ends handle.
            JSONObject data = new JSONObject(getRation().key);
            String AppID = data.getString("AppID");
            AdPlaceID = data.getString("AdPlaceID");
            SplashAd.setAppSid(activity, AppID);
            // AdService only exists in the recommended Baidu SDK build
            try {
                // Without AdService the request still goes on to SplashAd, unless the current
                // config's extra flag bai is 1 or cannot be read, in which case it fails.
                Class<?> cls = Class.forName("com.baidu.mobads.AdService");
                if (cls != null) {
                    AdService.setChannelId("13b50d6f");
                }
            } catch (ClassNotFoundException e) {

                Log.e("AdsMOGO SDK", "您使用的百度SDK不是最佳版本。");
                Log.e("AdsMOGO SDK", "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
                Log.e("AdsMOGO SDK", "此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
                Log.e("AdsMOGO SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");

                Log.e("AdsMOGO SDK", "The Baidu SDK you are using is not the optimum one.");
                Log.e("AdsMOGO SDK",
                        "An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");
                try {
                    if (SubutilUtilTool.isEmulator(activity)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
                                .setTitle("提示")
                                .setPositiveButton("确认", new BaiduSplashDialogConfirmListener(this))
                                .setNegativeButton("取消", new BaiduSplashDialogCancelListener(this));
                        AlertDialog dialog = builder.create();

                        // Dialog errors are swallowed; only the bai check below decides whether
                        // the request continues.
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        dialog.show();
                    }
                } catch (Exception e1) {
                }
                try {
                    if (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().bai == 1) {
                        sendResult(false);
                        return;
                    }
                } catch (Exception e1) {
                    sendResult(false);
                    return;
                }

            }

        } catch (Exception e) {
            L.e("AdsMOGO SDK", "baidu splash err" + e);
            sendResult(false);
            return;
        }
        // Reached only when nothing above returned; the SplashAd is not stored, so outcomes arrive
        // only through the listener.
        new SplashAd(activity, configCenter.getCustomView(), new BaiduSplashAdListener(this), AdPlaceID, true);

    }

    @Override
    public void requestTimeOut() {
        // Base timeout handling runs first. ErrorPlayEnd then goes to the core if it is still
        // listening, and the listener is dropped even if that call throws.
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "baidu splash Time out");
        try {
            if (adsMogoCoreListener != null)
                adsMogoCoreListener.ErrorPlayEnd();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "baidu splash " + e.getMessage());
        }
        adsMogoCoreListener = null;
    }

    /**
     * Public, unlike the banner adapter's private version. A success leaves the listener set so
     * finish or requestTimeOut can still release it, while a failure drops it so only one failure
     * is delivered.
     */
    public void sendResult(boolean success) {
        shoutdownTimer();
        if (adsMogoCoreListener == null) {
            return;
        }
        if (success) {
            adsMogoCoreListener.requestAdSuccess(null, 44);
        } else {
            adsMogoCoreListener.requestAdFail(null);
            adsMogoCoreListener = null;
        }

    }

}
