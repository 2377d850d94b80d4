/*
 * Redeclares the five base callbacks unchanged, so a splash listener has exactly the contract of
 * HYBaseAdListener.
 */
package com.drasazo.adcore.listener;

public interface HYSplashAdListener extends HYBaseAdListener {

    @Override
    void onAdLoaded();

    @Override
    void onAdFailed(String code, String message);

    @Override
    void onAdShow();

    @Override
    void onAdClicked();

    @Override
    void onAdDismissed();
}
