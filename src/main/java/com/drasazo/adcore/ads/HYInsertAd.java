/*
 * Fetches a list of interstitial ad sources for an ad unit and tries them in order until one
 * starts loading. loadAd keeps the activity and listener in shared fields, resets index and posts
 * to InsertHandler. The handler walks adArray from index and skips entries that have no stored app
 * key or no "ad_key". Each started load receives errorListener, which posts the handler again to
 * resume with the next entry. When none remain, the listener gets H90003. Before loading, each
 * source's shared manager has its previous interstitial object cleared or destroyed.
 */
package com.drasazo.adcore.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.InterstitialAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.loader.OneWayInsertListener;
import com.drasazo.adcore.loader.BaiduInsertListener;
import com.drasazo.adcore.loader.OneWayManager;
import com.drasazo.adcore.loader.BaiduManager;
import com.drasazo.adcore.loader.TtInteractionListener;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.GdtInterstitialListener;
import com.drasazo.adcore.loader.GdtAdManager;
import com.drasazo.adcore.loader.InterstitialAdLoader;
import com.drasazo.adcore.loader.KsAdManager;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.oneway.export.Ad.OWInterstitialImageAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HYInsertAd {
    /**
     * One shared instance, so concurrent loadAd calls overwrite each other's adArray, index,
     * handler, activity and listener.
     */
    public static HYInsertAd instance = null;

    public static HYInsertAd getInstance() {
        if (instance == null) {
            synchronized (HYInsertAd.class) {
                if (instance == null) {
                    instance = new HYInsertAd();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the server's "result" entries between the network callback and each handler pass.
     */
    public JSONArray adArray;
    /**
     * Next entry to try; shared with errorListener's retries, which continue from here instead of
     * restarting.
     */
    public int index = 0;

    /**
     * Call this from a thread with a Looper; the InsertHandler created below attaches to the
     * calling thread's looper, and the walk runs there.
     */
    public void loadAd(final Activity activity, final String adUnitKey, final HYInsertAdListener listener) {

        String adminPackage = PrefsHelper.getString("HY_ADMIN_PACKAGE");
        // The package check only warns with a toast and never stops the request.
        if(!TextUtils.isEmpty(adminPackage) && !adminPackage.equals(activity.getPackageName())){
            Toast.makeText(activity,"后台填写的包名和当前app包名不一致！",Toast.LENGTH_SHORT).show();
        }
        
        // A new handler per call; errorListener reads this field when it fires, so retries go to
        // the newest handler.
        handler = new InsertHandler(activity);

        this.activity = activity;
        this.listener = listener;

        HashMap<String, Object> params = new HashMap<>();
        String deviceId = SdkUtils.getDeviceId(activity);
        params.put("deviceId", deviceId);
        params.put("package", activity.getPackageName());
        params.put("adType", HYAdType.INSERT.getType());
        params.put("adId", adUnitKey);
        // The server is asked for the ordered source list for this unit; adType marks the request
        // as interstitial.
        AdHttpClient.request("https://ads.example/sdk/ad/unit", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure is reported as H90001 on the UI thread, and nothing is retried.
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
                    // Reading the body can throw IOException, which is rethrown to OkHttp instead
                    // of reaching the listener.
                    String bodyStr = response.body().string();
                    SdkUtils.logDebug("HYAdSdk DATA=" + bodyStr);
                    JSONObject json = new JSONObject(bodyStr);
                    int code = json.optInt("code");
                    // Code 1 is the only accepted value; optInt returns 0 for a missing code,
                    // which counts as failure.
                    if (code == 1) {
                        adArray = json.optJSONArray("result");
                        // A missing or empty array yields H90004, and no walk or report happens.
                        if (null == adArray || adArray.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdFailed("H90004", "请输入正确的广告位id");
                                }
                            });
                            return;
                        }

                        // Reset so a fresh list is walked from its start and not from where an
                        // earlier call stopped.
                        index = 0;

                        // The walk is queued before the tracking report is sent; both happen only
                        // for a non-empty list.
                        handler.sendEmptyMessage(1);

                        HashMap<String, Object> params = new HashMap<>();
                        String deviceId = SdkUtils.getDeviceId(activity);
                        params.put("deviceId", deviceId);
                        params.put("package", activity.getPackageName());
                        params.put("adType", HYAdType.INSERT.getType());
                        params.put("type", 0);
                        params.put("adUnitKey", adUnitKey);
                        // Report type 0 for the interstitial unit; this call passes no callback.
                        AdHttpClient.report("https://ads.example/sdk/ad/tracking", params);
                        return;
                    } else {
                        final String errmsg = json.optString("message");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any code other than 1 reports H90005 and shows the server's
                                // "message" as a long toast.
                                listener.onAdFailed("H90005", "请不要刷量！！");
                                Toast.makeText(activity, errmsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON parse failures report H90002 on the UI thread.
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

    public Activity activity;

    public HYInsertAdListener listener;

    public InsertHandler handler;

    /**
     * contextRef only guards against a collected activity; the ad calls use the outer activity
     * field.
     */
    public class InsertHandler extends Handler {

        public WeakReference<Context> contextRef;

        public InsertHandler(Context context) {
            super();
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();

            // Once the activity is collected, the handler returns without calling the listener.
            if (context == null) return;

            // Each iteration adds one to index on every path, whether it skips, breaks or returns.
            // Example: ["oneway" without key, "ks" with key] breaks on the first entry (index 1),
            // then starts "ks" (index 2); an error callback then ends the walk with H90003.
            int count = adArray.length();
            for (int i = index ; i < count ; i++) {
                JSONObject ad = adArray.optJSONObject(i);
                String keyword = ad.optString("ad_keyword");
                String key = ad.optString("ad_key");

                String appkey = PrefsHelper.getString(keyword + "_appkey");
                // Sources with no stored app key are passed over.
                if (TextUtils.isEmpty(appkey)) {
                    index++;
                    continue;
                }
                SdkUtils.logDebug(keyword + ",,," + appkey);
                switch (keyword) {
                    case "yhl":
                        int forbidTime = PrefsHelper.getInt("GDT_FORBID_INSERT_TIME");
                        // Seconds since the epoch. Example: forbidTime 10000 and now 12000 gives
                        // 2000 < 3600, so the entry is skipped; at 14000 the gap is 4000 and the
                        // entry loads.
                        int currentTime = (int) (System.currentTimeMillis() / 1000);
                        // Skip GDT within an hour of the stored forbid time
                        if (!(forbidTime > 0 && currentTime - forbidTime < 3600)) {
                            // An empty key breaks out of the switch, and the index++ after it
                            // moves past the entry.
                            if (TextUtils.isEmpty(key)) {
                                break;
                            }
                            // Moved past this entry before loading, so an error callback resumes
                            // with the next source.
                            index++;

                            GdtAdManager gdtAdManager = GdtAdManager.getInstance();
                            // A previous interstitial is closed and destroyed before it is
                            // replaced.
                            if (gdtAdManager.interstitialAd != null) {
                                gdtAdManager.interstitialAd.close();
                                gdtAdManager.interstitialAd.destroy();
                                gdtAdManager.interstitialAd = null;
                            }
                            gdtAdManager.interstitialAd = new UnifiedInterstitialAD(activity, key, new GdtInterstitialListener(gdtAdManager, activity, errorListener, key, listener));
                            gdtAdManager.interstitialAd.loadAD();
                            return;
                        }
                        break;
                    case "csj":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;

                        CsjAdManager csjAdManager = CsjAdManager.getInstance();
                        // 88% of ScreenInfo.screenWidth in pixels, truncated and converted to dp:
                        // a screen width of 1000 gives 880 px before conversion.
                        int width = (int) SdkUtils.pxToDp(activity, (int) (ScreenInfo.screenWidth * 0.88));
                        // The height is 98% of the width, truncated: a width of 300 gives 294.
                        AdSlot slot = new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true).setAdCount(1)
                                .setImageAcceptedSize(width, (int) (width * 0.98)).build();
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadInteractionExpressAd(slot, new TtInteractionListener(csjAdManager, errorListener, activity, key, listener));
                        return;
                    case "bd":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;

                        BaiduManager baiduManager = BaiduManager.getInstance();
                        // A leftover interstitial is destroyed before a new one is made.
                        if (baiduManager.interstitialAd != null) {
                            baiduManager.interstitialAd.destroy();
                            baiduManager.interstitialAd = null;
                        }
                        baiduManager.interstitialAd = new InterstitialAd(activity, key);
                        baiduManager.interstitialAd.setListener(new BaiduInsertListener(baiduManager, activity, listener, key, errorListener));
                        baiduManager.interstitialAd.loadAd();
                        return;
                    case "ks":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;

                        KsAdManager ksAdManager = KsAdManager.getInstance();
                        if (ksAdManager.interstitialAd != null) {
                            // The previous reference is dropped without calling any cleanup on it.
                            ksAdManager.interstitialAd = null;
                        }
                        // The key must parse as a long; otherwise Long.valueOf throws
                        // NumberFormatException out of handleMessage.
                        KsScene scene = new KsScene.Builder(Long.valueOf(key)).build();
                        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialAdLoader(ksAdManager, errorListener, key, listener, activity));
                        return;
                    case "oneway":
                        if (TextUtils.isEmpty(key)) {
                            break;
                        }
                        index++;

                        OneWayManager oneWayManager = OneWayManager.getInstance();
                        // As with "ks", the previous object is only dereferenced before it is
                        // replaced.
                        if (oneWayManager.interstitialAd != null) {
                            oneWayManager.interstitialAd = null;
                        }
                        oneWayManager.interstitialAd = new OWInterstitialImageAd(activity, key, new OneWayInsertListener(oneWayManager, activity, key, listener, errorListener));
                        oneWayManager.interstitialAd.loadAd();
                        return;
                }
                // Reached for skipped entries and for keywords not handled by the switch.
                index++;
            }
            // Every remaining entry was skipped or none were left; this runs on the handler's
            // thread.
            listener.onAdFailed("H90003", "未能匹配到合适的广告资源");
        }
    }

    /**
     * Passed to every source listener; each reported error posts the handler again.
     */
    public HYAdSdkErrorListener errorListener = new HYAdSdkErrorListener() {
        @Override
        public void onError() {
            handler.sendEmptyMessage(1);
        }
    };

}
