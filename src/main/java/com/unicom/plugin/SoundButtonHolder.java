/*
 * Builds the top overlay bar of a video ad in code: a full-width RelativeLayout one button tall.
 * At the left it holds a close icon with a text label to its right; at the right it holds a
 * countdown text with a sound icon placed to its left. Every child gets the same translucent
 * rounded background, and all four start hidden. Close and sound clicks go to CloseClickListener
 * and SoundToggleListener, which are given this holder; skipEnabled and listener are public fields
 * kept here alongside the views.
 */
package com.unicom.plugin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 静音按钮持有者
 */
public class SoundButtonHolder implements AdConstants {
    public ViewGroup container;
    public View soundButton; // 音量按钮
    public View closeButton; // 关闭按钮
    public View textView; // 文本视图
    public View countdownText; // 倒计时文本
    /**
     * Button height and width in pixels, converted from 28 dp at construction; margin is converted
     * from 16 dp the same way.
     */
    public int buttonSize;
    public int margin;
    public boolean skipEnabled = true; // 跳过是否启用
    public AdConstants.Callback listener; // 切换回调监听器

    /**
     * ARGB string with alpha 0x96 (150 of 255) over black, giving a mask about 59% opaque.
     */
    public int maskColor = Color.parseColor("#96000000");
    /**
     * These three margins start equal to margin. The constructor copies them into layout params,
     * so changing them afterwards does not move views already built.
     */
    public int iconRightMargin;
    public int textRightMargin;
    public int leftMargin;

    public SoundButtonHolder(Context context) {
        // The cast truncates; for example, density 1.5 gives 42 px and 24 px, and density 2.0
        // gives 56 and 32.
        buttonSize = (int) DeviceUtil.dpToPx(context, 28);
        margin = (int) DeviceUtil.dpToPx(context, 16);
        iconRightMargin = margin;
        textRightMargin = margin;
        leftMargin = margin;

        container = new RelativeLayout(context);
        // The height equals buttonSize, so the row is exactly one button tall; the top margin
        // applies only if the parent honours MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                buttonSize);
        layoutParams.topMargin = margin;
        container.setLayoutParams(layoutParams);

        ImageView close = new ImageView(context);
        close.setImageBitmap(AdHelper.decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAABYAAAAXCAYAAAAP6L+eAAAA00lEQVRIS7XV3Q0CIRBG0Ts92ISJRdiElmCMsRxjrEGbsAljE/YwBoNGERiWHx72gQ0nA3yAqOoCmInIlQ5NVZfAQ1T1BsyBvYgcW2xV3QEH4O7gDXDyYDX+hTpqK+4bdE7GY+NfcAueKuoD1+C5mf7AU3Br+f7gEtxCnRGFc3gJmoVjuN9nl1PXsulJVpxIy7vbjKQJ+8rPwMqrFxFZWyfUhIM17VNxuFFd1ji1+02psAZb/6NxKxlUcojG3xWllYYxy95utWjuyh33gox884a80k9IPsnUNhCt1QAAAABJRU5ErkJggg=="));
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                buttonSize,
                buttonSize);
        closeParams.leftMargin = leftMargin;
        // Generated ids let the text be placed RIGHT_OF the close icon and the sound icon LEFT_OF
        // the countdown.
        int closeViewId = View.generateViewId();
        close.setId(closeViewId);
        close.setLayoutParams(closeParams);
        // A corner radius of half the button size turns each square child into a circle and the
        // text into a pill.
        close.setBackground(AdHelper.createRoundedBackground(buttonSize / 2, maskColor));

        closeButton = close;

        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, not dp.
        text.setPadding(30, 0, 30, 0);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                buttonSize);
        textParams.leftMargin = leftMargin;
        textParams.addRule(RelativeLayout.RIGHT_OF, closeViewId);
        text.setLayoutParams(textParams);

        text.setIncludeFontPadding(false);
        text.setBackground(AdHelper.createRoundedBackground(buttonSize / 2, maskColor));
        text.setTextColor(Color.WHITE);
        textView = text;

