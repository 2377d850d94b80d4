// Stand-in for the Kuaishou (KsAd) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class KsAdSDK {

    static String appId;

    public static void init(Context context, SdkConfig config) {
        appId = config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    // The one placeholder view every Kuaishou stand-in ad shows.
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Kuaishou");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFD84315);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
