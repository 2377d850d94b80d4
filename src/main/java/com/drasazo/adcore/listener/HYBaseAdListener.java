/*
 * Callbacks shared by every ad format; subinterfaces add format-specific events.
 */
package com.drasazo.adcore.listener;

/**
 * 广告基础回调监听
 */
public interface HYBaseAdListener {

    void onAdLoaded();

    void onAdFailed(String code, String message);

    void onAdShow();

    void onAdClicked();

    void onAdDismissed();

}
