// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class TTAdSdk {

    static String appId;

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    // The one placeholder view every CSJ stand-in ad shows.
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("CSJ");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF00695C);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
