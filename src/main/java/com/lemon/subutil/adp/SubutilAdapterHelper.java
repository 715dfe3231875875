/*
 * Builds ad adapters, parses the ad configuration JSON, and provides static device, hex, AES,
 * browser-launch and animation helpers. createAdapter and createNativeAdapter look up per-type
 * info by ration type and pick an adapter class name from it. The choice depends on the click
 * flag, the config center's ad type and a platform-type code, and the chosen class is instantiated
 * reflectively through a fixed public constructor. Adapters that are unsupported or cannot be
 * built come back as null. parseConfig turns a JSON response into SubutilConfigData through
 * parseExtra and parseRations, which generally try a short key before a long one. Ration objects
 * are mutated in place: parseRations keeps the 1000 type offset, and createAdapter strips it and
 * may restore it, while the static lastBrowserPackage is shared between openUrl and
 * startIntentWithAnyPackage.
 */
package com.lemon.subutil.adp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lemon.subutil.animation.FlipAnimation;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.listener.SubutilListener;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.itl.SubutilInterstitial;
import com.lemon.subutil.itl.SubutilInterstitialListener;
import com.lemon.subutil.model.SubutilNetworkAdapterInfo;
import com.lemon.subutil.model.obj.Extra;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.natives.adapters.SubutilNativeAdapter;
import com.lemon.subutil.natives.listener.SubutilNativeListener;
import com.lemon.subutil.natives.model.PlatformInfo;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.SubutilScreenCalc;
import com.lemon.subutil.util.SubutilUtilTool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static except the animation field and createAnimation, so only createAnimation
 * needs an instance.
 */
