/*
 * Builds and shows the rounded confirmation dialog used when a viewer closes the video early: a
 * message, a divider and a row with an exit button and a continue button. show measures the screen
 * in dp and picks one of two size sets. It then builds every view in code with ShapeDrawable
 * backgrounds and sets the window width. Each show creates a new Dialog and overwrites the dialog
 * field, so dismiss reaches only the latest one.
 */
package com.lemon.subutil.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public final class VideoDialog {
    private String titleText = "退出视频";
    private String messageText = "中途退出得不到奖励";
    private String leftText = "退出";
    private String rightText = "继续";
    private int screenWidth;// 屏幕宽度
    private int screenHeight;// 屏幕高度
    Dialog dialog;
    /**
     * Pixel sizes (the text sizes are in sp) chosen by show. They start at 0 and keep their
     * earlier values when no size branch runs.
     */
    private int messageTextSize;
    private int buttonTextSize;
    private int dialogWidth;// 对话框宽度
    private int messageHeight;
    private int buttonHeight;
    private int dividerSize;
    private int margin;
    Button leftButton;
    Button rightButton;
    DismissCallback dismissCallback;

    /**
     * Converts dp to pixels, rounding to the nearest: at density 2.0, 260 dp → 520.5 → 520 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float density = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 1080 px at density 3.0 → 360.5 → 360 dp.
     */
    private static int pxToDp(Context context, float px) {
        final float density = context.getResources()
                .getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Builds a filled rounded rectangle. Type "full" rounds all four corners, "left" rounds only
     * the bottom-left and any other value only the bottom-right. alpha, r, g and b are 0–255
     * channel values, and type must not be null because equals is called on it.
     */
    static ShapeDrawable createBackground(String type, int arc, int alpha,
            int r, int g, int b) {
        // 外部矩形弧度
        float[] outerR = new float[] { arc, arc, arc, arc, arc, arc, arc, arc };
        // Radii come as x,y pairs clockwise from top-left. Here only indexes 6–7 (bottom-left) are
        // set; in the next array only indexes 4–5 (bottom-right) are set.
        float[] innerRadii = new float[] { 0, 0, 0, 0, 0, 0, arc, arc };
        float[] innerRadiiRight = new float[] { 0, 0, 0, 0, arc, arc, 0, 0 };

        RoundRectShape roundRectShape;

        if (type.equals("full")) {
            roundRectShape = new RoundRectShape(outerR, null, null);
        } else {
            if (type.equals("left")) {
                roundRectShape = new RoundRectShape(innerRadii, null, null);
            } else {
                roundRectShape = new RoundRectShape(innerRadiiRight, null, null);

            }
        }

        ShapeDrawable bgDrawable = new ShapeDrawable(roundRectShape);
        bgDrawable.getPaint().setARGB(alpha, r, g, b);// 背景颜色
        bgDrawable.getPaint().setStyle(Paint.Style.FILL);// 填充样式

        return bgDrawable;
    }

    /**
     * Does nothing if show never ran or the dialog isn't showing. Any exception from
     * Dialog.dismiss is printed instead of thrown.
     */
    public final void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = pxToDp(activity, metrics.widthPixels);
        screenHeight = pxToDp(activity, metrics.heightPixels);

        // The size class uses the shorter screen side in dp, so rotation does not change it. For
        // example, 1080×1920 px at density 3.0 gives 360 dp and the first branch; 1440×2560 px at
        // density 2.0 gives 720 dp and the second.
        int standardWidth = (screenHeight > screenWidth) ? screenWidth
                : screenHeight;

        float density = metrics.density;

        float scaledDensity = metrics.scaledDensity;

        // A shorter side below 320 dp matches neither branch, which leaves the size fields at 0 on
        // a new VideoDialog.
        if ((standardWidth >= 320) && (standardWidth < 540)) {
            dialogWidth = dpToPx(activity, 260);
            dpToPx(activity, 97);
            messageHeight = dpToPx(activity, 50);// 信息区域高度
            buttonHeight = dpToPx(activity, 47);
            dividerSize = 1;
            messageTextSize = 20;
            buttonTextSize = 17;
            margin = dpToPx(activity, 10);
        }

        // From 540 dp the width stays 260 dp, but rows get taller, dividers thicker and text
        // larger.
        if (standardWidth >= 540) {
            dialogWidth = dpToPx(activity, 260);
            dpToPx(activity, 155);

            messageHeight = dpToPx(activity, 85);
            buttonHeight = dpToPx(activity, 70);
            dividerSize = 2;
            messageTextSize = 22;
            buttonTextSize = 19;
            margin = dpToPx(activity, 15);
        }

        String message = messageText;
        String left = leftText;
        String right = rightText;
        LinearLayout contentLayout = new LinearLayout(
                activity);
        // All corners rounded with a 25 px radius, light grey at alpha 239 of 255, so the panel is
        // nearly opaque.
        contentLayout.setBackgroundDrawable(createBackground("full", 25, 239,
                238, 238, 238));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout titleLayout = new LinearLayout(activity);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        contentLayout.addView(titleLayout);

        TextView messageTV = new TextView(activity);
        messageTV.setText(message.trim());
        messageTV.setTextColor(Color.parseColor("#4a4a4a"));
        messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        messageTV.setLineSpacing(3, 1);
        messageTV.setEms(12);
        messageTV.setSingleLine(false);
        messageTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LayoutParams messageParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                messageHeight);
        messageParams.setMargins(margin, 0, margin, 0);
        messageTV.setLayoutParams(messageParams);
        titleLayout.addView(messageTV);

        // A TextView with only a background colour acts as the horizontal rule, dividerSize pixels
        // thick.
        TextView messageDivider = new TextView(activity);
        messageDivider.setBackgroundColor(Color.parseColor("#cbcbcb"));
        messageDivider.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                dividerSize));
        contentLayout.addView(messageDivider);

        LinearLayout buttonLayout = new LinearLayout(
                activity);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                buttonHeight));
        contentLayout.addView(buttonLayout);

        leftButton = new Button(activity);
        leftButton.setId(1);
        leftButton.setText(left);
        leftButton.setTextColor(Color.parseColor("#007aff"));
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        leftButton.setGravity(Gravity.CENTER);
        // Transparent fill (alpha 0) with only the bottom-left corner rounded, following the
        // panel's lower-left curve.
        leftButton.setBackgroundDrawable(createBackground("left", 25, 0, 238,
                238, 238));
        // Both buttons use weight 1.0, so they share the row equally on either side of the
        // vertical divider.
        LayoutParams leftParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0F);
        leftButton.setLayoutParams(leftParams);
        buttonLayout.addView(leftButton);
        // Each button gets two separate ButtonListener instances, one for clicks and one for
        // touches, all built from this dialog.
        leftButton.setOnClickListener(new ButtonListener(this));
        leftButton.setOnTouchListener(new ButtonListener(this));

        TextView buttonDivider = new TextView(activity);
        buttonDivider.setBackgroundColor(Color.parseColor("#b2b2b2"));
        buttonDivider.setLayoutParams(new LayoutParams(dividerSize,
                LayoutParams.MATCH_PARENT));
        buttonLayout.addView(buttonDivider);

        rightButton = new Button(activity);
        rightButton.setId(2);
        rightButton.setText(right);
        rightButton.setTextColor(Color.parseColor("#007aff"));
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        rightButton.setBackgroundDrawable(createBackground("right", 25, 0, 238,
                238, 238));
        LayoutParams rightParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0F);
        rightButton.setLayoutParams(rightParams);
        rightButton.setOnClickListener(new ButtonListener(this));
        rightButton.setOnTouchListener(new ButtonListener(this));
        buttonLayout.addView(rightButton);

        dialog.setContentView(contentLayout);

        // Window setup runs after setContentView. The width becomes dialogWidth px, the screen
        // behind is not dimmed, and the transparent window background lets the rounded corners
        // show.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth;
        lp.dimAmount = 0f;
        dialogWindow
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 设置点击按钮后的操作接口
     * 
     * @param dismissCallback
     *            回调函数
     */
    public final void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

}
