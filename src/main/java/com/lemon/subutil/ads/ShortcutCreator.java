/*
 * Background thread that reads a title, an icon URL and a target URL from a JSON string and
 * downloads the icon. It then broadcasts a launcher install-shortcut intent whose target opens
 * that URL. Any failure, from bad JSON to a failed download, is caught and logged, and no shortcut
 * is requested.
 */
package com.lemon.subutil.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lemon.subutil.ycm.android.ads.util.HttpUtil;
import com.lemon.subutil.ycm.android.ads.util.LogUtil;
import com.lemon.subutil.ycm.android.ads.util.Utils;

import org.json.JSONObject;

import java.io.InputStream;

final class ShortcutCreator extends Thread{
	
	private String jsonText;
	private SubutilWebView webView;

	ShortcutCreator(SubutilWebView webView,String jsonText) {
		super();
		this.webView = webView;
		this.jsonText = jsonText;
	}

	public final void run() {
		try {			
			JSONObject ja = new JSONObject(jsonText);
			String title = Utils.getJsonValue(ja, "title");
			String iconSrc = Utils.getJsonValue(ja, "icon");
			String url = Utils.getJsonValue(ja, "url");
			// The icon download blocks, so this class must be run with start, off the UI thread,
			// not by calling run directly.
			InputStream inStream = HttpUtil.requestGet(iconSrc);
			Bitmap icon = Utils.convertStreamToBitmap(inStream);
			Uri shortcutUri = Uri.parse(url);
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
			Intent targetIntent = new Intent(); 
			targetIntent.setData(shortcutUri);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent);
			webView.sendBroadcast(shortcutIntent);
		} catch (Exception e) {
			LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
		}
	}
}
