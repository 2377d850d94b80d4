// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
