/*
 * Signals that the ad SDK failed a request; it carries no code or message.
 */
package com.drasazo.adcore.sdk;

/**
 * sdk服务出错
 */
public interface HYAdSdkErrorListener {
    void onError();
}