        TextView sound = new TextView(context);
        text.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(
                buttonSize, buttonSize);
        // The countdown sits against the parent's right edge, inset by textRightMargin.
        soundParams.rightMargin = textRightMargin;
        sound.setGravity(Gravity.CENTER);
        sound.setTextColor(Color.WHITE);
        soundParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sound.setLayoutParams(soundParams);
        int soundViewID = View.generateViewId();
        sound.setId(soundViewID);
        sound.setIncludeFontPadding(false);
        sound.setBackground(AdHelper.createRoundedBackground(buttonSize / 2, maskColor));
        // Size 12 is in sp, the TextView default unit.
        sound.setTextSize(12);
        countdownText = sound;

        ImageView soundIcon = new ImageView(context);
        soundIcon.setImageBitmap(AdHelper.decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAAB4AAAAaCAYAAACgoey0AAAC40lEQVRIS8WWS4hOYRjHf38sXJNLFGVkYeFSWGgwo0ZKKYxrmnJJyWIsWLhFkTsLO0qycNu4J1JyGUpGMYoIk+uGhcKCEB49x3um0/m+M+dMzfDUt/nOeZ/feZ73ufxFG8zMRgErgCnAUKBJUnXahZmNBDpJepTlXkW4ZtYd2Acsd4fJM5JKfJjZB6A3sBPYKulXmpMLNrMBwGVgHPAdOEicAO66swzwBmAb0Bk4DyyU5GdbrFWwmfUCbgJjgefAbElP/LSZWRY4PJ8MnAX6BdfCOd/xOQ98EpgPPAWqJXkKI8sDh3dGhA/vD+yQtCkXbGaLgKPAZ0+zpJfJVBUBJyK/Fs5WSrofZSo8XAJsBwalrsGfL5Z0rEzllqTazFYDG4F5khoS2dkLrAEaJNVEYDMbBjwDuqScu+PTkhaUq/xyEZvZWmBPyNIkSY9DYF4rr4G+wARJjQ6eA5wBLgIzU60SRdUGsGfoOFAHNAITJUU+zGwXsB7YL2mlg714vIhOZUVXFBwAPUMxDgamSboS/h8DPADeSqpod3CAeGQe4RFJS8N/no2PYbAM7CjwaOAh0CxpeKLIbnv6o9Zs71SH6HzEfgG+SuqRAPsgmeG/jgJ3c+j/AOeluqqjIv73xWVmhdupFjgHXAWi0g/mjf9eUstGyZvVZpYcIHcAn17xANkNrEsOEG/0ZsALIm23gJpy8JyR+SlA4xVaOjJD+U8HNgP+EbH1Abwt6iUdSH9RBngV4KtvriTf45GZWbwkbkhy2fR3O5UzM5sV1IP34/hYACSctSoEEu+5IIjXoi+Ie62Cw5ceBpYBvourJL1rC9jMXAj4dbkKKSYEAtjv/TpQCbwCaiX5KMxVIGaWlD6uuzz9xaRPAPgOvRTgP4BDgAsDX3tZYs9Fhfeyiz3vmDpJ35JXmqsyA7wr4AVSnydvzWwI8Ab4GTbUlnJdUQicuFe/Mxf0U4EK368Zgt53/AtJTVnF+weaTa1T8PyOFQAAAABJRU5ErkJggg=="));
        soundIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                buttonSize, buttonSize);
        iconParams.addRule(RelativeLayout.LEFT_OF, soundViewID);
        iconParams.rightMargin = iconRightMargin;
        soundIcon.setLayoutParams(iconParams);
        soundIcon.setBackground(AdHelper.createRoundedBackground(buttonSize / 2, maskColor));
        soundButton = soundIcon;

        container.addView(closeButton);
        container.addView(textView);
        container.addView(countdownText);
        container.addView(soundButton);

        // GONE views take no space, while INVISIBLE ones keep theirs, so the right-hand pair holds
        // its position before it is shown.
        closeButton.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        soundButton.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);

        // Both listeners receive this holder and act through AdConstants.
        closeButton.setOnClickListener(new CloseClickListener(this));
        soundButton.setOnClickListener(new SoundToggleListener(this));
    }

    /**
     * 设置跳过启用
     * 功能：启用/禁用跳过功能
     * @param holder 按钮持有者
     * @param skipEnabled 跳过启用
     * @return 设置后的值
     */
    public static boolean setSkipEnabled(SoundButtonHolder holder, boolean skipEnabled) {
        // Writes to the given holder and returns the value back, so the call can be used inline; a
        // null holder throws NullPointerException.
        holder.skipEnabled = skipEnabled;
        return skipEnabled;
    }
}
