/*
 * Static helpers for an ad mediation layer: an hourly visit mark, two tables from numeric platform
 * ids to adapter class names, MD5 hex digests, and small Android chores such as starting a
 * download service, opening assets, hiding web view zoom buttons and spotting emulators. The mark
 * logic is the only stateful part. checkAndUpdateMark keeps a "name Delimiter yyMMddHH" string in
 * a private preferences file and mirrors it as the name of a single empty file in a directory on
 * external storage. When the preference is empty it falls back to that file through
 * checkMarkOnSdcard, and it rewrites the file through resetMarkFile. The other methods work per
 * call without shared state.
 */
package com.lemon.subutil.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.controller.service.UpdateService;
import com.lemon.subutil.model.SubutilNetworkAdapterInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Every member is static, so there is no instance state; what outlives a call lives on disk, in
 * the preferences file and the external-storage directory used by the mark methods.
 */
public class SubutilUtilTool {

	static {
		String folderPath = Environment.getExternalStorageDirectory() + "/.Syztem"+"/";
	}
	
	/**
	 * Returns 1 when no mark was stored or the clock moved back to an earlier day, 2 when the day
	 * changed, 3 when a later hour of the same day arrived, and 0 otherwise; any non-zero path
	 * moves the stored stamp to the current hour. The method is synchronized on the class, so
	 * within one process two threads cannot both read the same old stamp and both return non-zero
	 * for one hour.
	 */
	public static synchronized int checkAndUpdateMark(Context context, String mark) {
		int result = 1;
		boolean invokeSuccess = true;
		// The preferences file name joins the app package, the caller's mark and a MAC-based id
		// with colons removed. The same string also names the external-storage directory and
		// becomes the prefix of every stored mark, so each mark string has its own file and
		// directory.
		String SharedPreferences_Name = GetUserInfo.getPackageName(context) + mark + GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		SharedPreferences sharedFile = context.getSharedPreferences(SharedPreferences_Name, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedFile.edit();
		// The stored value has the form name + "Delimiter" + eight-digit hour stamp. An empty
		// value means preferences never held this mark, for example after app data was cleared, so
		// the external-storage copy decides.
		String markValue = sharedFile.getString("mark", "");
		if(TextUtils.isEmpty(markValue)) {
			// The external-storage path also writes the preferences entry on most of its branches,
			// so the next call takes the comparison below instead.
			result = checkMarkOnSdcard(SharedPreferences_Name,editor);
		} else {
			// Splitting on "Delimiter" puts the prefix in mixed[0] and the stamp in mixed[1]. A
			// value without the separator, or with a non-numeric stamp, throws in the parsing
			// below rather than being treated as new.
			String [] mixed = markValue.split("Delimiter");
			// The day is the stamp without its last two digits, yyMMdd as an int, and the hour is
			// those two digits. Year, month and day run from most to least significant, so plain
			// integer comparison orders days correctly within one century.
			int day = Integer.parseInt(mixed[1].substring(0, mixed[1].length() - 2));
			int hour = Integer.parseInt(mixed[1].substring(mixed[1].length() - 2, mixed[1].length()));
			String hourStamp = getHourStamp();
			int newDay = Integer.parseInt(hourStamp.substring(0, hourStamp.length() - 2));
			int newHour = Integer.parseInt(hourStamp.substring(hourStamp.length() - 2, hourStamp.length()));
			
			// A current day earlier than the stored one means the device clock went back. The mark
			// is rewritten to now, but the result stays at its initial 1.
			if(newDay < day) {
				editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
				editor.commit();
				resetMarkFile(SharedPreferences_Name, mixed[0]+"Delimiter"+hourStamp);
            } else if(newDay > day) {
				editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
				editor.commit();
				resetMarkFile(SharedPreferences_Name, mixed[0]+"Delimiter"+hourStamp);
				result = 2;
            } else {
            	// Same day: with a stored hour of 09 and a current hour of 11, the mark moves to
            	// hour 11 and the result is 3. A current hour of 09 or earlier takes the else
            	// branch and yields 0.
            	if(newHour > hour) {
            		editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
            		editor.commit();
            		resetMarkFile(SharedPreferences_Name, mixed[0]+"Delimiter"+hourStamp);
            		result = 3;
    			} else {
    				// Only when the full stamps are equal, meaning the same hour, is the
    				// external-storage file rebuilt from the stored value to keep the two copies
    				// in step. A current hour earlier than the stored one changes nothing on disk.
    				if(Integer.parseInt(mixed[1]) == Integer.parseInt(hourStamp)) {
						resetMarkFile(SharedPreferences_Name, markValue);
    				}
    				invokeSuccess = false;
    			}
            }
		}
		// invokeSuccess is cleared only on the same-day, no-later-hour path, so 0 comes only from
		// there and overrides whatever result held.
		if(!invokeSuccess) {
			result = 0;
		}
		return result;
	}
	
	/**
	 * Decides the result from the external-storage mirror when preferences hold no mark, using the
	 * same 0/1/2/3 meanings as checkAndUpdateMark; the mark parameter carries the preferences file
	 * name. Because the directory lies outside the app's private storage, a file written earlier
	 * still governs the result after the preference is gone. Every path except a same-day,
	 * earlier-hour file writes a mark into preferences.
	 */
	private static int checkMarkOnSdcard(String mark, SharedPreferences.Editor editor) { 
		int result = 1;
		boolean invokeSuccess = true;
		String sdcardPath = GetUserInfo.getSDcardPath();
		// With no external storage path, only the preferences copy is written and the result is 1.
		if(!TextUtils.isEmpty(sdcardPath)) {
			sdcardPath += "/MOGO_AUDIANCE";
			File fd = new File(sdcardPath);
			String filePath = null;
			// First use on this storage: the root, the per-name directory and one empty file named
			// after the mark are created, then the same mark is stored in preferences; the result
			// is 1.
			if(!fd.exists()) {
				fd.mkdir();
				filePath = sdcardPath + "/" + mark;
				File fileDir = new File(filePath);
				fileDir.mkdir();
				String markPath = filePath + "/" + mark +"Delimiter" + getHourStamp();
				File markFile = new File(markPath);
				try {
					markFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				editor.putString("mark", mark+"Delimiter"+getHourStamp());
				editor.commit();
			} else {
				filePath = sdcardPath + "/" + mark;
				File fileDir = new File(filePath);
				// The root exists but this name has no directory yet: the same creation is done
				// for this one name, with result 1.
				if(!fileDir.exists()) {
					fileDir.mkdir();
					String markPath = filePath + "/" + mark +"Delimiter" + getHourStamp();
					File markFile = new File(markPath);
					try {
						markFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					editor.putString("mark", mark+"Delimiter"+getHourStamp());
					editor.commit();
				} else {
					// The directory is expected to hold exactly one file, whose name is the mark.
					// An empty directory or more than one file counts as unknown state and is
					// replaced by a single fresh mark, giving result 1.
					File [] markFiles = fileDir.listFiles();
					if(markFiles.length == 0) {
						editor.putString("mark", mark+"Delimiter"+getHourStamp());
						editor.commit();
						resetMarkFile(mark, mark+"Delimiter"+getHourStamp());
					} else if(markFiles.length > 1) {
						editor.putString("mark", mark+"Delimiter"+getHourStamp());
						editor.commit();
						resetMarkFile(mark, mark+"Delimiter"+getHourStamp());
					} else {
						// The single file name is parsed exactly like the preference value, so a
						// name without "Delimiter" or with a non-numeric stamp throws.
						String name = markFiles[0].getName();
						String [] mixed = name.split("Delimiter");
						
						int day = Integer.parseInt(mixed[1].substring(0, mixed[1].length() - 2));
						int hour = Integer.parseInt(mixed[1].substring(mixed[1].length() - 2, mixed[1].length()));
						String hourStamp = getHourStamp();
						int newDay = Integer.parseInt(hourStamp.substring(0, hourStamp.length() - 2));
						int newHour = Integer.parseInt(hourStamp.substring(hourStamp.length() - 2, hourStamp.length()));
						
						// The comparison mirrors checkAndUpdateMark: an earlier day rewrites and
						// keeps 1, a later day gives 2, and a later hour of the same day gives 3.
						// Each of these updates both preferences and the file.
						if(newDay < day) {
							editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
							editor.commit();
							resetMarkFile(mark, mixed[0]+"Delimiter"+hourStamp);
			            } else if(newDay > day) {
			            	editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
							editor.commit();
							resetMarkFile(mark, mixed[0]+"Delimiter"+hourStamp);
							result = 2;
			            } else {
			            	if(newHour > hour) {
			            		editor.putString("mark", mixed[0]+"Delimiter"+hourStamp);
				            	editor.commit();
			            		resetMarkFile(mark, mixed[0]+"Delimiter"+hourStamp);
			            		result = 3;
			    			} else {
			    				// On an exact stamp match, the file name itself is copied into
			    				// preferences so both copies agree; the file already holds that
			    				// name, so it is left alone.
			    				if(Integer.parseInt(mixed[1]) == Integer.parseInt(hourStamp)) {
			    					editor.putString("mark", name);
			    					editor.commit();
			    				}
			    				invokeSuccess = false;
			    			}
			            }  
					}
				}
			}
		} else {
			editor.putString("mark", mark+"Delimiter"+getHourStamp());
			editor.commit();
		}
		if(!invokeSuccess) {
			result = 0;
		}
		return result;
	}
	
	/**
	 * Formats the current time in the device's default time zone as yyMMddHH, eight digits with
	 * the hour last, e.g. ending in 09 during the nine o'clock hour. A new SimpleDateFormat per
	 * call avoids sharing that class, which is not thread-safe, across threads.
	 */
	private static String getHourStamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHH");
	    return sdf.format(new Date());
	}
	
	/**
	 * Maps a platform type to adapter class names for banner, interstitial, video and splash. An
	 * unknown type returns null. A field a case leaves out keeps its default,
	 * for example every non-video field for 92.
	 */
	public static SubutilNetworkAdapterInfo getNetworkAdapterInfo(int adtype)
	{
		SubutilNetworkAdapterInfo platfromInfo = new SubutilNetworkAdapterInfo();
		L.i("AdsMOGO SDK", "getNetworkAdapterInfo type:"+adtype);
		// In the cases below, platform type 0 comes with an SDK class name or none, type 1 with an
		// API class name or none, type 2 with one or both, and type 3 with none. Unset slots keep
		// their defaults.
		switch(adtype)
		{
		// Id 2000 fills every slot, banner, interstitial, video and content, with API adapters,
		// and sets both interstitialSupportLoad and videoFlag to 1.
		case 2000:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.SubutilS2sAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.SubutilItlAdapter";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 1;
			platfromInfo.videoApiAdapter = "com.lemon.subutil.adp.a2.SubutilS2sVideoAdapter";
			platfromInfo.videoSdkAdapter = "";
			platfromInfo.videoFlag = 1;
			
			platfromInfo.contentPlatformType = 1;
			platfromInfo.contentApiAdapterClass = "com.lemon.subutil.adp.a2.SubutilS2sAdapter";
			platfromInfo.contentSdkAdapterClass = "";
			break;
		case 1:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.GoogleServiceAdMobAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 6:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MillennialAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.MillennialInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 7:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.GreystripeAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.GreystripeInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			break;
		// Five ids share one set of API adapters. The interstitial adapter class is reused as the
		// video adapter and the banner class as the content adapter.
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.PublicCustomInterstitialAdapter";
			platfromInfo.interstitialSdkAdapterClass ="";
			
			platfromInfo.videoType = 1;
			platfromInfo.videoApiAdapter = "com.lemon.subutil.adp.a2.PublicCustomInterstitialAdapter";
			platfromInfo.videoSdkAdapter ="";
			
			platfromInfo.contentPlatformType = 1;
			platfromInfo.contentApiAdapterClass = "com.lemon.subutil.adp.a2.PublicCustomAdapter";
			platfromInfo.contentSdkAdapterClass ="";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.videoFlag = 1;
			break;
		// Cases like this one give the interstitial slot empty names and leave
		// interstitialSupportLoad, video and content at their defaults, so only the banner slot
		// names an adapter.
		case 12://mdotm
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MdotMAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			break;
		case 18://inmobi
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.InmobiSdkAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.InmobiInterstitialSdkAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter ="";
			platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.sdk.InmobiVideoSdkAdapter";
			platfromInfo.videoFlag = 1;
			break;
		case 20://ZestAdz
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.ZestAdzAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			break;
		case 21:
			// A type 2 slot such as this one names both an API class and an SDK class for the same
			// slot.
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.AXdXCXhXiXnXaApiAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdChinaAdapter";
			
			platfromInfo.interstitialPlatformType = 2;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdChinaInterstitalAdapter";
			
			platfromInfo.videoType = 2;
			platfromInfo.videoApiAdapter = "com.lemon.subutil.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
			platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.sdk.AdChinaInterstitalAdapter";
			
			platfromInfo.contentPlatformType = 2;
			platfromInfo.contentApiAdapterClass = "com.lemon.subutil.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdChinaSplashAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.videoFlag = 1;
			break;
		case 22://微云SDK
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.WiyunAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			break;
		case 23:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass= "com.lemon.subutil.adp.sdk.WoobooAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.WoobooInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 24://有米SDK
				platfromInfo.bannerPlatformType = 0;
				platfromInfo.bannerApiAdapterClass = "";
				platfromInfo.bannerSdkAdapterClass= "com.lemon.subutil.adp.sdk.YoumiAdapter";
				
				platfromInfo.interstitialPlatformType = 0;
				platfromInfo.interstitialApiAdapterClass = "";
				platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.YoumiInterstitialAdapter";
				platfromInfo.interstitialSupportLoad = 0;
				
				platfromInfo.videoType = 0;
				platfromInfo.videoApiAdapter = "";
				platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.sdk.YoumiVideoAdapter";
				platfromInfo.videoFlag = 1;
			break;
		case 26://SmartMAD
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass= "com.lemon.subutil.adp.sdk.SmartMADAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.SmartMADInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 28://AdTouch
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdTouchAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 29://多盟封装
			
				platfromInfo.bannerPlatformType = 0;
				platfromInfo.bannerApiAdapterClass ="";
				platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.DomobAdapter";
				
				platfromInfo.interstitialPlatformType = 0;
				platfromInfo.interstitialApiAdapterClass = "";
				platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.DomobInterstitialAdapter";
				platfromInfo.interstitialSupportLoad = 1;
				
				platfromInfo.contentPlatformType = 0;
				platfromInfo.contentApiAdapterClass = "";	
				platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.DomobSplashAdapter";
			break;
		case 30:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.VponCNAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.VponCNInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
		
			break;
			
		case 31://mobisage封装
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MobiSageAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.MobiSageInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.MobiSageSplashAdapter";
			break;
		case 32://airad
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AirAdAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			
			break;
			
		case 33://adwo
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass ="com.lemon.subutil.adp.a2.AXdXwXoApiAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdwoAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdwoInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdwoSplashAdapter";
			break;
			
		case 34:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass= "com.lemon.subutil.adp.sdk.LSenseAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.LSenseInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 35:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.SXmXaXaXtXoAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.SXmXaXaXtXoInterstitialAdapter";
			
			platfromInfo.interstitialSdkAdapterClass ="";
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 36:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AppMediaAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
			
		case 39:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass ="com.lemon.subutil.adp.a2.AnMobAPIAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 40:
			// Id 40 marks the banner as type 2 with only an SDK class, and the interstitial as
			// type 1 with no class at all. Readers of these values must therefore handle empty
			// names under any type.
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass= "com.lemon.subutil.adp.sdk.IZPAdAdapter";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass ="";
			
			platfromInfo.interstitialSdkAdapterClass = "";
			
			platfromInfo.interstitialSupportLoad = 1;
			break;
			
		case 44:  //百度移动sdk
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.BaiduJsonAdapter";
			
			platfromInfo.interstitialPlatformType = 2;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.BaiDuInterstitialApiAdapter";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.BaiduInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.BaiduSplashAdapter";
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.BaiduVideoAdapter";
			platfromInfo.videoFlag = 1;
			
			break;
		case 46:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.LXmXMXoXbAPIAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 47: //指点
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.ZhidianAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 50:
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass ="com.lemon.subutil.adp.a2.FXrXaXcXtXaXlAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.FractalSDKAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.FractalInterstitialSDKAdapter";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 53:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MobWINAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			
			break;
		case 55: //阿里妈妈
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AlimamaAdapter";
				
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.AlimamaInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 0;	
			break;
		case 56: //微钱
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.WeiQianAdapter";
				
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.WeiQianInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;	
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter ="";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.WeiQianVideoAdapter";
			platfromInfo.videoFlag = 1;
			break;
			
		case 57:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdAderInterstitialAdapter";
			platfromInfo.interstitialSupportLoad=1;
			
			break;
		case 59:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AllYesAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 60:
			
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.AXdXuXuAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdAduuAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdAduuInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdAduuSplashAdapter";
			break;
		case 62:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.UmengWWWAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 63: //Midi
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MidiAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.MidiInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			break;
			
		case 66:
			
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass ="com.lemon.subutil.adp.a2.APIAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 67: //聚点
			
				
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.JuDianAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
			
		case 69:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MomarkAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 70:
			platfromInfo.bannerPlatformType = 1;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.AXdXfXoXnXiXcAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 71: //AirPush
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter ="";
			platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.a2.AirPushVideoAdapter";
			platfromInfo.videoFlag = 0;
			break;
		case 74:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.ChartboostInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter ="";
			platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.sdk.ChartboostVideoAdapter";
			platfromInfo.videoFlag = 1;
			break;
		case 75: //果盟
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.GuoMengAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.GuoMengInterstitialAdapter";
			
			
			break;
			
			
		case 77:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.YJFAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad=1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.YJFInterstitialAdapter";
			break;
		case 79: //PunchBox
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.PunchBoxAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.PunchBoxInterstitialAdapter";
			
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 80: //PingCoo
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.PingCooAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.PingCooInterstitialAdapter";
			
			
			break;
		case 81:
			// Ids 81 to 83 carry type 3 and no class names in either slot; getPlatformInfo maps
			// the same three ids to native type 3.
			platfromInfo.bannerPlatformType = 3;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 3;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 82:
			platfromInfo.bannerPlatformType = 3;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 3;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 83:
			platfromInfo.bannerPlatformType = 3;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 3;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 85:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.LomarkAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.LomarkInterstitialAdapter";
			break;
		case 88:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.MixInterstitialAdapter";
			break;
			
		case 89: //leadbolt
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.LeadboltAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
		case 90: //MobFox
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.MobFoxBannerApiAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MobFoxBannerAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.MobFoxInterstitialAdapter";
			break;
		case 91: //mojiva
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.MojivaAdapter";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			break;
			
		case 92: //vungle
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter ="";
			platfromInfo.videoSdkAdapter ="com.lemon.subutil.adp.sdk.VungleVideoAdapter";
			platfromInfo.videoFlag = 0;
			break;
		case 95: //好百
				
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.HaoBaiAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";
			platfromInfo.interstitialSupportLoad = 0;
			break;
		case 99:
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdarriveAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdarriveInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdarriveSplashAdapter";
			break;
		case 103:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.WanDouJiaAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.WanDouJIAInterstitialAdapter";
			break;
			
		case 104: //otomod
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.OtomodAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.OtomodInterstitialAdapter";
			platfromInfo.interstitialSupportLoad=0;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.OtomodSplashAdapter";
			break;
		case 106:
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.IiSenseAdapter";		
			
			
			break;
		case 107: //广点通
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.GuangDianTongAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.GuangDianTongInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";	
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.GuangDianTongSplashAdapter";
			break;
		case 108:
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.AdsameApiAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdsameAdapter";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.AdsameInterstitialApiAdapter";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.contentPlatformType = 0;
			platfromInfo.contentApiAdapterClass = "";	
			platfromInfo.contentSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdsameSplashAdapter";
			break;
			
			
		case 110: //Renren
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.RenrenApiAdapter";
			
			
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.RenRenAdapter";
			
			platfromInfo.interstitialPlatformType =2;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.RenrenInterstitialApiAdapter";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.RenRenInterstitalAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			break;
			
		case 114: //AdWalker
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdWalkerInterstitialAdapter";
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			
			break;
		case 115:
			platfromInfo.bannerPlatformType = 2;
			platfromInfo.bannerApiAdapterClass = "com.lemon.subutil.adp.a2.BeiJingMobileApiAdapter";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.BeiJingMoblieAdAdapter";
			
			platfromInfo.interstitialPlatformType = 2;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.BeiJingMobileInterstitialApiAdapter";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
			platfromInfo.interstitialSupportLoad = 1;
			
			
			
			break;
		case 128:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.AdColonyVideoAdapter";
			platfromInfo.videoFlag = 0;
			break;
			
		case 135:
				
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.YuanChuangAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.YuanChuangInterstitialAdapter";
			break;
		case 145:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.ZMediaAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.ZMediaInterstitialAdapter";
			break;
			
		// Id 149 sets videoFlag to 1 but leaves both video adapter names empty, so the flag alone
		// does not mean a video class is named.
		case 149:
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdCocoaInterstitialAdapter";
			
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "";
			platfromInfo.videoFlag = 1;
			break;
		case 163:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.AppLovinVideoAdapter";
			platfromInfo.videoFlag = 1;
			break;
		case 164: //TapJoy
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.TapJoyVideoAdapter";
			platfromInfo.videoFlag = 1;
			break;
		case 165: //AdShow
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.AdShowAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.AdShowInterstitialAdapter";
			
			break;
			
		case 166: //点益达
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.DydInterstitialAdapter";
			break;
			
		case 167: //MediaV
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass ="";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MediaVAdapter";		
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 1;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.MediaVInterstitialAdapter";	
			break;
		case 168:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.MobgiAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.MobgiInterstitialAdapter";
			
			
			break;
		case 169: //AppCoachs
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 1;
			platfromInfo.interstitialApiAdapterClass = "com.lemon.subutil.adp.a2.AppcoachSInterstitalAdapter";
			platfromInfo.interstitialSdkAdapterClass = "";
			
			platfromInfo.interstitialSupportLoad = 1;
			break;
		case 170: //Phunware
			
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSdkAdapterClass ="";			
			
			platfromInfo.interstitialSupportLoad = 1;
			
			platfromInfo.videoType = 0;
			platfromInfo.videoApiAdapter = "";
			platfromInfo.videoSdkAdapter = "com.lemon.subutil.adp.sdk.PhunwareVideoAdapter";
			platfromInfo.videoFlag = 1;
			break;
		case 174:
			platfromInfo.bannerPlatformType = 0;
			platfromInfo.bannerApiAdapterClass = "";
			platfromInfo.bannerSdkAdapterClass = "com.lemon.subutil.adp.sdk.BeiDuoAdapter";
			
			platfromInfo.interstitialPlatformType = 0;
			platfromInfo.interstitialApiAdapterClass = "";
			platfromInfo.interstitialSupportLoad = 0;
			platfromInfo.interstitialSdkAdapterClass ="com.lemon.subutil.adp.sdk.BeiDuoInterstitialAdapter";
			
			
			break;	
			
			default:
				return null;
		
		}
		return platfromInfo;
	}

	/** The name a cached image is stored under in the app's data folder. */
	public static String getCacheFileName(String name) {
		// Uses the same digest as md5Hex, so the name is 32 characters of 0-9 and a-f whatever the
		// input held; it is null when MD5 or UTF-8 is unavailable.
		return md5Hex(name);
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes of src as 32 lowercase hex digits, or null when MD5 or
	 * UTF-8 is unavailable; a null src throws.
	 */
	public static String md5Hex(String src) {
	        
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				return null;
			}
			
			try {
				md5.reset();
				md5.update(src.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}

			byte[] byteArray = md5.digest();
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < byteArray.length; i++) {
				// 0xFF & widens the signed byte to 0..255, so -1 becomes 255, written "ff". A
				// value below 16 gets a leading zero so each byte gives two digits, e.g. 10
				// becomes "0a".
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & byteArray[i]));
				else
					md5StrBuff
							.append(Integer.toHexString(0xFF & byteArray[i]));
			}
			return md5StrBuff.toString();
	}
    
