// Stand-in for the Baidu Mobile Ads SDK class of the same name: plain local behaviour, no network, no real ads.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {

    // app id recorded by setAppSid; null until then (read by the other Baidu stand-ins)
    public static String appSid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public AdView(Activity activity, String adPlaceId) {
        super(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (appSid == null) {
                    listener.onAdFailed("not initialised");
                    return;
                }
                TextView placeholder = placeholder(getContext());
                placeholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(new JSONObject());
                    }
                });
                addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    // The one placeholder view every Baidu stand-in ad shows.
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Baidu");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF5D4037);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
