package com.drasazo.adcore.listener;

/**
 * Banner广告监听
 */
public interface HYBannerAdListener extends HYBaseAdListener {

}
