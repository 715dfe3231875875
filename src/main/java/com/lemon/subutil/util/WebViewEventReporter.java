/*
 * Builds small JSON events, each tagged with a numeric eventValue, describing view size,
 * visibility, touches, animations, downloads and lifecycle. Each event goes to
 * SubutilUtil.notifyWebView together with the WebView and flag given at construction. Every report
 * method creates a fresh JSONObject, fills it, and prints any JSONException but still forwards the
 * object, so a failed put yields a partial event rather than none. The class keeps no state beyond
 * its target WebView and flag.
 */
package com.lemon.subutil.util;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewEventReporter {
  /**
   * Target of every event, even those whose size is measured from another WebView passed as an
   * argument.
   */
  private WebView webView;
  /**
   * Passed unchanged to notifyWebView with each event; this class never reads it itself.
   */
  private boolean enabled;

  public WebViewEventReporter(WebView webView, boolean enabled) {
    this.webView = webView;
    this.enabled = enabled;
  }

  /**
   * Maps visibility to 1 for VISIBLE, 2 for INVISIBLE or GONE, and 0 for any other value; callers
   * send it as a string in webviewHidden.
   */
  private static int visibilityState(ViewGroup viewGroup) {
    switch (viewGroup.getVisibility()) {
      case View.VISIBLE:
        return 1;
      case View.INVISIBLE:
      case View.GONE:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * Like reportLoaded, reportAdDismiss, reportExpand, reportCollapse, reportResume and
   * reportPause, sends an eventValue and no other field.
   */
  public final void reportAdStatus() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 26);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Position is one "x,y" string built from the floats, e.g. 12.5 and 40.0 give "12.5,40.0". A
   * null sessionId or type leaves that key out, since put with a null value removes it.
   */
  public final void reportTouch(float x, float y, String sessionId, String type) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 8);
      eventJsonObject.put("touchPosition", x + "," + y);
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
    } catch (JSONException jsException) {
      jsException.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * openBrowserType is forwarded as given, without a range check.
   */
  public final void reportOpenBrowser(int openBrowserType) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 16);
      eventJsonObject.put("openBrowserType", openBrowserType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Measures the passed container rather than the target WebView: a 320 by 50 view gives
   * webviewFrame "320*50", and before layout both sizes are 0, giving "0*0".
   */
  public final void reportFrameVisible(ViewGroup viewGroup, String sessionId, String type) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 2);
      eventJsonObject.put("webviewFrame", viewGroup.getWidth() + "*" + viewGroup.getHeight());
      eventJsonObject.put("webviewHidden", "" + visibilityState(viewGroup));
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Size and visibility come from the webView argument, while the event still goes to the field's
   * WebView.
   */
  public final void reportWebViewFrame(WebView webView) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 1);
      eventJsonObject.put("webviewFrame", webView.getWidth() + "*" + webView.getHeight());
      eventJsonObject.put("webviewHidden", "" + visibilityState(webView));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Same frame string as reportWebViewFrame, plus both animation codes passed through unchanged.
   */
  public final void reportAnimation(WebView webView, int animationType, int animationEnhanceType) {
    JSONObject eventJsonObject = new JSONObject();

    try {
      eventJsonObject.put("eventValue", 4);
      eventJsonObject.put("webviewFrame", webView.getWidth() + "*" + webView.getHeight());
      eventJsonObject.put("animationType", animationType);
      eventJsonObject.put("animationEnhanceType", animationEnhanceType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * A null message leaves loadErrorMsg out of the event.
   */
  public final void reportLoadError(String loadErrorMsg) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 3);
      eventJsonObject.put("loadErrorMsg", loadErrorMsg);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * adOpenUrl is forwarded as given, with no encoding.
   */
  public final void reportOpenUrl(String adOpenUrl, String sessionId, String type) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 13);
      eventJsonObject.put("adOpenUrl", adOpenUrl);
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Unlike reportTouch, the position arrives as a preformatted string and is forwarded unchanged
   * along with twoClickState.
   */
  public final void reportTwoClickTouch(String touchPosition, String sessionId, String type, String twoClickState) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 11);
      eventJsonObject.put("touchPosition", touchPosition);
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
      eventJsonObject.put("twoClickState", twoClickState);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * true is sent as iswait 1 and false as 2, never 0.
   */
  public final void reportWait(boolean isWait) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 6);
      eventJsonObject.put("iswait", isWait ? 1 : 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportLoaded() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 7);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Same fields and "x,y" format as reportTouch, with eventValue 9 instead of 8.
   */
  public final void reportTouchEnd(float x, float y, String sessionId, String type) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 9);
      eventJsonObject.put("touchPosition", x + "," + y);
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * Adds the view's top-left corner on screen to the reportAnimation fields, e.g. location {0,
   * 1200} gives adPosition "0,1200".
   */
  public final void reportAnimationPosition(WebView webView, int animationType, int animationEnhanceType) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 5);
      eventJsonObject.put("webviewFrame", webView.getWidth() + "*" + webView.getHeight());
      eventJsonObject.put("animationType", animationType);
      eventJsonObject.put("animationEnhanceType", animationEnhanceType);

      int[] location = new int[2];
      webView.getLocationOnScreen(location);
      eventJsonObject.put("adPosition", location[0] + "," + location[1]);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * The string must parse as an int, e.g. "1" sends isDownLoad 1. A non-numeric or null string
   * throws NumberFormatException, which this catch does not handle, so nothing is sent and the
   * exception reaches the caller.
   */
  public final void reportDownloadState(String statusString) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 28);
      eventJsonObject.put("isDownLoad", Integer.parseInt(statusString));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * All four values are forwarded as strings; any null one is left out of the event.
   */
  public final void reportAppInstall(String sessionId, String type, String dName, String appInstallType) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 12);
      eventJsonObject.put("sessionId", sessionId);
      eventJsonObject.put("type", type);
      eventJsonObject.put("dName", dName);
      eventJsonObject.put("appInstallType", appInstallType);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  /**
   * true sends closeType 1 and false sends 2.
   */
  public final void reportCloseType(boolean degrade) {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 14);
      eventJsonObject.put("closeType", degrade ? 1 : 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportAdDismiss() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 15);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportExpand() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 17);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportCollapse() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 18);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportResume() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 19);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }

  public final void reportPause() {
    JSONObject eventJsonObject = new JSONObject();
    try {
      eventJsonObject.put("eventValue", 20);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    SubutilUtil.notifyWebView(this.webView, eventJsonObject, this.enabled);
  }
}
