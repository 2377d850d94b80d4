// Stand-in for the Baidu Mobile Ads SDK interface of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdSwitch();

    void onAdShow(JSONObject jsonObject);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject jsonObject);

    void onAdClose(JSONObject jsonObject);
}
