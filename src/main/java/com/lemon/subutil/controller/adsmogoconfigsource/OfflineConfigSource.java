/*
 * Last fallback of the config chain: reads a bundled asset named after the app id plus ".config",
 * picks one JSON section by ad type and country code, and parses it into config data. A parsed
 * result is put into the process-wide cacheById map and the config center's list. The section text
 * is saved through SplashScreen under the same app id, type and country the ROM link loads by. It
 * calls no parent; a missing asset, a missing section or a parse failure is only logged, and the
 * list stays as it was.
 */
package com.lemon.subutil.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.ads.SplashScreen;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConfigSource extends ConfigSourceLoader
{

    public OfflineConfigSource(SubutilConfigInterface subutilConfigInterface)
    {
        super(subutilConfigInterface);
    }

    /**
     * Joins the stream's lines, each followed by a newline, so the text ends with one even if the
     * file did not; any read failure returns null.
     */
    private static String readStream(InputStream inputstream)
    {
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream), 8192);
        StringBuilder stringbuilder = new StringBuilder();
        String line;
        try
        {
            while((line = bufferedreader.readLine()) != null)
                stringbuilder.append(line + "\n");
        }
        catch (IOException ioexception)
        {
            L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", ioexception);
            return null;
        }
        finally
        {
            // A failed close discards the result
            try
            {
                // Closing here covers both the normal path and the read-failure return.
                inputstream.close();
            }
            catch (IOException ioexception2)
            {
                L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", ioexception2);
                return null;
            }
        }
        return stringbuilder.toString();
    }

    @Override
    public final void startGetInfo()
    {
        // The outer catch handles only IOException, which here comes from opening the asset and
        // means no offline file exists for this app id.
        try
        {
            L.v("AdsMOGO SDK", "read Offline File");
        	// Any missing piece (interface, activity reference, activity or config center) ends
        	// the lookup with a log and no change to list or cache.
        	if (configInterface == null)
        	{
        		L.i("AdsMOGO SDK", "SubutilConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
        	}
        	else
        	{
        		WeakReference reference = configInterface.getActivityReference();
        		if (reference == null)
        		{
        			L.e("AdsMOGO SDK", "weakReference is null");
        		}
        		else
        		{
        			Activity activity = (Activity)reference.get();
        			if (activity == null)
        			{
        				L.e("AdsMOGO SDK", "activity is null");
        			}
        			else
        			{
        				SubutilConfigCenter subutilconfigcenter = configInterface.getSubutilConfigCenter();
        				if (subutilconfigcenter == null)
        				{
        					L.e("AdsMOGO SDK", "configCenter is null");
        				}
        				else
        				{
        					// These three values form the cacheById key, appid + adType +
        					// countryCode; app id "abc", type 128 and country "cn" give
        					// "abc128cn".
        					String appid = subutilconfigcenter.getAppid();
        					int adType = subutilconfigcenter.getAdType();
            				// The whole asset is read before parsing; the section chosen below is
            				// the only part used.
            				String jsonString = readStream(activity.getAssets().open(appid + ".config"));
            				// The checks repeat against fresh reads from the interface; the
            				// activity obtained here is the one the section is saved with.
            				if(configInterface == null){
            	            	 L.i("AdsMOGO SDK", "SubutilConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
            	            }else{
            	                WeakReference weakreference = configInterface.getActivityReference();
            	                if (weakreference == null)
            	                {
            	                    L.e("AdsMOGO SDK", "weakReference is null");
            	                }else{
            	                    Activity currentActivity = (Activity)weakreference.get();
            	                    if (currentActivity == null)
            	                    {
            	                        L.e("AdsMOGO SDK", "activity is null");
            	                    }else{
            	                        SubutilConfigCenter adsmogoconfigcenter = configInterface.getSubutilConfigCenter();
            	                        if (adsmogoconfigcenter == null)
            	                        {
            	                            L.e("AdsMOGO SDK", "configCenter is null");
            	                        }else{
            	                            try
            	                            {
            	                                JSONObject offlineConfig = new JSONObject(jsonString);
            	                                // A null country code fails on equalsIgnoreCase with
            	                                // a NullPointerException, which the second catch
            	                                // logs.
            	                                String countryCode = adsmogoconfigcenter.getCountryCode();
            	                                JSONObject section = null;            	                                
            	                                // Type 128 reads a fullscreen_ section and every
            	                                // other type a banner_ one. "cn" in any letter case
            	                                // picks _cn and any other code picks _en; an absent
            	                                // section throws JSONException.
            	                                if(adType == 128){            	                                	
            	                                	if(countryCode.equalsIgnoreCase("cn"))
            	                                		section = offlineConfig.getJSONObject("fullscreen_cn");
            	                                	else
            	                                		section = offlineConfig.getJSONObject("fullscreen_en");
            	                                }else{
            	                                	if(countryCode.equalsIgnoreCase("cn"))
            	                                		section = offlineConfig.getJSONObject("banner_cn");
            	                                	else
            	                                		section = offlineConfig.getJSONObject("banner_en");
            	                                }
            	                                if (!TextUtils.isEmpty(section.toString()))
            	                                {
            	                                    // parseConfig gets the section text and the country
            	                                    // code; a null result skips both caches, yet the
            	                                    // section is still saved to preferences.
            	                                    SubutilConfigData adsmogoconfigdata = SubutilAdapterHelper.parseConfig(section.toString(), countryCode);
            	                                    if (adsmogoconfigdata != null)
            	                                    {
            	                                        // Static map keyed as ExpressRamSource looks it up,
            	                                        // so a later refresh in this process can be served
            	                                        // from memory.
            	                                        SubutilConfigCenter.cacheById.put(appid + adType + countryCode, adsmogoconfigdata);
            	                                        adsmogoconfigcenter.adsMogoConfigDataList.addConfigData(adsmogoconfigdata);
            	                                    }
            	                                    SplashScreen.saveConfigToPrefs(currentActivity, appid, "" + adType, countryCode, section.toString());
            	                                }
            	                            }
            	                            catch (JSONException jsonexception)
            	                            {
            	                                L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", jsonexception);
            	                            }
            	                            catch (NullPointerException nullpointerexception)
            	                            {
            	                                L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", nullpointerexception);
            	                            }            	                        	
            	                        }
            	                    }
            	                }            	                	
            	            }            				            		
        				}   					
        			}
        		}
        	}  		
        }catch (IOException ioex) {
        	L.v("AdsMOGO SDK", "No Offline File");
		}
    }
}