public class SubutilAdapterHelper{
	/**
	 * Package of the last browser that startIntentWithAnyPackage started without error; openUrl
	 * tries it first on later calls. Being static, it is shared by every caller in the process,
	 * and nothing here clears it.
	 */
	public static String lastBrowserPackage;
	/**
	 * Holds the animation built by the most recent createAnimation call on this instance; each
	 * call replaces it.
	 */
	private Animation animation ;
	/**
	 * Chooses and reflectively builds the adapter for one ration, or returns null. needClick is
	 * checked first, then the config center's ad type (32, 8, 128 or anything else), then a code
	 * from the info: the platform type, or the video type for ad type 8. Code 0 loads only the SDK
	 * class, 1 never probes for an SDK class, 2 tries the SDK class and then falls back, and 3
	 * asks a listener for a custom-event class. The ration's type field is changed in place, and
	 * the caller sees the final value.
	 */
	public static SubutilAdapter createAdapter(SubutilConfigInterface adsMogoLayout, Ration ration, boolean needClick)
	{
		SubutilAdapter adapter = null;
		// server-to-server rations carry a type offset of 1000
		if (ration.type >= 1000 && ration.type < 1500) {
			// Example: a ration parsed with type 1021 is looked up here as 21. The S2S branches
			// below add the 1000 back so the S2S adapter sees 1021 again; every other path leaves
			// the ration at 21.
			ration.type -= 1000;
		}

		// A null info means the type has no entry in the lookup, and then only S2S rations can
		// still get an adapter.
		SubutilNetworkAdapterInfo info = SubutilUtilTool.getNetworkAdapterInfo(ration.type);
		
		if (info == null) {
			// Without info, the adapter class is fixed by name. needClick gets the S2S adapter, ad
			// type 128 gets the Itl adapter, and any other ad type gets none. The type offset is
			// restored in all three cases.
			if (ration.isS2s) {
				ration.type += 1000;
				if (needClick) {
					adapter = instantiateAdapter("com.lemon.subutil.adp.a2.SubutilS2sAdapter", adsMogoLayout, ration);
				} else if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 128){
					adapter = instantiateAdapter("com.lemon.subutil.adp.a2.SubutilItlAdapter", adsMogoLayout, ration);
				}
				if (adapter!=null) {
					adapter.setS2s(true);
				}
			} else {
				adapter = handleUnsupportedRation(ration);
			}
		} else if (needClick) {
			// needClick selects the banner fields of info; otherwise the ad type picks the
			// content, video or interstitial fields.
			if (info.bannerPlatformType == 0) {
				// A class absent from the app makes Class.forName throw, which sends the
				// missing-SDK case to the catch block below.
				try {
					if (Class.forName(info.bannerSdkAdapterClass) != null) {
						L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
						adapter = instantiateAdapter(info.bannerSdkAdapterClass, adsMogoLayout, ration);
					} else {
						L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
						adapter = handleUnsupportedRation(ration);
					}
				} catch (Exception e) {
					// For platform type 0, the only fallback when the SDK class is missing is the
					// S2S adapter, and only for rations flagged S2S. The offset is restored first
					// so the S2S adapter is built with the original type.
					if (ration.isS2s) {
						ration.type += 1000;
						// instantiateAdapter returns null instead of throwing when the class
						// cannot be built, hence the null check before setS2s.
						adapter = instantiateAdapter(info.bannerS2sAdapterClass, adsMogoLayout, ration);
						if (adapter!=null) {
							adapter.setS2s(true);
						}
					} else {
						adapter = handleUnsupportedRation(ration);
					}
				}
			} else if (info.bannerPlatformType == 2) {
				// Platform type 2 prefers the SDK class. If it is missing, the order is: the S2S
				// adapter for S2S rations, then the API adapter if isRationSupported allows it,
				// otherwise nothing.
				try {
					if (Class.forName(info.bannerSdkAdapterClass) != null) {
						adapter = instantiateAdapter(info.bannerSdkAdapterClass, adsMogoLayout, ration);
					} else {
						adapter = instantiateAdapter(info.bannerApiAdapterClass, adsMogoLayout, ration);
					}
				} catch (Exception e) {
					if (ration.isS2s) {
						ration.type += 1000;
						adapter = instantiateAdapter(info.bannerS2sAdapterClass, adsMogoLayout, ration);
						if (adapter!=null) {
							adapter.setS2s(true);
						}
					} else if (isRationSupported(adsMogoLayout, ration)) {
						// isRationSupported only refuses types 18 and 33 in the cases it lists, so
						// for every other type this API fallback is always taken.
						adapter = instantiateAdapter(info.bannerApiAdapterClass, adsMogoLayout, ration);
					} else {
						adapter = handleUnsupportedRation(ration);
					}
				}
			} else if (info.bannerPlatformType == 1) {
				// Platform type 1 never probes for an SDK class. S2S rations get the S2S adapter
				// with the offset restored, and all others get the API adapter.
				if (ration.isS2s) {
					ration.type += 1000;
					adapter = instantiateAdapter(info.bannerS2sAdapterClass, adsMogoLayout, ration);
					if (adapter!=null) {
						adapter.setS2s(true);
					}
				} else {
					adapter = instantiateAdapter(info.bannerApiAdapterClass, adsMogoLayout, ration);
				}
			} else if (info.bannerPlatformType == 3) {
				// Platform type 3 lets the app's listener supply the class; the layout passed in
				// must be a SubutilLayout for this cast to succeed.
				SubutilListener subutilListener = ((SubutilLayout)adsMogoLayout).getSubutilListener();
				if (subutilListener == null) {
					adapter = handleUnsupportedRation(ration);
				} else {
					SubutilCustomEventPlatformEnum subutilCustomEventPlatformEnum = null;
					// Only ration types 81, 82 and 83 map to custom-event slots 1, 2 and 3. Any
					// other type leaves the enum null, and the ration is unsupported.
					switch (ration.type) {
					case 81:
						subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_1;
						break;
					case 82:
						subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_2;
						break;
					case 83:
						subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_3;
						break;
					}
					if (subutilCustomEventPlatformEnum == null) {
						adapter = handleUnsupportedRation(ration);
					} else {
						Class<?> cl = subutilListener.getCustomEvemtPlatformAdapterClass(subutilCustomEventPlatformEnum);

						// If the listener returns null for the slot, cl.getName() throws inside
						// this try and the ration is treated as unsupported.
						try {
							adapter = instantiateAdapter(cl.getName(), adsMogoLayout, ration);
						} catch (Exception e) {
							L.w("AdsMOGO SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
							adapter = handleUnsupportedRation(ration);
						}
					}
				}
			} else {
				adapter = handleUnsupportedRation(ration);
			}
		} else {
			// Without needClick, ad type 32 uses the content fields and 8 the video fields. Ad
			// type 128 uses the interstitial fields with S2S support, and any other value uses the
			// interstitial fields without S2S or supportLoad handling.
			if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 32){
				if (info.contentPlatformType == 0) {
					try {
						if (Class.forName(info.contentSdkAdapterClass) != null) {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.contentSdkAdapterClass, adsMogoLayout, ration);
						} else {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
							adapter = handleUnsupportedRation(ration);
						}
					} catch (Exception e) {
						// Content rations have no S2S fallback; a missing SDK class simply makes
						// the ration unsupported.
						adapter = handleUnsupportedRation(ration);
					}
				} else if (info.contentPlatformType == 2) {
					try {
						if (Class.forName(info.contentSdkAdapterClass) != null) {
							adapter = instantiateAdapter(info.contentSdkAdapterClass, adsMogoLayout, ration);
						} else {
							adapter = instantiateAdapter(info.contentApiAdapterClass, adsMogoLayout, ration);
						}
					} catch (Exception e) {
						if (isRationSupported(adsMogoLayout, ration)) {
							adapter = instantiateAdapter(info.contentApiAdapterClass, adsMogoLayout, ration);
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (info.contentPlatformType == 1){
					adapter = instantiateAdapter(info.contentApiAdapterClass, adsMogoLayout, ration);
				} else {
					adapter = handleUnsupportedRation(ration);
				}
			} else if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 8){
				// Each path that builds a video adapter marks it as not supporting load when
				// videoFlag is 0.
				if (info.videoType == 0) {
					try {
						if (Class.forName(info.videoSdkAdapter) != null) {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.videoSdkAdapter, adsMogoLayout, ration);
							if (adapter!= null && info.videoFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
							adapter = handleUnsupportedRation(ration);
						}
					} catch (Exception e) {
						adapter = handleUnsupportedRation(ration);
					}
				} else if (info.videoType == 2) {
					try {
						if (Class.forName(info.videoSdkAdapter) != null) {
							adapter = instantiateAdapter(info.videoSdkAdapter, adsMogoLayout, ration);
							if (adapter!= null && info.videoFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = instantiateAdapter(info.videoApiAdapter, adsMogoLayout, ration);
							if (adapter!= null && info.videoFlag == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} catch (Exception e) {
						if (isRationSupported(adsMogoLayout, ration)) {
							adapter = instantiateAdapter(info.videoApiAdapter, adsMogoLayout, ration);
							if (adapter!= null && info.videoFlag == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (info.videoType == 1){
					adapter = instantiateAdapter(info.videoApiAdapter, adsMogoLayout, ration);
					if (adapter!= null && info.videoFlag == 0) {
						adapter.setSupportLoad(false);
					}
				} else {
					adapter = handleUnsupportedRation(ration);
				}
			} else if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 128){
				// Ad type 128 follows the banner logic with the interstitial classes. It also
				// clears supportLoad on each adapter it builds when interstitialSupportLoad is 0,
				// S2S adapters included.
				if (info.interstitialPlatformType == 0) {
					try {
						if (Class.forName(info.interstitialSdkAdapterClass) != null) {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.interstitialSdkAdapterClass, adsMogoLayout, ration);
							if (adapter!= null && info.interstitialSupportLoad == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
							adapter = handleUnsupportedRation(ration);
						}
					} catch (Exception e) {
						// Reached when Class.forName cannot find the SDK class. S2S rations then
						// get the S2S interstitial adapter with the offset restored, and its
						// supportLoad is cleared the same way.
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(info.interstitialS2sAdapterClass, adsMogoLayout, ration);
							if (adapter!= null) {
								adapter.setS2s(true);
								if (info.interstitialSupportLoad == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (info.interstitialPlatformType == 2) {
					try {
						if (Class.forName(info.interstitialSdkAdapterClass) != null) {
							adapter = instantiateAdapter(info.interstitialSdkAdapterClass, adsMogoLayout, ration);
							if (adapter!= null && info.interstitialSupportLoad == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
							if (adapter!= null && info.interstitialSupportLoad == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} catch (Exception e) {
						if (ration.isS2s) {
							ration.type += 1000;
							adapter = instantiateAdapter(info.interstitialS2sAdapterClass, adsMogoLayout, ration);
							if (adapter!= null) {
								adapter.setS2s(true);
								if (info.interstitialSupportLoad == 0) {
									adapter.setSupportLoad(false);
								}
							}
						} else if (isRationSupported(adsMogoLayout, ration)) {
							adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
							if (adapter!= null && info.interstitialSupportLoad == 0) {
								adapter.setSupportLoad(false);
							}
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (info.interstitialPlatformType == 1){
					if (ration.isS2s) {
						ration.type += 1000;
						adapter = instantiateAdapter(info.interstitialS2sAdapterClass, adsMogoLayout, ration);
						if (adapter!= null) {
							adapter.setS2s(true);
							if (info.interstitialSupportLoad == 0) {
								adapter.setSupportLoad(false);
							}
						}
					} else {
						adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
						if (adapter!= null && info.interstitialSupportLoad == 0) {
							adapter.setSupportLoad(false);
						}
					}
				} else if (info.interstitialPlatformType == 3) {
					// Here the layout must implement SubutilInterstitial, whose interstitial
					// listener supplies the custom-event class as the banner listener does above.
					SubutilInterstitialListener subutilInterstitialListener = ((SubutilInterstitial)adsMogoLayout).getInterstitialListener();
					if (subutilInterstitialListener == null) {
						adapter = handleUnsupportedRation(ration);
					} else {
						SubutilCustomEventPlatformEnum subutilCustomEventPlatformEnum = null;
						switch (ration.type) {
						case 81:
							subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_1;
							break;
						case 82:
							subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_2;
							break;
						case 83:
							subutilCustomEventPlatformEnum = SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_3;
							break;
						}
						if (subutilCustomEventPlatformEnum == null) {
							adapter = handleUnsupportedRation(ration);
						} else {
							Class<?> cl = subutilInterstitialListener.getCustomEvemtPlatformAdapterClass(subutilCustomEventPlatformEnum);

							try {
								adapter = instantiateAdapter(cl.getName(), adsMogoLayout, ration);
							} catch (Exception e) {
								L.w("AdsMOGO SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
								adapter = handleUnsupportedRation(ration);
							}
						}
					}
				} else {
					adapter = handleUnsupportedRation(ration);
				}
			} else {
				// For any other ad type, the interstitial class fields are used, but S2S rations
				// get no S2S adapter and supportLoad is left untouched.
				if (info.interstitialPlatformType == 0) {
					try {
						if (Class.forName(info.interstitialSdkAdapterClass) != null) {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.interstitialSdkAdapterClass, adsMogoLayout, ration);
						} else {
							L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
							adapter = handleUnsupportedRation(ration);
						}
					} catch (Exception e) {
						adapter = handleUnsupportedRation(ration);
					}
				} else if (info.interstitialPlatformType == 2) {
					try {
						if (Class.forName(info.interstitialSdkAdapterClass) != null) {
							adapter = instantiateAdapter(info.interstitialSdkAdapterClass, adsMogoLayout, ration);
						} else {
							adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
						}
					} catch (Exception e) {
						if (isRationSupported(adsMogoLayout, ration)) {
							adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
						} else {
							adapter = handleUnsupportedRation(ration);
						}
					}
				} else if (info.interstitialPlatformType == 1){
					adapter = instantiateAdapter(info.interstitialApiAdapterClass, adsMogoLayout, ration);
						
				} else {
					adapter = handleUnsupportedRation(ration);
				}
			}
		}
		// Null here means no adapter could be chosen or built.
		return adapter;
	}
	
	/**
	 * Returns null so each branch can assign its result in one statement; the type is passed to
	 * L.w first.
	 */
	private static SubutilAdapter handleUnsupportedRation(Ration ration) {
        L.w("AdsMOGO SDK", "Unsupported ration type: " + ration.type);
        return null;
    }

		
    /**
     * Builds an adapter by class name through its public (SubutilConfigInterface, Ration)
     * constructor. Each reflective failure it catches yields null, including an exception thrown
     * by the constructor itself, which arrives wrapped as InvocationTargetException. A class that
     * is not a SubutilAdapter instead throws ClassCastException to the caller.
     */
    private static SubutilAdapter instantiateAdapter(String adapterName, 
    		SubutilConfigInterface adsMogoLayout, Ration ration) {
    	SubutilAdapter adsMogoAdapter = null;
    	 try {
    		 Class<?> adapterClass = Class.forName(adapterName);
    	        Constructor<?> constructor = adapterClass.getConstructor(SubutilConfigInterface.class,Ration.class);
    	        adsMogoAdapter = (SubutilAdapter)constructor.newInstance(adsMogoLayout, ration);
    	 } catch (ClassNotFoundException e) {
    	    	adsMogoAdapter = null;
    	    } catch (SecurityException e) {
    	    	adsMogoAdapter = null;
    	    } catch (NoSuchMethodException e) {
    	    	adsMogoAdapter = null;
    	    } catch (InvocationTargetException e) {
    	    	adsMogoAdapter = null;
    	    } catch (IllegalAccessException e) {
    	    	adsMogoAdapter = null;
    	    } catch (InstantiationException e) {
    	    	adsMogoAdapter = null;
    	    }
		return adsMogoAdapter;
    	
        
    }
    
    
    
    

    
 // Gets the extra JSON object and pulls the configuration data from it
    public static SubutilConfigData parseConfig(String response, String countryCode) {
        // An empty response or country code returns null before any parsing.
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(countryCode)) {
            L.i("AdsMOGO SDK", "parseConfigurationString json or countryCode is null");
            return null;
        }
        Extra extra = null;
        ArrayList<Ration> rations = null;
        try {
        	L.d_developer("AdsMOGO SDK", "parseJson is :" + response +" \n countryCode is :" + countryCode);
            JSONObject jsonConfig = new JSONObject(response);
            // The object under "app" is preferred and "extra" is read if it is missing. If both
            // are missing, the JSONException from the second lookup reaches the outer catch and
            // extra stays null.
            try {
            	extra = SubutilAdapterHelper.parseExtra(jsonConfig.getJSONObject("app"));
			} catch (Exception e) {
				extra = SubutilAdapterHelper.parseExtra(jsonConfig.getJSONObject("extra"));
			}
            // "rts" and "rations" use the same fallback. parseRations catches its own JSON errors,
            // so a partly bad array still yields the rations parsed before the error.
            try {
            	rations = SubutilAdapterHelper.parseRations(jsonConfig.getJSONArray("rts"));
			} catch (Exception e) {
				rations = SubutilAdapterHelper.parseRations(jsonConfig.getJSONArray("rations"));
			}
        }
        catch (JSONException e) {
            L.e("AdsMOGO SDK",
                        "Unable to parse response from JSON. This may or may not be fatal.", e);
        }
        catch (NullPointerException e) {
            L.e("AdsMOGO SDK",
                        "Unable to parse response from JSON. This may or may not be fatal.", e);
        }
        
        // A config is produced only when both parts were parsed; a failure in either returns null
        // even if the other succeeded.
        if (extra != null && rations != null && countryCode != null) {
        	SubutilConfigData config = new SubutilConfigData();
            config.setExtra(extra);
            config.setRations(rations);
            config.setCountryCode(countryCode);
            return config;
		}else{
			return null;
		}
    }
    // parses the extra JSON object into an Extra object
    public static Extra parseExtra(JSONObject jsonExtra)
    {
        // Each field is read in its own try block with a default. A missing or mistyped key
        // therefore never stops later keys from being read, and the outer catch only guards what
        // escapes those blocks.
        Extra extra = new Extra();
        try {
        	try {
            	// Key "c" is shared: insc falls back to it and cycleTime reads it first. A config
            	// with only "c": 45 sets both insc and cycleTime to 45; with neither key, both
            	// default to 30.
            	extra.insc = jsonExtra.getInt("insc");
			} catch (Exception e) {
				try {
	            	extra.insc = jsonExtra.getInt("c");
				} catch (Exception e2) {
					extra.insc = 30;
				}
			}
        	
            try {
            	extra.transitionResult = jsonExtra.getInt("tr");
            } catch (Exception e) {
            	extra.transitionResult = 0;
            	
            }
            
            try {
            	extra.ib = jsonExtra.getInt("ib");
            } catch (Exception e) {
            	extra.ib = 1;
            	
            }
            
            try {
            	// The ach value is multiplied by 1000, so 5 becomes 5000; a missing key leaves 0.
            	extra.ach = jsonExtra.getInt("ach")*1000;
            } catch (Exception e) {
            	L.w("AdsMOGO SDK", "No ach node");
            	extra.ach = 0;
            }
            
            try {
            	extra.cn = jsonExtra.getInt("cn");
            } catch (Exception e) {
            	extra.cn = 1;
            	
            }
            
            try {
            	extra.ias = jsonExtra.getInt("ias");
            } catch (Exception e) {
            	extra.ias = 1;
            	
            }
            
            try {
            	extra.addownload = jsonExtra.getInt("addl");
            } catch (Exception e) {
            	extra.addownload = 0;
            	
            }
            try {
            	// Each element is cast to String. A non-string element throws and ends the loop,
            	// keeping the URLs added before it.
            	JSONArray js_array = jsonExtra.getJSONArray("jsurl");
            	for (int i = 0; i < js_array.length(); i++) {
            		extra.js_url.add((String) js_array.get(i));
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "jsurl");
			}
            try {
            	extra.cycleTime = jsonExtra.getInt("c");
            } catch (Exception e) {
            	try {
                	extra.cycleTime = jsonExtra.getInt("cycle_time");
				} catch (Exception e2) {
					extra.cycleTime = 30;
				}
            }
            try {
            	extra.bai = jsonExtra.getInt("bai");
            } catch (Exception e) {
            	extra.bai = 1;
            }

            try {
            	extra.locationOn = jsonExtra.getInt("l");
            } catch (Exception e) {
            	try {
                	extra.locationOn = jsonExtra.getInt("location_on");
				} catch (Exception e2) {
					extra.locationOn = 1;
				}
            }
            
            try {
            	extra.transition = jsonExtra.getInt("t");
            } catch (Exception e) {
            	try {
                	extra.transition = jsonExtra.getInt("transition");
				} catch (Exception e2) {
					extra.transition = 6;
				}
            }
            
            try {
            	extra.improveClick = jsonExtra.getInt("clk");
            } catch (Exception e) {
            	try {
                	extra.improveClick = jsonExtra.getInt("improve_click");
				} catch (Exception e2) {
					extra.improveClick = 1;
				}
            }
            
            try {
            	extra.closeAdOn = jsonExtra.getInt("clo");
            } catch (Exception e) {
            	try {
                	extra.closeAdOn = jsonExtra.getInt("closead_on");
				} catch (Exception e2) {
					extra.closeAdOn = 0;
				}
            }
            try {
            	extra.adFirst = jsonExtra.getInt("adf");
            } catch (Exception e) {
            	extra.adFirst = 0;
            }
        
            try {
                extra.timestamp = jsonExtra.getString("ts");
            }
            catch(Exception e) {
            	try {
                	extra.timestamp = jsonExtra.getString("timestamp");
				} catch (Exception e2) {
					extra.timestamp = "";
				}
            }
            try {
				// Version is read as a string and parsed. An empty "ver" gives -1, and "ver": "12"
				// gives 12. A non-numeric "ver" makes Integer.valueOf throw, which falls through
				// to the "version" key and then to -1.
				if (TextUtils.isEmpty(jsonExtra.getString("ver"))) {
					 extra.version = -1;
				}else{
					extra.version = Integer.valueOf(jsonExtra.getString("ver"));
				}
			} catch (Exception e2) {
				try {
	            	if (TextUtils.isEmpty(jsonExtra.getString("version"))) {
						 extra.version = -1;
					}else{
						extra.version = Integer.valueOf(jsonExtra.getString("version"));
					}
				} catch (Exception e) {
					extra.version = -1;
				}
			}
            try {
            	// The SDK version follows the same pattern with "sdk" then "sdkver", but falls
            	// back to 0 instead of -1.
            	if (TextUtils.isEmpty(jsonExtra.getString("sdk"))) {
            		extra.SDKversion = 0;
				}else{
					extra.SDKversion = Integer.valueOf(jsonExtra.getString("sdk"));
				}
			} catch (Exception e2) {
				try {
					if (TextUtils.isEmpty(jsonExtra.getString("sdkver"))) {
						extra.SDKversion = 0;
					}else{
						extra.SDKversion = Integer.valueOf(jsonExtra.getString("sdkver"));
					}
				} catch (Exception e) {
					extra.SDKversion = 0;
				}
			}
            
            try {
				extra.packageName = jsonExtra.getString("pk");
			} catch (Exception e2) {
				try {
					extra.packageName = jsonExtra.getString("package");
				} catch (Exception e) {
					extra.packageName = "";
				}
			}

            try {
                // A hex string under "bc" is taken as is. Otherwise the value under
                // "background_color_rgb" is parsed as a JSON object with red, green and blue ints;
                // for example {"red":255,"green":128,"blue":0} becomes "FF8000".
                extra.bgColor = jsonExtra.getString("bc");
            } catch(Exception e) {
            	try {
                    JSONObject bgColorDict = new JSONObject(jsonExtra.getString("background_color_rgb"));
                    extra.bgColor = toHexTriplet(bgColorDict.getInt("red"),
                                                       bgColorDict.getInt("green"),
                                                       bgColorDict.getInt("blue"));
                    L.i("AdsMOGO SDK", "background_color is :" + extra.bgColor);
            	} catch (Exception e2) {
            		extra.bgColor = "000000";
				}
            	
            }
            
            try {
                extra.textColor = jsonExtra.getString("tc");
            } catch(Exception e) {
            	try {
                    JSONObject textColorDict = new JSONObject(jsonExtra.getString("text_color_rgb"));
                    extra.textColor = toHexTriplet(textColorDict.getInt("red"),
                                                       textColorDict.getInt("green"),
                                                       textColorDict.getInt("blue"));
                    L.i("AdsMOGO SDK", "text_color is :" + extra.textColor);
				} catch (Exception e2) {
					extra.textColor = "FFFFFF";
				}
                
            }
            try {
            	// Only an explicit 0 sets cl to false; any other number or a missing key leaves it
            	// true.
            	if (jsonExtra.getInt("cl") == 0) {
					extra.cl = false;
				}else{
					extra.cl = true;
				}
                
            } catch(Exception e) {
            	extra.cl = true;
            }
            try {
            	extra.br = jsonExtra.getString("br");
            } catch(Exception e) {
            	extra.br ="";
            }
            
        }
        catch (Exception e) {
            L.e("AdsMOGO SDK", "Exception in parsing config.extra JSON. This may or may not be fatal.", e);
        }
        
        return extra;
    }
    /**
     * Native-ad counterpart of createAdapter. It uses the same offset stripping and platform-type
     * codes 0 to 3, read from PlatformInfo, and builds adapters from the ration and Activity. It
     * has no S2S or isRationSupported fallbacks, and the ration keeps its stripped type
     * afterwards.
     */
    public static SubutilNativeAdapter createNativeAdapter(com.lemon.subutil.natives.model.Ration ration, Activity activity, SubutilNativeListener listener){
    	// server-to-server rations carry a type offset of 1000
    	if (ration.type >= 1000 && ration.type < 1500) {
			ration.type -= 1000;
		}
		SubutilNativeAdapter adapter = null;
		PlatformInfo info = SubutilUtilTool.getPlatformInfo(ration.type);
		if (info.nativePlatformType == 0) {
			try {
				if (Class.forName(info.nativeSdkAdapterClass) != null) {
					L.i("AdsMOGO SDK", "getNetworkAdapter classes != null");
					adapter = instantiateNativeAdapter(info.nativeSdkAdapterClass, ration, activity);
				} else {
					L.i("AdsMOGO SDK", "getNetworkAdapter classes == null");
					adapter = handleUnsupportedNativeRation(ration);
				}
			} catch (Exception e) {
				adapter = handleUnsupportedNativeRation(ration);
			}
		} else if (info.nativePlatformType == 2) {
			try {
				if (Class.forName(info.nativeSdkAdapterClass) != null) {
					adapter = instantiateNativeAdapter(info.nativeSdkAdapterClass, ration, activity);
				} else {
					adapter = instantiateNativeAdapter(info.nativeApiAdapterClass, ration, activity);
				}
			} catch (Exception e) {
				adapter = handleUnsupportedNativeRation(ration);
			}
		} else if (info.nativePlatformType == 1) {
			adapter = instantiateNativeAdapter(info.nativeApiAdapterClass, ration, activity);
		} else if (info.nativePlatformType == 3) {
			// The listener is used only to look up the custom-event class; it is not passed to the
			// adapter.
			if (listener == null) {
				adapter = handleUnsupportedNativeRation(ration);
			} else {
				com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum subutilCustomEventPlatformEnum = null;
				// Types 81 to 83 map to the native enum's slots 1 to 3, as in createAdapter; other
				// types are unsupported.
				switch (ration.type) {
				case 81:
					subutilCustomEventPlatformEnum = com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_1;
					break;
				case 82:
					subutilCustomEventPlatformEnum = com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_2;
					break;
				case 83:
					subutilCustomEventPlatformEnum = com.lemon.subutil.natives.adapters.SubutilCustomEventPlatformEnum.SubutilCustomEventPlatform_3;
					break;
				}
				if (subutilCustomEventPlatformEnum == null) {
					adapter = handleUnsupportedNativeRation(ration);
				} else {
					Class<?> cl = listener.getCustomEvemtPlatformAdapterClass(subutilCustomEventPlatformEnum);

					try {
						adapter = instantiateNativeAdapter(cl.getName(), ration, activity);
					} catch (Exception e) {
						L.w("AdsMOGO SDK", "CustomEvemtPlatformClass newInstance,error= " + e.getMessage());
						adapter = handleUnsupportedNativeRation(ration);
					}
				}
			}
		} else {
			adapter = handleUnsupportedNativeRation(ration);
		}
		
		return adapter;
	
    }
	/**
	 * Reflective builder for native adapters through the public (Ration, Activity) constructor.
	 * Each caught reflective failure prints its stack trace and yields null.
	 */
	private static SubutilNativeAdapter instantiateNativeAdapter(String adapterName, 
    		com.lemon.subutil.natives.model.Ration ration, Activity activity) {
		SubutilNativeAdapter subutilAdapter = null;
    	 try {
    		 Class<?> adapterClass = Class.forName(adapterName);
    	        Constructor<?> constructor = adapterClass.getConstructor(com.lemon.subutil.natives.model.Ration.class,Activity.class);
    	        subutilAdapter = (SubutilNativeAdapter)constructor.newInstance(ration, activity);
    	 } catch (ClassNotFoundException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    } catch (SecurityException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    } catch (NoSuchMethodException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    } catch (InvocationTargetException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    } catch (IllegalAccessException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    } catch (InstantiationException e) {
    	        e.printStackTrace();
    	    	subutilAdapter = null;
    	    }
		return subutilAdapter;
       
    }
	/**
	 * Returns null so the native branches can assign it directly, as handleUnsupportedRation does
	 * for the other rations.
	 */
	private static SubutilNativeAdapter handleUnsupportedNativeRation(com.lemon.subutil.natives.model.Ration ration) {
		L.w("AdsMOGO SDK", "Unsupported ration type: " + ration.type);
        return null;
    }
	 /*
     * Parse the rations from the configuration data
     */
    public static ArrayList<Ration> parseRations(JSONArray jsonRations) {
        // Rations are appended in array order and sorted at the end by Ration's own ordering.
        ArrayList<Ration> rations = new ArrayList<Ration>();

        try {
            // A JSONException from any required field stops the whole loop. Rations already added
            // are kept and sorted, while the failing one and all after it are dropped.
            for (int i = 0; i < jsonRations.length(); i++) {
                JSONObject jsonRation = jsonRations.getJSONObject(i);
                if (jsonRation != null) {
                    Ration ration = new Ration();
                    try {
                    	// ate is optional and defaults to -1.
                    	ration.ate = jsonRation.getInt("ate");
                    } catch (Exception e) {
                    	ration.ate = -1;
                    }
                    try {
                    	// id, type, name, weight, priority and key are required. Each short key
                    	// falls back to a long one ("id"/"nid", "ty"/"type", "n"/"nname",
                    	// "w"/"weight", "p"/"priority", "k"/"key"). If both are missing, the
                    	// JSONException aborts the loop.
                    	ration.nid = jsonRation.getString("id");
                    } catch (Exception e) {
                    	ration.nid = jsonRation.getString("nid");
                    }
                    int type = 0;
                    try {
                    	type = jsonRation.getInt("ty");
                    } catch (Exception e) {
                    	type = jsonRation.getInt("type");
                    }
                    // The S2S flag comes from the raw type, which is stored with its offset: 1021
                    // stays 1021 with isS2s true, and createAdapter strips the offset later.
                    if (type >= 1000 && type < 1500) {
						ration.isS2s = true;
					}
                    ration.type = type;
                    try {
                    	ration.name = jsonRation.getString("n");
                    } catch (Exception e) {
                    	ration.name = jsonRation.getString("nname");
                    }
                    
                    try {
                    	ration.weight = jsonRation.getInt("w");
					} catch (Exception e) {
						ration.weight = jsonRation.getInt("weight");
					}
                    
                    try {
                    	ration.priority = jsonRation.getInt("p");
                    } catch (Exception e) {
                    	ration.priority = jsonRation.getInt("priority");
                    }
                    try {
                    	// Any non-zero value turns test mode on; if both keys are missing it stays
                    	// off.
                    	ration.testmodel = jsonRation.getInt("t")==0?false:true;
                    } catch (Exception e) {
                    	try {
                        	ration.testmodel = jsonRation.getInt("testmodel")==0?false:true;
						} catch (Exception e2) {
							ration.testmodel = false;
						}
                    }
                    try {
                    	ration.key = jsonRation.getString("k");
                    } catch (Exception e) {
                    	ration.key = jsonRation.getString("key");
                    }
                    
                    try {
                    	// A timeout in "to" is multiplied by 1000, so 8 becomes 8000. When it is
                    	// absent, the field keeps whatever value a new Ration starts with.
                    	ration.timeOut = jsonRation.getInt("to")*1000;
                    } catch (Exception e) {
                    	
                    }
                    rations.add(ration);
                }
            }
        }
        catch (JSONException e) {
            L.e("AdsMOGO SDK",
                        "JSONException in parsing config.rations JSON. This may or may not be fatal.", e);
        }

        // Collections.sort needs Ration to be Comparable; the order is whatever its compareTo
        // defines.
        Collections.sort(rations);

        return rations;
    }
    /**
     * Returns the telephony device id. A random id is returned instead when the context is null,
     * the service is missing, the call throws (for example a SecurityException without
     * permission), or the result is empty. The result is therefore never null, but the random
     * fallback is rebuilt on each call.
     */
    public static String getDeviceId(Context context) {
    	  String deviceId = null;
    	  if (context != null) {
    	   try {
    	    TelephonyManager tManager = (TelephonyManager) context
    	      .getSystemService(Context.TELEPHONY_SERVICE);
    	    if (tManager != null)
    	     deviceId = tManager.getDeviceId();
    	   } catch (Exception e) {
    	   }
    	  }
    	  if (isNullOrEmpty(deviceId))
    	   deviceId = generateRandomId();
    	  return deviceId;
    	 }
    /**
     * Copies the CDMA cell fields into a map keyed by field name, each value as its decimal
     * string, so a network id of 5 becomes "5". A location that is not a CdmaCellLocation, or
     * null, makes the cast or a getter throw, and the method returns null.
     */
    @TargetApi(5)
    public static Map getCdmaCellInfo(CellLocation cellLocation) {
        Map m = null;
        try {
            // If the CDMA class cannot be loaded, this throws before the map is created and the
            // result stays null.
            Class.forName("android.telephony.cdma.CdmaCellLocation");
            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
            int baseStationId = location.getBaseStationId();
            int baseStationLatitude = location.getBaseStationLatitude();
            int baseStationLongitude = location.getBaseStationLongitude();
            int networkId = location.getNetworkId();
            int systemId = location.getSystemId();
            m = new HashMap();
            m.put("baseStationId", "" + baseStationId);
            m.put("baseStationLatitude", "" + baseStationLatitude);
            m.put("baseStationLongitude", "" + baseStationLongitude);
            m.put("networkId", "" + networkId);
            m.put("systemId", "" + systemId);
        } catch (Exception e) {
        }
        return m;

    }
    /**
     * Uses the same lookup and random fallback as getDeviceId, applied to the subscriber id.
     */
    public static String getSubscriberId(Context context) {
   	  String subscriberId = null;
   	  if (context != null) {
   	   try {
   	    TelephonyManager tManager = (TelephonyManager) context
   	      .getSystemService(Context.TELEPHONY_SERVICE);
   	    if (tManager != null)
   	     subscriberId = tManager.getSubscriberId();
   	   } catch (Exception e) {
   	   }
   	  }
   	  if (isNullOrEmpty(subscriberId))
   	   subscriberId = generateRandomId();
   	  return subscriberId;
   	 }
    /**
     * Joins three channel values into an uppercase six-digit hex string, so (255, 128, 0) gives
     * "FF8000".
     */
    private static String toHexTriplet(int r, int g, int b) {
        return toHexByte(r) + toHexByte(g) + toHexByte(b);
    }
    /**
     * Keeps only the low 8 bits and pads to two digits: 10 gives "0A", 300 (0x12C) gives "2C", and
     * -1 gives "FF".
     */
    private static String toHexByte(int c) {
        String s = "00";
        try {
            StringBuilder hexval = new StringBuilder(Integer.toHexString(c&0xff));
            while (hexval.length() < 2)
                hexval.insert(0, "0");
            s = hexval.toString().toUpperCase();
        }
        catch(Exception e) {
        }
        return s;
    }
    /**
     * Computes the same base-31 polynomial as String.hashCode, with int overflow wrapping. "ab"
     * gives 97*31 + 98 = 3105 and an empty string gives 0; s must not be null.
     */
    public static int stringHash(String s){
		char[] val = s.toCharArray();
		int h = 0;
		
		if(s.length() > 0){
			for(int i = 0;i < val.length;i++){
				h = 31*h + val[i];
			}
		}
		return h;
	}
    
    /**
     * Splits x into four big-endian bytes. Taking x % 256 before the byte cast keeps the same low
     * 8 bits even for negative x, and the arithmetic shift brings the next byte down. 0x01020304
     * gives {1, 2, 3, 4}, and -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int x)
	{
		byte[] b = new byte[4];
		b[3] = (byte)(x % 256);
		x >>= 8;
		b[2] = (byte)(x % 256);
		x >>= 8;
		b[1] = (byte)(x % 256);
		x >>= 8;
		b[0] = (byte)(x % 256);

		return b;
	}
	/**
	 * Packs the seconds clock, the low 32 bits of nanoTime and two Random ints into 16 bytes. It
	 * Base64-encodes them without line breaks, giving a 24-character string ending in "==".
	 * Nothing is cached, so each call builds a new id.
	 */
	public static String generateRandomId()
	{
		int nTime = (int)(System.currentTimeMillis() / 1000); // Seconds since 1970
		int nanoTime = (int)System.nanoTime();
		
		int r1 = new Random().nextInt();
		int r2 = new Random().nextInt();
		
		byte[] bTime      = intToBytes(nTime);
		byte[] bNanoTime  = intToBytes(nanoTime);
		byte[] br1        = intToBytes(r1);
		byte[] br2        = intToBytes(r2);
		byte[] bufferTemp = new byte[4 * 4];
		
		System.arraycopy(bTime,     0, bufferTemp,  0, 4);
		System.arraycopy(bNanoTime, 0, bufferTemp,  4, 4);
		System.arraycopy(br1,       0, bufferTemp,  8, 4);
		System.arraycopy(br2,       0, bufferTemp, 12, 4);

		return Base64.encodeToString(bufferTemp, Base64.NO_WRAP);
	}
	
	
	/**
	 * True for null or zero-length text; whitespace-only text counts as non-empty.
	 */
	public static boolean isNullOrEmpty(String text) {
        if ((text == null) || (text.length() <= 0)) {
            return true;
        } else {
            return false;
        }
    }
	/**
	 * Renders bytes as uppercase hex, two digits per byte. Negative bytes are shifted into 0 to
	 * 255 and values below 16 get a leading zero, so {0x0F, (byte)0xA0} gives "0FA0". Null input
	 * gives an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        if (bytes != null) {
            int digital;
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];
                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
        }
        return md5str.toString().toUpperCase();
    }

	    // Derives a 128-bit AES key from a SHA1PRNG seeded with the given bytes
	    private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
	        // encryptAes and decryptAes can only round-trip if this yields the same 128-bit key
	        // for the same seed string. If the "Crypto" provider is unavailable, getInstance
	        // throws and both callers return null.
	        KeyGenerator kgen = KeyGenerator.getInstance("AES");
	        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
	        sr.setSeed(seed);
	        kgen.init(128, sr);
	        return kgen.generateKey().getEncoded();
	    }

	    /**
	     * Encrypts clearstr with AES/CBC/PKCS5Padding and returns the ciphertext as uppercase hex,
	     * or null if any step throws. Padding rounds up to the 16-byte block: 5 bytes of text give
	     * 16 bytes (32 hex characters), and 16 bytes give 32. Both strings are encoded with the
	     * platform default charset.
	     */
	    public static String encryptAes(String seedstr, String clearstr) {
	        byte[] result = null;

	        try {
	            byte[] raw = deriveAesKey(seedstr.getBytes());

	            byte[] plain  = clearstr.getBytes();
	            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            // The IV is a zero-filled array of the cipher's block size; decryptAes builds the
	            // same IV, which CBC decryption needs to match.
	            byte[] initialVector = new byte[cipher.getBlockSize()];
	            IvParameterSpec ivSpec = new IvParameterSpec(initialVector);
	            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
	            result = cipher.doFinal(plain);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }

	        String estr = null;
	        if (result != null) {
	            estr = bytesToHex(result);
	        }
	        return estr;
	    }

	    /**
	     * Reverses encryptAes. The hex string is read two characters per byte, decrypted with the
	     * same derived key and IV, and decoded with the default charset. Any failure, such as bad
	     * hex, a different seed or bad padding, returns null with nothing logged.
	     */
	    public static String decryptAes(String seedstr, String encryptedstr) {
	        byte[] result = null;

	        try {
	            byte[] raw = deriveAesKey(seedstr.getBytes());
	            // An odd trailing hex digit is ignored because the length is halved with integer
	            // division. Integer.valueOf(..., 16).byteValue() maps "FF" (255) back to the byte
	            // -1 that bytesToHex turned into "FF".
	            byte[] encrypted = new byte[encryptedstr.length() / 2];

	            for (int i = 0; i < encrypted.length; i++) {
	                int x = Integer.valueOf(encryptedstr.substring(2 * i, 2 * (i + 1)),
	                                        16).byteValue();
	                encrypted[i] = (byte) x;
	            }

	            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            byte[] initialVector = new byte[cipher.getBlockSize()];
	            IvParameterSpec ivSpec = new IvParameterSpec(initialVector);
	            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
	            result = cipher.doFinal(encrypted);
	        }
	        catch (Exception e) {
	        } 
	        String estr = null;
	        if (result != null) {
	            estr = new String(result);
	        }
	        return estr;
	    }
	    /**
	     * Returns false for a null or empty name without asking the package manager. Only
	     * NameNotFoundException is caught, so other exceptions, such as one from a null context,
	     * reach the caller.
	     */
	    public static boolean isPackageInstalled(Context ctx, String packageName) {
	        boolean installed = false;
	        if (packageName == null || "".equals(packageName))
	            return installed;
	        try {
	            ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	            installed = true;
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	        return installed;
	    }
	    
	    /**
	     * Tries each trimmed package name in order and starts the intent in the first one that is
	     * installed and starts without error, recording it in lastBrowserPackage. n counts names
	     * that were skipped or whose start failed. Only when n equals the list size, so nothing
	     * started, is the intent started once more with whatever package it carries then. Example:
	     * ["a", "b"] with a absent and b failing gives n = 2 and the final start; an empty list
	     * goes straight to it.
	     */
	    public static void startIntentWithAnyPackage(Context ctx, Intent intent, List<String> browserPackageNames){
	    	int n = 0;
	    	for (int i = 0; i < browserPackageNames.size(); i++) {
	    		String targetName = browserPackageNames.get(i).trim();
	    		if (isPackageInstalled(ctx, targetName)) {
	    			try {
	        			intent.setPackage(targetName);
	    				ctx.startActivity(intent);
	    			} catch (Exception e) {
	    				L.e("AdsMOGO SDK", e.getMessage());
	    				intent.setPackage("");
	    				n++;
	    				continue;
	    			}
		        	// Recorded only after startActivity returned without throwing.
		        	lastBrowserPackage=targetName;
					break;
				}
	    		n++;
			}
	    	if (n == browserPackageNames.size()) {
	    		ctx.startActivity(intent);
			}
	    }
	    
	    /**
	     * Opens url with ACTION_VIEW. With no list, it uses the platform browser package directly.
	     * Otherwise it uses the remembered lastBrowserPackage, or the platform browser package
	     * when none is remembered, each falling back to startIntentWithAnyPackage on failure. Any
	     * exception that escapes ends in a fresh intent with no package.
	     */
	    public static void openUrl(final Context ctx, List<String> browserPackageNames,final String url){
	    	try {
	    		Intent intent= new Intent();
	    		intent.setAction(Intent.ACTION_VIEW);
	    		Uri content_url= Uri.parse(url);
	    		intent.setData(content_url);
	    		// An empty or null list skips the remembered package; if the platform browser
	    		// cannot be started, the outer catch opens the URL without a package.
	    		if (browserPackageNames == null || browserPackageNames.size() == 0) {
    				intent.setPackage("com.android.browser");
    				ctx.startActivity(intent);
				}else if (lastBrowserPackage != null && !lastBrowserPackage.trim().equals("")) {
	    			try {
	        			intent.setPackage(lastBrowserPackage);
	    				ctx.startActivity(intent);
	    			} catch (Exception e) {
	    				L.e("AdsMOGO SDK", e.getMessage());
		        		startIntentWithAnyPackage(ctx, intent, browserPackageNames);
	    			}
				}else {
					try {
		        		intent.setPackage("com.android.browser");
		    	  		ctx.startActivity(intent);
	    			} catch (Exception e) {
	    				startIntentWithAnyPackage(ctx, intent, browserPackageNames);
	    			}
				}
			} catch (Exception e) {
				L.e("AdsMOGO SDK", e.getMessage());
				// With no package set, the system resolves any activity that can view the URL.
				Intent intent= new Intent();
	    		intent.setAction(Intent.ACTION_VIEW);
	    		Uri content_url= Uri.parse(url);
	    		intent.setData(content_url);
	    		ctx.startActivity(intent);
			}
	    }
		/**
		 * Like isPackageInstalled but catches every exception, so any failure of the lookup,
		 * including a null context or name, gives false.
		 */
		public static boolean isAppInstalled(Context ctx, String pPackageName){
			boolean installed =false;
			try {
				ctx.getPackageManager().getApplicationInfo(pPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				installed =true;
			} catch(Exception e) {
				installed =false;
			}
		    return installed;
		}
		/**
		 * Decides whether the API adapter may serve as a fallback. Type 18 is refused only for ad
		 * type 128. Type 33 is refused whenever the ration has a name, and otherwise only for ad
		 * type 128; every other type is allowed. Example: type 33 named "x" is refused for any ad
		 * type.
		 */
		private static boolean isRationSupported(SubutilConfigInterface adsMogoLayout, Ration ration) {
			boolean supported = true;
			switch (ration.type) {
			case 18:
				if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 128) {
					L.w("AdsMOGO SDK", ration.type + " api not support full screen AD");
					supported = false;
				}
				break;
			case 33:
				if (TextUtils.isEmpty(ration.name)) {
					if (adsMogoLayout.getSubutilConfigCenter().getAdType() == 128) {
						L.w("AdsMOGO SDK", ration.type + " api not support full screen AD");
						supported = false;
					}
				} else {
					supported = false;
				}
				break;
			default:
				break;
			}
			return supported;
		}
		/**
		 * Builds the transition animation for the ad view, stores it in the animation field and
		 * returns it. Types 1, 2, 9 and 10 give a FlipAnimation around the view centre whatever
		 * inandout is. For other types, inandout chooses between the entering set and the leaving
		 * set below.
		 */
		public Animation createAnimation(int type, ViewGroup subutilview,Activity activity,boolean inandout) {
			int width = subutilview.getWidth();
			int height = subutilview.getHeight();
			double density = SubutilScreenCalc.getDensity(activity);
			// A view not yet laid out can report a size of 0. Any side under 10 pixels is replaced
			// by 320 wide or 50 high, converted through SubutilScreenCalc with the activity's
			// density.
			if (width < 10) {
				width = SubutilScreenCalc.convertToScreenPixels(320, density);
			}
			if (height < 10) {
				height = SubutilScreenCalc.convertToScreenPixels(50, density);
			}
			if (type == 1) {
				// The flip centre is half the width and height, so (160, 25) for a 320 by 50 pixel
				// view.
				animation = new FlipAnimation(
						width / 2,
						height / 2, true, true);
			}else if(type == 2) {
				animation = new FlipAnimation(
						width / 2,
						height / 2, false, true);
			}else if (type == 9){
				animation = new FlipAnimation(
						width / 2,
						height / 2, true, false);
			}else if (type == 10){
				animation = new FlipAnimation(
						width / 2,
						height / 2, false, false);
			}else {
				// Entering animations end at the view's resting place, each over 800 ms with ease
				// in and out. Type 3 starts one height above, 4 one height below, 5 one width to
				// the left and 6 one width to the right, while 7 fades from 0.1 to full opacity.
				// Any other type, 8 for example, gets a fade with zero duration.
				if (inandout) {
					switch (type) {
					case 3:
						animation = new TranslateAnimation(0, 0, -height, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 4:
						animation = new TranslateAnimation(0, 0, height, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 5:
						animation = new TranslateAnimation(-width, 0, 0, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 6:
						animation = new TranslateAnimation(width, 0, 0, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 7:
						animation = new AlphaAnimation(0.1f, 1.0f);
						animation
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					default:
						animation = new AlphaAnimation(0.1f, 1.0f);
						animation
								.setDuration(0);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					}
				}else{
					// Leaving animations start at the resting place and mirror the entering ones.
					// Type 3 moves down by one height, 4 up, 5 right by one width and 6 left,
					// while 7 fades from full to 0.1. Unknown types again fade with zero duration.
					switch (type) {
					case 3:
						animation = new TranslateAnimation(0, 0, 0, height);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 4:
						animation = new TranslateAnimation(0, 0, 0, -height);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 5:
						animation = new TranslateAnimation(0, width, 0, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 6:
						animation = new TranslateAnimation( 0,-width, 0, 0);
						animation 
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 7:
						animation = new AlphaAnimation(1.0f, 0.1f);
						animation
								.setDuration(800L);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					default:
						animation = new AlphaAnimation(1.0f, 0.1f);
						animation
								.setDuration(0);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					}
				}
			
			}
			return animation;
		}
}
