/*
 * Loads a rewarded video ad by trying a list of ad networks in the order the ad server returns
 * them. loadAd asks the ad server for the unit's entries, stores the JSON array in rewardAds and
 * posts a message to RewardHandler. The handler walks the array from adIndex and starts a load for
 * the first entry whose channel has a stored appKey and a non-empty ad_key. Each network listener
 * receives errorListener; its onError posts the handler again, so the walk resumes after the entry
 * just tried. When no entries remain, rewardListener gets H90003. The object is a shared
 * singleton, so each loadAd replaces the activity, listener, handler and list that the walk uses.
 */
package com.drasazo.adcore.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.drasazo.adcore.display.ScreenInfo;
import com.drasazo.adcore.loader.BaiduManager;
import com.drasazo.adcore.loader.BaiduRewardListener;
import com.drasazo.adcore.loader.CsjAdManager;
import com.drasazo.adcore.loader.GdtAdManager;
import com.drasazo.adcore.loader.GdtRewardListener;
import com.drasazo.adcore.loader.KsAdManager;
import com.drasazo.adcore.loader.KsRewardListener;
import com.drasazo.adcore.loader.OneWayManager;
import com.drasazo.adcore.loader.OneWayRewardListener;
import com.drasazo.adcore.loader.TouTiaoRewardListener;
import com.drasazo.adcore.util.AdHttpClient;
import com.drasazo.adcore.util.PrefsHelper;
import com.drasazo.adcore.util.SdkUtils;
import com.drasazo.adcore.common.HYAdType;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.drasazo.adcore.sdk.HYAdSdkErrorListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import mobi.oneway.export.Ad.OWRewardedAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HYRewardVideoAd {

    /**
     * Captured by loadAd and passed to every network loader and listener; unlike the handler's
     * context, it is held strongly.
     */
    public Activity activity;
    /**
     * Server result entries, each read for ad_keyword, ad_key and ad_token; replaced on each
     * successful loadAd response.
     */
    public JSONArray rewardAds;
    /**
     * Index of the next entry to try. It is reset to 0 before the first handler message and raised
     * exactly once per entry examined, so after entry i it holds i + 1 and a retry starts at the
     * following entry.
     */
    public int adIndex = 0;
    /**
     * Recreated on each loadAd; errorListener posts to whichever handler is current at the time.
     */
    public RewardHandler handler;
    public HYRewardAdListener rewardListener;

    public static HYRewardVideoAd instance;

    /**
     * Creates the shared instance on first use, so every caller shares the same adIndex, rewardAds
     * and listener.
     */
    public static HYRewardVideoAd getInstance() {
        if (instance == null) {
            synchronized (HYRewardVideoAd.class) {
                if (instance == null) {
                    instance = new HYRewardVideoAd();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the ordered entry list for adId, then starts the fallback walk. It must run on a
     * thread with a Looper, normally the UI thread, because the no-argument Handler constructor
     * binds RewardHandler to the calling thread's looper, and the network loads later start there.
     * Failures before the walk reach listener on the UI thread as H90001, H90002, H90004 or
     * H90005.
     */
    public void loadAd(final Activity activity, final String adId, final HYRewardAdListener listener) {
        // 检测广告位包名和当前app包名是否匹配
        String adminPackage = PrefsHelper.getString("HY_ADMIN_PACKAGE");
        // A mismatch only shows a toast and loading continues; an empty stored package skips the
        // check.
        if (!TextUtils.isEmpty(adminPackage) && !adminPackage.equals(activity.getPackageName())) {
            Toast.makeText(activity, "后台填写的包名和当前app包名不一致！", Toast.LENGTH_SHORT).show();
        }
        handler = new RewardHandler(activity);
        this.activity = activity;
        this.rewardListener = listener;
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", SdkUtils.getDeviceId(activity));
        map.put("package", activity.getPackageName());
        map.put("adType", HYAdType.REWARD.getType());
        map.put("adId", adId);
        // okhttp Callback methods run off the UI thread, so each listener call below is posted
        // with runOnUiThread.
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
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String data = response.body().string();
                    SdkUtils.logDebug("HYAdSdk DATA=" + data);
                    JSONObject object = new JSONObject(data);
                    int code = object.optInt("code");
                    String message = object.optString("message");
                    // Only code 1 counts as success. Any other value, including a missing code
                    // that optInt reads as 0, reports H90005 and shows the server's message.
                    if (code == 1) {
                        rewardAds = object.optJSONArray("result");
                        // A missing or empty result array means the unit has nothing to serve.
                        if(rewardAds == null || rewardAds.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAdFailed("H90004", "请输入正确的广告位id");
                                }
                            });
                        } else {
                            // Reset before posting so the walk starts at the first entry, even if
                            // an earlier load on this singleton left adIndex elsewhere.
                            adIndex = 0;
                            // The message moves the walk onto the handler's looper thread; its
                            // value 1 is never read by handleMessage.
                            handler.sendEmptyMessage(1);
                            // 数据上报
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("deviceId", SdkUtils.getDeviceId(activity));
                            map.put("package", activity.getPackageName());
                            map.put("adType", HYAdType.REWARD.getType());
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
     * Passed to each network listener. Each onError posts one more step of the walk, which resumes
     * at the current adIndex; this depends on loadAd having set handler first.
     */
    public HYAdSdkErrorListener errorListener = new HYAdSdkErrorListener() {

        @Override
        public void onError() {
            handler.sendEmptyMessage(1);
        }

    };


    /**
     * Handles one step of the fallback walk per message. It holds the context weakly, and once
     * that context is collected it does nothing, not even a failure callback.
     */
    public class RewardHandler extends Handler {

        public WeakReference<Context> contextRef;

        public RewardHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            if (context != null) {
                int length = rewardAds.length();
                // Entries are taken in server order starting at adIndex. The first channel that
                // starts a request returns. Entries without a stored appKey, skipped entries and
                // channels not listed below fall through to the increment at the bottom.
                for (int i = adIndex; i < length; i++) {
                    // Worked example: take entries [ks with no stored appKey, csj with an appKey
                    // but empty ad_key, bd with a key]. The first message passes i=0 (adIndex 1)
                    // and i=1 (adIndex 2), then starts bd with adIndex 3. If bd calls onError, the
                    // next message begins at 3, finds no entry and reports H90003.
                    JSONObject obj = rewardAds.optJSONObject(i);
                    String channel = obj.optString("ad_keyword");
                    String placementId = obj.optString("ad_key");
                    String token = obj.optString("ad_token");
                    // The appKey is looked up by channel keyword, so a channel whose key was never
                    // saved is skipped whatever its ad_key.
                    String appKey = PrefsHelper.getString(channel + "_appkey");

                    if (!TextUtils.isEmpty(appKey)) {
                        SdkUtils.logDebug(channel + ",,," + appKey);
                        // 被跳过的渠道也推进 adIndex
                        switch (channel) {
                            case "yhl":
                                // The stored value and the current time are both in seconds, and a
                                // stored 0 disables the block. Example: with a stored 1000 and now
                                // 4000, the difference is 3000 < 3600, so the entry is skipped; at
                                // 4700 the difference is 3700 and the channel is tried.
                                int ftime = PrefsHelper.getInt("GDT_FORBID_REWARD_TIME");
                                int time = (int) (System.currentTimeMillis() / 1000);
                                if (ftime > 0 && (time - ftime) < 3600) {
                                } else if(TextUtils.isEmpty(placementId)) {

                                } else {
                                    // Raised before the load starts so that an onError from this
                                    // request resumes at the next entry.
                                    adIndex++;
                                    GdtAdManager gdtManager = GdtAdManager.getInstance();
                                    SdkUtils.logDebug("showRewardVideo11");
                                    // Kept on the shared manager in place of any earlier ad; the
                                    // listener gets the same errorListener and rewardListener as
                                    // every other channel.
                                    gdtManager.rewardVideoAD = new RewardVideoAD(activity, placementId,
                                            new GdtRewardListener(gdtManager, activity, errorListener, placementId, rewardListener));
                                    SdkUtils.logDebug("rewardVideoAD loadAD");
                                    gdtManager.rewardVideoAD.loadAD();
                                    SdkUtils.logDebug("guangdiantongguangdiantong");
                                    return;
                                }
                                break;
                            case "csj":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    CsjAdManager csjManager = CsjAdManager.getInstance();
                                    // Screen pixel sizes are converted with pxToDp before being
                                    // set as the accepted express size; the reward name and amount
                                    // are fixed here.
                                    AdSlot slot = new AdSlot.Builder().setCodeId(placementId)
                                            .setExpressViewAcceptedSize(SdkUtils.pxToDp(activity, ScreenInfo.screenWidth),
                                                    SdkUtils.pxToDp(activity, ScreenInfo.screenHeight))
                                            .setRewardName("金币")
                                            .setRewardAmount(3).setOrientation(1).build();
                                    TTAdSdk.getAdManager().createAdNative(activity)
                                            .loadRewardVideoAd(slot, new TouTiaoRewardListener(csjManager, activity, errorListener, placementId, rewardListener));
                                    SdkUtils.logDebug("chuanshanjiachuanshanjia");
                                    return;
                                }
                                break;
                            case "bd":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    BaiduManager baiduManager = BaiduManager.getInstance();
                                    // Stored on the manager and then loaded; its listener gets
                                    // errorListener so a failure continues the walk.
                                    baiduManager.rewardVideoAd = new RewardVideoAd(activity, placementId,
                                            new BaiduRewardListener(baiduManager, placementId, rewardListener, errorListener, activity), false);
                                    baiduManager.rewardVideoAd.load();
                                    SdkUtils.logDebug("baidubaidu");
                                    return;
                                }
                                break;
                            case "ks":
                                if (!TextUtils.isEmpty(placementId)) {
                                    adIndex++;
                                    KsAdManager ksManager = KsAdManager.getInstance();
                                    // Drops any ad the manager kept from an earlier load before a
                                    // new request.
                                    if (ksManager.rewardAd != null) {
                                        ksManager.rewardAd = null;
                                    }
                                    // This channel needs a numeric ad_key because Long.valueOf
                                    // parses it; a non-numeric value throws NumberFormatException
                                    // out of handleMessage.
                                    KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).build();
                                    KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
                                            new KsRewardListener(ksManager, errorListener, placementId, rewardListener, activity));
                                    return;
                                }
                                break;
                            case "oneway":
                                if(!TextUtils.isEmpty(placementId)){
                                    adIndex++;
                                    OneWayManager oneWayManager = OneWayManager.getInstance();
                                    // Clears the earlier rewarded ad reference; the new ad
                                    // replaces it before loadAd is called.
                                    if (oneWayManager.rewardedAd != null) {
                                        oneWayManager.rewardedAd = null;
                                    }
                                    oneWayManager.rewardedAd = new OWRewardedAd(activity, placementId,
                                            new OneWayRewardListener(oneWayManager, activity, placementId, rewardListener, errorListener));
                                    oneWayManager.rewardedAd.loadAd();
                                    return;
                                }
                                break;
                        }
                    }
                    // Reached by every entry that did not start a load, which keeps adIndex equal
                    // to i + 1.
                    adIndex++;
                }
                // Called on the handler's thread, not through runOnUiThread. It is also reached
                // when a retry message arrives after the last entry has already been tried.
                rewardListener.onAdFailed("H90003", "未能匹配到合适的广告资源");
            }
        }

    }


}
