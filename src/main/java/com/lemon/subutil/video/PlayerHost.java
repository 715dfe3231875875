/*
 * Builds the fallback screen shown around playback: a full-size WebView on a white frame, with a
 * small top-right strip holding replay and close buttons. createView is the entry point. Each call
 * builds a fresh WebView and keeps the latest one in the webView field, and the button images come
 * from bundled files. shareInfo is a package-visible hook set through setShareInfo.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <b>视频播放的主机</b><br/>
 */

public final class PlayerHost {
    /**
     * Asset file names for the close icon, the replay icon and the strip background, assigned by
     * the instance initializer below.
     */
    private String closeIconName;
    private String replayIconName;
    private String backgroundName;
    private WebView webView;
    /**
     * Package-visible so other classes here can read it; it is null until setShareInfo is called.
     */
    ShareInfo shareInfo;
    {
        closeIconName = "video_close.png";
        replayIconName = "video_replay.png";
        backgroundName = "video_bg2.png";
    }
    /**
     * Returns null when the file is in neither location or can't be decoded. The exception is
     * printed and swallowed, and a null drawable leaves the view without a background.
     */
    private BitmapDrawable loadDrawable(Context context, String fileName) {
        BitmapDrawable drawable;
        InputStream stream;

        drawable = null;

        try {
            // The classpath is searched first, so a copy packed beside the classes wins over a
            // same-named file in the app's assets.
            stream = getClass().getResourceAsStream("/com/lemon/subutil/assets/" + fileName);

            if (stream == null) {
                stream = context.getResources().getAssets().open(fileName);
            }

            drawable = new BitmapDrawable(stream);
            stream.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return drawable;
    }

    /**
     * JavaScript is on, UTF-8 is the default encoding and the background is transparent, so the
     * white frame behind shows through.
     */
    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // setLayerType and LAYER_TYPE_SOFTWARE exist only from API 11, so they are reached
                // by reflection. If the lookup or the call fails, the error is ignored and the
                // view keeps its default layer type.
                Method method = webView.getClass().getMethod("setLayerType",
                        Integer.TYPE, Paint.class);
                Field field = View.class.getField("LAYER_TYPE_SOFTWARE");
                method.invoke(webView, field.getInt(View.class), null);
            } catch (Exception exc) {
            }
            webView.setBackgroundColor(0x00000000);
        } else {
            webView.setBackgroundColor(0x00000000);
        }

        webView.setOnTouchListener(new TouchLogListener(this));
        webView.setWebViewClient(new WebClient(this));
        return webView;
    }

    /**
     * 创建默认组件
     *
     * @param activity
     *            上下文环境
     * @param fallbackUrl
     *            要加载的网址或HTML内容
     * @param replayEnabled
     *            为true时按网址加载，否则作为HTML内容加载
     * @return 返回创建的视图
     */
    public final View createView(Activity activity, String fallbackUrl,
            boolean replayEnabled) {
        // 视频内容视图
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.WHITE);

        // 内容视图
        webView = createWebView(activity);

        // Callers pass manager.autoPlay here, so with autoPlay true fallbackUrl is loaded as an
        // address; otherwise it is loaded as an HTML string.
        if (replayEnabled) {
            webView.loadUrl(fallbackUrl);
        } else {
            webView.loadData(fallbackUrl, "text/html", "UTF-8");
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        frameLayout.addView(webView, layoutParams);

        // 按钮视图
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setBackgroundDrawable(loadDrawable(activity,
                backgroundName));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        // Sizes here are raw pixels, not dp: a 155×65 px strip placed 28 px from the top and right
        // edges.
        layoutParams = new FrameLayout.LayoutParams(155, 65);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.setMargins(0, 28, 28, 0);

        // 重播按钮
        ImageButton replayButton = new ImageButton(activity);
        replayButton
                .setBackgroundDrawable(loadDrawable(activity, replayIconName));
        // The replay icon gets ReplayClickListener and the close icon gets FinishClickListener.
        replayButton.setOnClickListener(new ReplayClickListener(this, activity));

        // The replay icon is 36×36 px with a 40 px gap before the 33×34 px close icon.
        LinearLayout.LayoutParams replayParams = new LinearLayout.LayoutParams(36,
                36);
        replayParams.rightMargin = 40;

        buttonLayout.addView(replayButton, replayParams);

        // 关闭按钮
        ImageButton closeButton = new ImageButton(activity);
        closeButton
                .setBackgroundDrawable(loadDrawable(activity, closeIconName));
        closeButton.setOnClickListener(new FinishClickListener(this, activity));

        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(33,
                34);
        buttonLayout.addView(closeButton, closeParams);

        frameLayout.addView(buttonLayout, layoutParams);

        return frameLayout;
    }

    /**
     * 设置分享对象
     *
     * @param shareInfo
     *            分享视频信息
     */
    public final void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
