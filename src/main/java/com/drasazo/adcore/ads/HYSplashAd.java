/*
 * Loads a splash ad and shows it in the caller's container by trying a list of ad networks in the
 * order the ad server returns them. loadAd fetches the unit's entries into splashAds and posts to
 * SplashHandler. The handler walks from adIndex and passes the container to the first entry whose
 * channel has a stored appKey and a non-empty ad_key. The errorListener given to each network
 * listener posts the handler again, so the walk resumes after the entry that failed, and
 * splashListener gets H90003 once entries run out. All walk state sits on one shared singleton and
 * is replaced by each loadAd.
 */
package com.drasazo.adcore.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.splash.SplashAD;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.loader.BaiduManager;
import com.drasazo.adcore.loader.BaiduSplashListener;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.GdtAdManager;
import com.drasazo.adcore.loader.GdtSplashListener;
import com.drasazo.adcore.loader.KsAdManager;
import com.drasazo.adcore.loader.KsSplashListener;
import com.drasazo.adcore.loader.OneWayManager;
import com.drasazo.adcore.loader.OneWaySplashListener;
import com.drasazo.adcore.loader.TouTiaoSplashListener;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYSplashAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.oneway.export.Ad.OWSplashAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HYSplashAd {

    public Activity activity;
    /**
     * Target view for the ad. It is passed to the channel loaders, and its measured size is used
     * for the csj request.
     */
    public ViewGroup container;
    /**
     * Server result entries read by the handler; replaced on each successful loadAd response.
     */
    public JSONArray splashAds;
    /**
     * Index of the next entry. It is advanced once per entry examined, so a retry after a failure
     * starts at the entry after the one tried.
     */
    public int adIndex = 0;
    public SplashHandler handler;
    public HYSplashAdListener splashListener;

    public static HYSplashAd instance;

    /**
     * Creates the shared instance on first use; concurrent loads would share adIndex, splashAds
     * and container.
     */
    public static HYSplashAd getInstance() {
        if (instance == null) {
            synchronized (HYSplashAd.class) {
                if (instance == null) {
                    instance = new HYSplashAd();
                }
            }
        }
        return instance;
    }

    /**
     * Must run on a Looper thread, because SplashHandler takes the calling thread's looper and
     * every channel load starts there. Failures before the walk reach listener on the UI thread as
     * H90001, H90002, H90004 or H90005.
     */
    public void loadAd(final Activity activity, final ViewGroup container, final String adId, final HYSplashAdListener listener) {
        // 检测广告位包名和当前app包名是否匹配
        String adminPackage = PrefsHelper.getString("HY_ADMIN_PACKAGE");
        // Warning only; loading continues, and an empty stored package skips the check.
        if (!TextUtils.isEmpty(adminPackage) && !adminPackage.equals(activity.getPackageName())) {
            Toast.makeText(activity, "后台填写的包名和当前app包名不一致！", Toast.LENGTH_SHORT).show();
        }
        HashMap<String, Object> baiduParams = new HashMap<>();
        baiduParams.put("appKey", ScreenInfo.appTag);
        baiduParams.put("advertId", adId);

        handler = new SplashHandler(activity);
        this.activity = activity;
        this.container = container;
        this.splashListener = listener;
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", SdkUtils.getDeviceId(activity));
        map.put("package", activity.getPackageName());
        map.put("adType", HYAdType.SPLASH.getType());
        map.put("adId", adId);
        // Callback bodies run off the UI thread, so listener calls go through runOnUiThread.
        AdHttpClient.request("https://adserver.example/sdk/ad/unit", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed("H90001", "网络请求错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    String data = response.body().string();
                    SdkUtils.logDebug("HYAdSdk DATA=" + data);
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    // Only code 1 succeeds. Anything else, including an absent code read as 0,
                    // yields H90005 and a toast of the server's message.
                    if (code == 1) {
                        splashAds = object.optJSONArray("result");
                        if(splashAds == null || splashAds.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdFailed("H90004", "请输入正确的广告位id");
                                }
                            });
                        } else {
                            // Reset before posting so a new load never resumes where an earlier
                            // load on this singleton stopped.
                            adIndex = 0;
                            // Hands the walk to the handler's looper thread; the message value is
                            // not read.
                            handler.sendEmptyMessage(1);
                            // 数据上报
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("deviceId", SdkUtils.getDeviceId(activity));
                            map.put("package", activity.getPackageName());
                            map.put("adType", HYAdType.SPLASH.getType());
                            map.put("type", 0);
                            map.put("adUnitKey", adId);
                            AdHttpClient.report("https://adserver.example/sdk/ad/tracking", map);
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdFailed("H90005", "请不要刷量！！");
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdFailed("H90002", "数据解析错误");
                        }
                    });
                }

            }
        });
    }

    /**
     * Given to each channel listener; onError posts the next walk step and relies on handler
     * having been set by loadAd.
     */
    public HYAdSdkErrorListener errorListener = new HYAdSdkErrorListener() {

        @Override
        public void onError() {
            handler.sendEmptyMessage(1);
        }

    };

    /**
     * Runs one walk step per message. It does nothing, including no failure callback, once the
     * weakly held context is gone.
     */
    public class SplashHandler extends Handler {

        public WeakReference<Context> contextRef;

        public SplashHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context != null) {
                int length = splashAds.length();
                // Entries are taken in server order starting at adIndex. The first channel that
                // starts a request returns. Entries without a stored appKey, skipped entries and
                // channels not listed below fall through to the increment at the bottom.
                for (int i = adIndex; i < length; i++) {
                    // Worked example: take entries [yhl blocked within its 3600 seconds, ks with a
                    // stored appKey and numeric ad_key]. Entry 0 falls through and adIndex becomes
                    // 1; entry 1 sets adIndex to 2 and starts the load.
                    JSONObject obj = splashAds.optJSONObject(i);
                    String channel = obj.optString("ad_keyword");
                    String placementId = obj.optString("ad_key");
                    String token = obj.optString("ad_token");
                    String appKey = PrefsHelper.getString(channel + "_appkey");
                    if (!TextUtils.isEmpty(appKey)) {
                        SdkUtils.logDebug(channel + ",,," + appKey);
                        // 被跳过的渠道也推进 adIndex
                        switch (channel) {
                            case "yhl":
                                // Uses a stored time separate from the rewarded one, so a block on
                                // splash does not affect rewarded video. A stored 0 disables it;
                                // otherwise the channel is skipped for 3600 seconds after the
                                // stored seconds value.
                                int ftime = PrefsHelper.getInt("GDT_FORBID_SPLASH_TIME");
                                int time = (int) (System.currentTimeMillis() / 1000);
                                if (ftime > 0 && (time - ftime) < 3600) {
                                    // 广点通拒绝请求
                                } else if(TextUtils.isEmpty(placementId)) {
                                } else {
                                    // Raised before the request so that an onError from it resumes
                                    // at the next entry.
                                    adIndex++;
                                    GdtAdManager gdtManager = GdtAdManager.getInstance();
                                    // fetchAndShowIn both fetches the ad and places it in the
                                    // container; the SplashAD object is not kept here.
                                    new SplashAD(activity, placementId,
                                            new GdtSplashListener(gdtManager, splashListener, errorListener, placementId), 5000)
                                            .fetchAndShowIn(container);
                                    return;
                                }
                                break;
                            case "csj":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    CsjAdManager csjManager = CsjAdManager.getInstance();
                                    // Before layout the container reports 0, so the screen size in
                                    // pixels is used instead. Example: an unmeasured container
                                    // gives screenWidth x screenHeight, while a measured 1080x1920
                                    // container gives 1080x1920, passed unconverted.
                                    int width = container.getWidth() != 0 ? container.getWidth() : ScreenInfo.screenWidth;
                                    int height = container.getHeight() != 0 ? container.getHeight() : ScreenInfo.screenHeight;
                                    AdSlot slot = new AdSlot.Builder().setCodeId(placementId).setImageAcceptedSize(width, height).build();
                                    TTAdSdk.getAdManager().createAdNative(activity)
                                            .loadSplashAd(slot, new TouTiaoSplashListener(csjManager, errorListener, activity, container, placementId, splashListener), 5000);
                                    return;
                                }
                                break;
                            case "bd":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    BaiduManager baiduManager = BaiduManager.getInstance();
                                    // Constructed with the container and not kept; no further call
                                    // is made on it here.
                                    new SplashAd(activity, container,
                                            new BaiduSplashListener(baiduManager, placementId, splashListener, errorListener), placementId, true);
                                    return;
                                }
                                break;
                            case "ks":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    KsAdManager ksManager = KsAdManager.getInstance();
                                    // ad_key must be numeric for this channel, since Long.valueOf
                                    // parses it and throws NumberFormatException otherwise.
                                    KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).build();
                                    KsAdSDK.getLoadManager().loadSplashScreenAd(scene,
                                            new KsSplashListener(ksManager, activity, errorListener, container, placementId, splashListener));
                                    return;
                                }
                                break;
                            case "oneway":
                                if(!TextUtils.isEmpty(placementId)){
                                    adIndex++;
                                    OneWayManager oneWayManager = OneWayManager.getInstance();
                                    // Clears the earlier splash ad reference before the new one
                                    // replaces it and loadSplashAd is called.
                                    if (oneWayManager.splashAd != null) {
                                        oneWayManager.splashAd = null;
                                    }
                                    oneWayManager.splashAd = new OWSplashAd(activity, placementId,
                                            new OneWaySplashListener(oneWayManager, container, placementId, splashListener, errorListener));
                                    oneWayManager.splashAd.loadSplashAd();
                                    return;
                                }
                                break;
                        }
                    }
                    // Reached by each entry that did not start a load, keeping adIndex equal to i
                    // + 1.
                    adIndex++;
                }
                // Runs on the handler's thread, and also when a retry message arrives after the
                // last entry has been tried.
                splashListener.onAdFailed("H90003", "未能匹配到合适的广告资源");
            }
        }

    }

}
