// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value);

        void onCancel();
    }
}