	/**
	 * Starts UpdateService to download url. When the app declares no such service, the url and
	 * click trackers go to the adapter helper instead. apkDownLoad is passed through unchanged as
	 * the promptInstall extra.
	 */
	public static void startDownloadService(int apkDownLoad, String url,
			String title, Context context, String packagename, String iurl,
			String rurl, String durl, List clickTrackers) {
		// A null context returns silently; nothing is opened or started.
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, UpdateService.class);
		// A null from resolveService means no matching service is declared. This is checked before
		// url, so the fallback runs even for an empty url.
		if (context.getPackageManager().resolveService(intent, 0) == null) {
			SubutilAdapterHelper.openUrl(context, clickTrackers, url);
			return;
		}
		// A null or empty url only shows a toast quoting the title, and no service is started.
		if (url == null || url.equals("")) {
			Toast.makeText(context, "\"" + title + "\"" + "下载地址存在异常",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A fresh intent is built, so only the extras below are carried to the service.
		intent = new Intent(context, UpdateService.class);
		intent.putExtra("promptInstall", apkDownLoad);
		intent.putExtra("mogo_title", title);
		intent.putExtra("mogo_link", url);
		// The four tracking extras are added together, and only when at least one of durl, iurl,
		// rurl and packagename is non-empty. For example, all four null leaves just the three base
		// extras.
		if (!(TextUtils.isEmpty(durl) && TextUtils.isEmpty(iurl)
				&& TextUtils.isEmpty(rurl) && TextUtils.isEmpty(packagename))) {
			intent.putExtra("durl", durl);
			intent.putExtra("iurl", iurl);
			intent.putExtra("rurl", rurl);
			intent.putExtra("pkg", packagename);
		}
		context.startService(intent);
	}

	/**
	 * Probes two classes of a bundled third-party ad SDK by name. If the first is absent, nothing
	 * happens. If it is present but the second is missing, warnings are logged in two languages
	 * and, on an emulator with a live activity, a dialog repeats them.
	 */
	public static void checkBaiduSdkVersion(Activity activity) {
		String TAG = "AdsMOGO SDK";
		try {
			Class.forName("com.baidu.mobads.AdView");
			try {
				// Any exception here, ClassNotFoundException included, is taken to mean the second
				// class is missing.
				Class.forName("com.baidu.mobads.AdService");
				L.d(TAG, "com.baidu.mobads.AdService is exist");
			} catch (Exception e) {
				Log.e(TAG, "您使用的百度SDK不是最佳版本。");
				Log.e(TAG, "建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，");
				Log.e(TAG, "此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，");
				Log.e(TAG, "可以最大程度的保证广告的正常展示及您的APP稳定运行。");

				Log.e(TAG, "The Baidu SDK you are using is not the optimum one.");
				Log.e(
						TAG,
						"An updated version from AdsMoGo website is highly recommanded.  It has passed the joint debugging and test of Baidu and AdsMOGO. A more stable version can best optimise your APP performance.");

				if (activity != null) {
					try {
						// isEmulator is required here, so on a real device the warning only
						// reaches the log.
						if (!activity.isFinishing() && isEmulator(activity)) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									activity);
							dialog
									.setMessage(
											"您使用的百度SDK不是最佳版本。建议您使用在芒果官网下载(即芒果SDK中附带)的百度SDK，此SDK是百度与芒果技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
											.setTitle("提示").setPositiveButton("确认",
													new PositiveClickListener())
											.setNegativeButton("取消",
													new NegativeClickListener());
							AlertDialog alertDg = dialog.create();
							// TYPE_SYSTEM_ALERT needs the system alert window permission, and
							// show() throws without it. The empty catch below drops that error, so
							// the probe never throws to its caller.
							alertDg.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							alertDg.show();
						}
					} catch (Exception e1) {
					}
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Hides the zoom buttons of webView. From API 11 it uses the public setting; otherwise it
	 * swaps a private WebView field for a ZoomButtonsController whose controls are gone.
	 * Reflection failures are printed and leave the buttons as they were.
	 */
	@SuppressLint("NewApi")
	public static void disableZoomControls(WebSettings sets, WebView webView) {
		boolean isSuccess = false;
		// setDisplayZoomControls exists only from API 11, hence the SuppressLint annotation and
		// the reflective path for older versions.
		if (Build.VERSION.SDK_INT >= 11) {
			sets.setDisplayZoomControls(false);
			isSuccess = true;
		}
		if (!isSuccess) {
			try {
				// A WebView without this private field throws NoSuchFieldException, which is
				// caught and printed below.
				Field zoomButtonsController = WebView.class
						.getDeclaredField("mZoomButtonsController");
				zoomButtonsController.setAccessible(true);
				ZoomButtonsController zoomCtrl = new ZoomButtonsController(
						webView);
				zoomCtrl.getZoomControls().setVisibility(View.GONE);
				try {
					zoomButtonsController.set(webView, zoomCtrl);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes everything below dir depth first but keeps dir itself when it is a directory; a
	 * plain file is deleted. Each child is deleted after its own contents, because a non-empty
	 * directory cannot be removed; for a file the second delete finds nothing left.
	 */
	private static void deleteRecursively(File dir) {
		if (dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				deleteRecursively(child);
				child.delete();
			}
		} else {
			dir.delete();
		}
	}
	
	/**
	 * Leaves MOGO_AUDIANCE/key on external storage holding exactly one empty file named mark,
	 * creating the root and directory when needed. The file's name, not its content, carries the
	 * stamp, and checkMarkOnSdcard reads it back through listFiles.
	 */
	private static void resetMarkFile(String key,String mark) {
		String sdcardPath = GetUserInfo.getSDcardPath() + "/MOGO_AUDIANCE";
		File fd = new File(sdcardPath);
		if(!fd.exists()) {
			fd.mkdir();
		}
		String filePath = sdcardPath + "/" + key;
		File fileDir = new File(filePath);
		if(!fileDir.exists()) {
			fileDir.mkdir();
			String markPath = filePath + "/" + mark;
			File markFile = new File(markPath);
			try {
				markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {		
			// Emptying the directory keeps the one-file rule, since an old stamp left beside the
			// new one would make checkMarkOnSdcard see two files and reset. The directory itself
			// survives, so the mkdir that follows has nothing to create.
			deleteRecursively(fileDir);
			fileDir.mkdir();
			String markPath = filePath + "/" + mark;
			File markFile = new File(markPath);
			try {
				markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	  /**
		 * 
		 *读取assets目录下文件
		 */
	    public static InputStream openAsset(Context context, String file) {
	        // Returns null, after logging, when the asset is missing or cannot be opened. The
	        // caller owns a returned stream and must close it.
	        InputStream stream = null;
	        AssetManager assets = context.getResources().getAssets();
	        try {
	            stream = assets.open(file);
	        } catch (IOException e) {
	        	e.printStackTrace();
	            L.e("AdsMOGO SDK", "Read assets images error"+e.getMessage());
	        }
	        return stream;
	    }
	    
	    /**
	     * True only when json parses as a JSON object with a top-level "rts" key. Any failure
	     * while parsing, including malformed or non-object text, gives false instead of throwing.
	     */
	    public static boolean hasRtsKey(String json){
	    
	        boolean isHas = false;
	    	try {
				JSONObject result = new JSONObject(json);
				isHas = result.has("rts");
	
			} catch (Exception e) {
				// json出错
				isHas = false;
			}
			return isHas;
	    }
	    
	    /**
	     * Returns the MD5 of urlParam's bytes in the platform default charset as 32 lowercase hex
	     * digits. It returns "" for null or empty input or when MD5 is unavailable. md5Hex uses
	     * UTF-8 instead, so the two can differ for non-ASCII text on a device with another default
	     * charset.
	     */
	    public static String convertToHex(String urlParam) {    	
	        String hex = "";
	        try {
	        	if (TextUtils.isEmpty(urlParam)) {
	        		return hex;
				}else if (urlParam.equals("000000000000000")) {
					return urlParam + urlParam + "00";
				}
	            byte[] bytes = urlParam.getBytes();
	            MessageDigest md = MessageDigest.getInstance("MD5");
	            byte[] digest = md.digest(bytes);
	            StringBuffer md5code = new StringBuffer();
	            for (int i = 0; i < digest.length; i++) {
	                // Adding 256 to a negative byte gives 0..255, e.g. -1 becomes 255, written
	                // "ff". Values under 16 get a leading zero so each byte gives two digits.
	                int value = digest[i];
	                if (value < 0) value += 256;
	                if (value < 16) md5code.append("0");
	                md5code.append(Integer.toHexString(value));
	            }
	            hex = md5code.toString();
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        return hex;
	    }
	    
	    /**
	     * Digests the default-charset bytes of val with MD5 and spells the 16 result bytes through
	     * bytes2HexString's table. The result is null when MD5 is unavailable, and a null val
	     * throws.
	     */
	    public static String encrypt(String val) {
	    	return hexEncrypt(val.getBytes());
		}

		private static String hexEncrypt(byte[] b) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(b);
				b = md5.digest();
				return bytes2HexString(b);
			} catch (NoSuchAlgorithmException e) {

			}
			return null;
		}

		// MD5 digest written with a shuffled hex alphabet
		private static String bytes2HexString(byte[] b) {
			// Each nibble 0..15 indexes this 16-entry table, so the output is 32 characters but
			// not standard hex; changing the table changes every value produced.
			char hexDigits[] = { '9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8',
					'7', '2', 'a', '5', 'f', '4' };
			char[] buff = new char[32];
			int k = 0;
			// The loop always reads exactly 16 bytes, so b needs at least 16, as an MD5 digest has
			// exactly; any further bytes are ignored.
			for (int i = 0; i < 16; i++) {
				byte value = b[i];
				// The shift sign-extends the byte first, but & 0xF keeps only the high nibble. A
				// byte of -1 gives index 15 for both the high and the low character.
				buff[(k++)] = hexDigits[(value >>> 4 & 0xF)];
				buff[(k++)] = hexDigits[(value & 0xF)];
			}
			return new String(buff);
		}

		/**
		 * Reads the package name from an APK file without installing it, returning null when the
		 * archive cannot be parsed.
		 */
		public static String getApkPackageName(Context context,String apkPath){
			PackageInfo packageinfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
			if(packageinfo != null){
				   return packageinfo.applicationInfo.packageName;
			}
			return null;
			    
		}

		/**
		 * Returns true when the device id check or the model check below matches. A missing
		 * telephony permission, or any other exception, gives false.
		 */
		public static boolean isEmulator(Context context){
			boolean isEmulator = false;
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			     String imei = tm.getDeviceId();
			     // 模拟器的IMEI为全0
			     if (imei != null && imei.equals("000000000000000")||
			    			(	 						                     
			    			Build.MODEL.equals("sdk")
			                || 
			                Build.MODEL.equals("google_sdk"))
			         )
			     {
			      isEmulator = true;
			     }
			} catch (Exception e) {
				 isEmulator = false;
			}
			return isEmulator;
		}

		/**
		 * Native ads: maps a ration type to the adapter kind (0 SDK class, 1 API class, 3 the
		 * listener's custom-event class) and class names. An unknown type keeps the empty default.
		 */
		public static com.lemon.subutil.natives.model.PlatformInfo getPlatformInfo(int adtype) {
			// The object starts with its own defaults, and an id with no case below is returned
			// unchanged.
			com.lemon.subutil.natives.model.PlatformInfo info = new com.lemon.subutil.natives.model.PlatformInfo();
			switch (adtype) {
			// Unlike getNetworkAdapterInfo, id 27 is not in this group, so here it gets the
			// unchanged default.
			case 9:
			case 45:
			case 48:
			case 54:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.lemon.subutil.natives.adapters.api.SubutilNativePublicAdapter";
				break;
			// Only the class name field matching the chosen type is set, and the other keeps its
			// default.
			case 2000:
				info.nativePlatformType = 1;
				info.nativeApiAdapterClass = "com.lemon.subutil.natives.adapters.api.SubutilNativeS2sAdapter";
				break;
			case 107:
				info.nativePlatformType = 0;
				info.nativeSdkAdapterClass = "com.lemon.subutil.natives.adapters.sdk.GuangDianTongAdapter";
				break;
			case 81:
			case 82:
			case 83:
				// These three ids set type 3 with no class name, matching their type 3 entries in
				// getNetworkAdapterInfo.
				info.nativePlatformType = 3;
				break;
			}
			return info;
		}
	}
