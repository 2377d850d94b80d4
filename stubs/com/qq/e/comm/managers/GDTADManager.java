// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.plugin.PM;

public class GDTADManager {

    /** App id given to initWith; null until then, and every ad load fails while it is null. */
    public static String appId;

    private static final GDTADManager INSTANCE = new GDTADManager();

    private final PM pm = new PM();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
        GDTADManager.appId = appId;
    }

    /** Always returns an object, initialised or not. */
    public PM getPM() {
        return pm;
    }

    // The one placeholder view every GDT stand-in ad shows.
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("GDT");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
