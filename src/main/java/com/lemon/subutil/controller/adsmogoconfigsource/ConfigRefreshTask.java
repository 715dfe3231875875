/*
 * Runs one config refresh for its ConfigSourceLoader and stores the results in that loader's
 * shared fields. It takes the config center from the loader's interface. It then builds a chain of
 * sources (RAM, ROM, service, offline file) in which each link's parentManager is its fallback,
 * and starts the chain at the RAM link; express mode uses the Express classes. When that call
 * returns, a splash request with a stored config leaves the final report to a SplashConfigTask on
 * the loader's timer. Any other request may first fetch helper scripts, then reports at once:
 * ready to load, empty-config handling, or splash with no config.
 */
package com.lemon.subutil.controller.adsmogoconfigsource;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lemon.subutil.controller.SubutilNetWorkHelper;
import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressRamSource;
import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressRomSource;
import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressServiceSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.RamConfigSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.RomConfigSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.ServiceConfigSource;
import com.lemon.subutil.util.CrashHandler;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilUtil;

import java.util.ArrayList;
import java.util.List;

final class ConfigRefreshTask implements Runnable
{
	/**
	 * Loader whose fields this task reads and fills; SplashConfigTask reaches the loader through
	 * this field.
	 */
	final ConfigSourceLoader owner;

    ConfigRefreshTask(ConfigSourceLoader adsmogoconfigsourceloader)
    {
        owner = adsmogoconfigsourceloader;
    }

    @Override
    public final void run()
    {
        // Without the interface there is no config center to read, so the refresh ends with
        // nothing reported.
        if (owner.configInterface == null)
        {
            L.e("AdsMOGO SDK", "SubutilConfigSource refreshConfig adsMogoConfigInterface is null");
            return;
        }
        // Stored on the owner so the report steps below and SplashConfigTask read the same center.
        owner.configCenter = owner.configInterface.getSubutilConfigCenter();
        if (owner.configCenter == null)
        {
            L.e("AdsMOGO SDK", "configCenter is null");
            return;
        }
        if (owner.configCenter.isExpressMode())
        {
            L.i("AdsMOGO SDK", "ad is expressModel");
            owner.expressRamLink = new ExpressRamSource(owner.configInterface);
            owner.expressRomLink = new ExpressRomSource(owner.configInterface);
            owner.expressServiceLink = new ExpressServiceSource(owner.configInterface);
            owner.offlineLink = new OfflineConfigSource(owner.configInterface);
            // Fallback order in express mode: a RAM miss asks ROM, a ROM miss asks service, and a
            // failed service fetch with an empty list asks the offline file. A RAM hit stops
            // there, but a ROM hit still schedules the service call.
            owner.expressRamLink.parentManager = owner.expressRomLink;
            owner.expressRomLink.parentManager = owner.expressServiceLink;
            owner.expressServiceLink.parentManager = owner.offlineLink;
            // Must come after the wiring above, since each link reads its parentManager while it
            // runs.
            owner.expressRamLink.startGetInfo();
        }
        else
        {
            L.i("AdsMOGO SDK", "ad not is expressModel");
            // Non-express mode keeps the same four-step order with the plain source classes.
            // offlineLink is shared by both modes.
            owner.ramLink = new RamConfigSource(owner.configInterface);
            owner.romLink = new RomConfigSource(owner.configInterface);
            owner.serviceLink = new ServiceConfigSource(owner.configInterface);
            owner.offlineLink = new OfflineConfigSource(owner.configInterface);
            owner.ramLink.parentManager = owner.romLink;
            owner.romLink.parentManager = owner.serviceLink;
            owner.serviceLink.parentManager = owner.offlineLink;
            owner.ramLink.startGetInfo();
        }

        // Splash ads with a stored config report the result after a one second delay
        if(owner.configCenter.getAdType() == 32 && SubutilUtil.hasRomConfig){
        	// In express mode hasRomConfig was set by ExpressRomSource during the chain call
        	// above.
        	owner.refreshTask = new SplashConfigTask(this);         	
            // Same one second as ExpressRomTimerTask, whose run ends the window in which
            // ExpressServiceSource replaces, rather than appends, the splash config.
            owner.refreshTimer.schedule(owner.refreshTask, 1000);
        }else{
            try
            {
                // Only these three types fetch scripts; any exception here, such as a null current
                // config or extra, is caught below and the report still runs.
                if (owner.configCenter.getAdType() == 2 || owner.configCenter.getAdType() == 128 || owner.configCenter.getAdType() == 16)
                {
                    // Scripts are cached in private preferences keyed by URL, so a URL whose
                    // cached text is non-empty is not downloaded again.
                    SharedPreferences sharedpreferences = owner.activity.getSharedPreferences("getinfomogojs", 0);
                    List jsUrls = owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().js_url;
                    ArrayList scripts = new ArrayList();
                    if (jsUrls != null && jsUrls.size() > 0)
                    {
                        for (int i = 0; i < jsUrls.size(); i++)
                        {
                            L.e("AdsMOGO SDK", "getinfo js url ==  " + jsUrls.get(i));
                            String script;
                            if (!TextUtils.isEmpty(sharedpreferences.getString((String)jsUrls.get(i), "")))
                            {
                                L.e("AdsMOGO SDK", "getinfo js \u4ECE\u7F13\u5B58\u4E2D\u8BFB\u53D6");
                                script = sharedpreferences.getString((String)jsUrls.get(i), "");
                            } else
                            {
                                script = (new SubutilNetWorkHelper(5000)).getContentByGetType((String)jsUrls.get(i));
                                sharedpreferences.edit().putString((String)jsUrls.get(i), script).commit();
                                L.e("AdsMOGO SDK", "getinfo js \u4ECE\u7F51\u7EDC\u4E0B\u8F7D\u5E76\u5B58\u5165\u7F13\u5B58");
                            }
                            // One empty script empties the whole result: the list is reset and the
                            // loop stops, so URLs a, b, c with b empty give an empty list, not
                            // [a].
                            if (TextUtils.isEmpty(script))
                            {
                                L.e("AdsMOGO SDK", "getinfo js \u5B58\u5728\u5F02\u5E38");
                                scripts = new ArrayList();
                                break;
                            }
                            scripts.add(script);
                        }
                        owner.configCenter.setMogo_js(scripts);
                    } else
                    {
                        L.e("AdsMOGO SDK", "getinfo \u6CA1\u6709\u8FD4\u56DEjs url");
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            
            L.i("AdsMOGO SDK", "get config ok");
            L.i("AdsMOGO SDK", "configList size:" + owner.configCenter.adsMogoConfigDataList.size());
            // A non-empty list means some link supplied config, so the get-info timer is cancelled
            // before the interface is told to load.
            if (owner.configCenter.adsMogoConfigDataList.size() > 0)
            {
                owner.cancelGetInfoTimer();
                owner.configInterface.isReadyLoadAd();
                L.d("AdsMOGO SDK", "crash cl:" + owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
                // The current config's cl flag turns on CrashHandler for this app id.
                if (owner.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().cl)
                    CrashHandler.getInstance(owner.activity.getApplicationContext(), owner.configCenter.getAppid());
            } else if(owner.configCenter.getAdType() != 32)
                owner.handleEmptyConfig();
            else{
            	// Splash with an empty list reports no info instead of going through
            	// handleEmptyConfig.
            	owner.configInterface.isSplashNotGetInfo();
            }        	
        }             
    }
}
