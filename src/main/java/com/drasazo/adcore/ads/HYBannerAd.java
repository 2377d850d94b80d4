/*
 * Fetches a list of banner ad sources for an ad unit from the server, then tries each in order
 * until one starts loading into the caller's container. loadAd stores the activity, container and
 * listener in shared fields and posts to BannerHandler, which walks adArray from index. An entry
 * is skipped when no app key is stored under its "ad_keyword" or it has no "ad_key". errorListener
 * re-posts the handler when a started load reports an error, so the walk resumes after the failed
 * entry. When the list runs out, the listener receives H90003.
 */
package com.drasazo.adcore.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.loader.BaiduBannerListener;
import com.drasazo.adcore.loader.BaiduManager;
import com.drasazo.adcore.loader.TouTiaoBannerListener;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.GdtBannerListener;
import com.drasazo.adcore.loader.GdtAdManager;
import com.drasazo.adcore.loader.FeedAdLoader;
import com.drasazo.adcore.loader.KsAdManager;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYBannerAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HYBannerAd {
    /**
     * Lazily created and shared, so every caller shares adArray, index, handler and the stored
     * activity, container and listener; a later loadAd replaces them all.
     */
    public static HYBannerAd instance = null;

    public static HYBannerAd getInstance() {
        if (instance == null) {
            synchronized (HYBannerAd.class) {
                if (instance == null) {
                    instance = new HYBannerAd();
                }
            }
        }
        return instance;
    }

    /**
     * Server "result" array; each element is read for "ad_keyword" and "ad_key".
     */
    public JSONArray adArray;
    /**
     * Position of the next entry to try; the loop advances it once per entry it consumes, so after
     * a load starts it points past that entry.
     */
    public int index = 0;

    /**
     * Must be called on a thread with a Looper, because the no-argument Handler constructor binds
     * BannerHandler to the calling thread's looper.
     */
    public void loadAd(final Activity activity, ViewGroup container, final String adUnitKey, final HYBannerAdListener listener) {

        String adminPackage = PrefsHelper.getString("HY_ADMIN_PACKAGE");
        // A mismatch only shows a toast; loading continues either way.
        if(!TextUtils.isEmpty(adminPackage) && !adminPackage.equals(activity.getPackageName())){
            Toast.makeText(activity,"后台填写的包名和当前app包名不一致！",Toast.LENGTH_SHORT).show();
        }
        
        // Created before the request so the network callback can post to it, and handleMessage
        // runs on this calling thread rather than on OkHttp's thread.
        handler = new BannerHandler(activity);
        this.activity = activity;
        this.container = container;
        this.listener = listener;

        HashMap<String, Object> params = new HashMap<>();
        String deviceId = SdkUtils.getDeviceId(activity);
        params.put("deviceId", deviceId);
        params.put("package", activity.getPackageName());
        params.put("adType", HYAdType.BANNER.getType());
        params.put("adId", adUnitKey);
        // OkHttp calls onFailure when the request fails; listener errors are passed to the
        // activity's UI thread.
        AdHttpClient.request("https://ads.example/sdk/ad/unit", params, new Callback() {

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
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An IOException from reading the body leaves this method without notifying
                    // the listener, since only JSONException is caught below.
                    String bodyStr = response.body().string();
                    SdkUtils.logDebug("HYAdSdk DATA=" + bodyStr);
                    JSONObject json = new JSONObject(bodyStr);
                    int code = json.optInt("code");
                    // Only code 1 counts as success; any other code, including a missing one
                    // (optInt gives 0), takes the else branch with H90005.
                    if (code == 1) {
                        adArray = json.optJSONArray("result");
                        if (null == adArray || adArray.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdFailed("H90004", "请输入正确的广告位id");
                                }
                            });
                            return;
                        }

                        // Restarts the walk at the first entry, because a previous call may have
                        // left index at the end.
                        index = 0;

                        // Starts the walk on the handler's thread; the tracking report below is
                        // sent after the walk has been queued.
                        handler.sendEmptyMessage(1);

                        HashMap<String, Object> params = new HashMap<>();
                        String deviceId = SdkUtils.getDeviceId(activity);
                        params.put("deviceId", deviceId);
                        params.put("package", activity.getPackageName());
                        params.put("adType", HYAdType.BANNER.getType());
                        params.put("type", 0);
                        params.put("adUnitKey", adUnitKey);
                        // Tracking report with type 0 for this unit, sent without a callback.
                        AdHttpClient.report("https://ads.example/sdk/ad/tracking", params);
                    } else {
                        // The server's message is shown as a toast along with the fixed H90005
                        // failure.
                        final String errmsg = json.optString("message");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdFailed("H90005", "请不要刷量！！");
                                Toast.makeText(activity, errmsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body yields H90002.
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

    public ViewGroup container;
    public Activity activity;

    public HYBannerAdListener listener;

    public BannerHandler handler;

    /**
     * Uses the outer fields for the activity, container and listener; contextRef only checks that
     * the activity has not been collected.
     */
    public class BannerHandler extends Handler {

        public WeakReference<Context> contextRef;

        public BannerHandler(Context context) {
            super();
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();

            // If the activity was collected, the walk stops without notifying the listener.
            if (context == null) return;

            // Each pass through the loop adds one to index, so index stays at i + 1. Example: [no
            // appkey, "csj" with key, "bd"] skips the first entry (index 1), starts "csj" (index
            // 2) and returns; an error then resumes at "bd".
            int count = adArray.length();
            for (int i = index ; i < count ; i++) {
                JSONObject ad = adArray.optJSONObject(i);
                String keyword = ad.optString("ad_keyword");
                String key = ad.optString("ad_key");

                String appkey = PrefsHelper.getString(keyword + "_appkey");
                // The app key is stored in prefs under keyword + "_appkey"; without one, the entry
                // is skipped.
                if (TextUtils.isEmpty(appkey)) {
                    index++;
                    continue;
                }
                SdkUtils.logDebug(keyword + ",,," + appkey);
                switch (keyword) {
                    case "yhl":
                        int forbidTime = PrefsHelper.getInt("GDT_FORBID_BANNER_TIME");
                        // Seconds since the epoch. Example: forbidTime 1000 and now 3000 gives
                        // 2000 < 3600, so the entry is skipped; at 5000 the gap is 4000 and the
                        // entry loads.
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        // Skip GDT within an hour of the stored forbid time
                        if (!(forbidTime > 0 && currentTime - forbidTime < 3600)) {
                            // Breaking out of the switch lets the index++ after it skip the entry.
                            if (TextUtils.isEmpty(key)) {
                                break;
                            }
                            // Advanced before loading, so an error callback resumes at the
                            // following entry.
                            index++;

                            GdtAdManager gdtAdManager = GdtAdManager.getInstance();
                            // Only one UnifiedBannerView is kept; the previous one is destroyed
                            // before it is replaced.
                            if (gdtAdManager.bannerView != null) {
                                gdtAdManager.bannerView.destroy();
                                gdtAdManager.bannerView = null;
                            }
                            gdtAdManager.bannerView = new UnifiedBannerView(activity, key, new GdtBannerListener(gdtAdManager, container, errorListener, key, listener));
                            gdtAdManager.bannerView.loadAD();
                            gdtAdManager.bannerView.setRefresh(0);
                            Point point = new Point();
                            // The layout is the full display width, with the height rounded from
                            // width / 6.4: 1080 px gives 168.75, which rounds to 169.
                            activity.getWindowManager().getDefaultDisplay().getSize(point);
                            // Full screen width, height at a 6.4:1 ratio
                            container.addView(gdtAdManager.bannerView, new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4F)));
                            return;
                        }
                        break;
                    case "csj":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;

                        CsjAdManager csjAdManager = CsjAdManager.getInstance();
                        // Falls back to ScreenInfo.screenWidth while the container has no measured
                        // width (0); the value passed is in pixels and converted to dp.
                        float width = SdkUtils.pxToDp(activity, container.getWidth() == 0 ? ScreenInfo.screenWidth : container.getWidth());
                        // The height truncates width / 6.4: a width of 360 gives 56.25, which
                        // becomes 56.
                        AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true).setAdCount(1)
                                .setExpressViewAcceptedSize(width, (int) (width / 6.4F)).build();
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadBannerExpressAd(slot, new TouTiaoBannerListener(csjAdManager, container, errorListener, activity, key, listener));
                        return;
                    case "bd":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;
                        BaiduManager baiduManager = BaiduManager.getInstance();
                        AdView adView = new AdView(activity, key);
                        adView.setListener(new BaiduBannerListener(baiduManager, listener, key, errorListener));
                        container.addView(adView);
                        return;
                    case "ks":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;
                        KsAdManager ksAdManager = KsAdManager.getInstance();
                        // Long.valueOf throws NumberFormatException for a key that is not a
                        // decimal number, and nothing here catches it.
                        KsScene scene = new KsScene.Builder(Long.valueOf(key)).adNum(1).build();
                        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdLoader(ksAdManager, errorListener, key, listener, activity, container));
                        return;
                }
                // Reached for skipped entries and for keywords not handled by the switch.
                index++;
            }
            // Reached once every remaining entry was skipped; this runs on the handler's thread.
            listener.onAdFailed("H90003", "未能匹配到合适的广告资源");
        }
    }

    /**
     * Reads the handler field when called, so it posts to the handler created by the latest
     * loadAd.
     */
    public HYAdSdkErrorListener errorListener = new HYAdSdkErrorListener() {
        @Override
        public void onError() {
            handler.sendEmptyMessage(1);
        }
    };
}
