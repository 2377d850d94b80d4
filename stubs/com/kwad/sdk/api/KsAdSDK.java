// Stand-in for the Kuaishou (KsAd) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    static String appId;

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
