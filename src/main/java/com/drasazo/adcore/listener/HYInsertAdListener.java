package com.drasazo.adcore.listener;

/**
 * 插屏广告监听
 */
public interface HYInsertAdListener extends HYBaseAdListener {

}
