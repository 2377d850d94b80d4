// Stand-in for the CSJ (Pangle / TouTiao) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TTNativeExpressAd {

    private final TextView view;
    private final float width;
    private final float height;
    private final boolean interstitial;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interstitial) {
        this.view = TTAdSdk.placeholder(context);
        this.width = slot.width;
        this.height = slot.height;
        this.interstitial = interstitial;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(view, 1);
            }
        });
    }

    // Takes an AdInteractionListener too; its onAdDismiss fires when the interstitial closes.
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // A long click on the placeholder stands for the user's dislike choice.
    public void setDislikeCallback(Activity activity, final TTAdDislike.DislikeInteractionCallback callback) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                callback.onSelected(0, "不感兴趣");
                return true;
            }
        });
    }

    /**
     * Rendering always succeeds in this stub, and the size is the slot's requested one; the CSJ
     * SDK can call onRenderFail.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view, width, height);
                if (!interstitial) {
                    listener.onAdShow(view, 1);
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * The stub closes the interstitial by itself after one second, whereas the CSJ SDK waits for
     * the user to close it.
     */
    public void showInteractionExpressAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(view, 1);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        }, 1000);
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {

        void onAdDismiss();
    }
}
