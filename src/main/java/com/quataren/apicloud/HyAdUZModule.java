/*
 * Exposes the ad SDK to JavaScript calls. Each jsmethod_ reads an optional key from the call,
 * falls back to the HyAdSdkConstant value when it is empty, and starts the matching SDK call.
 * Reward and insert ads answer through the calling UZModuleContext directly. The splash ad runs in
 * HyAdSplashActivity, and its result comes back through onActivityResult to the context saved in
 * mJsCallback.
 */
package com.quataren.apicloud;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drasazo.adcore.HYAdSdk;
import com.drasazo.adcore.ads.HYInsertAd;
import com.drasazo.adcore.ads.HYRewardVideoAd;
import com.drasazo.adcore.listener.HYInsertAdListener;
import com.drasazo.adcore.listener.HYRewardAdListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HyAdUZModule extends UZModule {
    private static final String TAG = "HYAdSdk";
    /**
     * Holds only the latest splash call. A second showSplashAd before the first returns overwrites
     * it, so the first call never hears back. It is cleared after a successful reply.
     */
    private UZModuleContext mJsCallback;

    /**
     * Request code that onActivityResult matches to route splash results to mJsCallback.
     */
    static final int ACTIVITY_REQUEST_CODE_A = 0x00007CF;

    public HyAdUZModule(UZWebView webView) {
        super(webView);

    }

    public void jsmethod_initHyAdSdk(final UZModuleContext moduleContext) {
        Log.e(TAG, "initHyAdSdk");
        String appKey = moduleContext.optString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            appKey = HyAdSdkConstant.APP_KEY;
        }

        // The application context is passed, so the SDK's toast and InitHandler's reference are
        // tied to the application rather than to one page.
        HYAdSdk.getInstance().initAdSdk(moduleContext.getContext().getApplicationContext(), appKey);
        // Runs after initAdSdk and only stores the flag. Since it defaults to true, debug stays on
        // either way.
        HYAdSdk.getInstance().setDebugMode(true);//开启debug模式

    }


    public void jsmethod_showSplashAd(final UZModuleContext moduleContext) {
        // Saved before the activity starts so that onActivityResult can answer this exact call.
        mJsCallback = moduleContext;

        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            adId = HyAdSdkConstant.AD_ID_SPLASH;
        }
        Log.e(TAG, "showSplashAd，adId=" + adId);
        Intent intent = new Intent(context(), HyAdSplashActivity.class);
        intent.putExtra("adId", adId);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_A);
    }

    public void jsmethod_showRewardAd(final UZModuleContext moduleContext) {
        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            adId = HyAdSdkConstant.AD_ID_RewardVideo;
        }
        Log.e(TAG, "showRewardAd，adId=" + adId);

        // Requires the module's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) context();
        HYRewardVideoAd.getInstance().loadAd(activity, adId, new HYRewardAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(String code, String message) {
                Log.e(TAG, code + message);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("error", "code=" + code + ",msg=" + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Failure goes to the JS error callback, e.g. code "3" and message "no ad" give
                // {"error":"code=3,msg=no ad"}.
                moduleContext.error(ret, true);

            }

            @Override
            public void onAdShow() {

            }


            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdReward() {
                Log.e(TAG, "onAdReward");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", "onAdReward");
                    // Both reward and video end call success on the same moduleContext,
                    // distinguished only by the result value.
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");

            }

            @Override
            public void onAdVideoEnd() {
                Log.e(TAG, "onAdVideoEnd");
                JSONObject ret = new JSONObject();
                try {
                    // The value is "onVideoEnd", not the listener's name "onAdVideoEnd", so
                    // JavaScript must match this exact string.
                    ret.put("result", "onVideoEnd");
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void jsmethod_showInsertAd(final UZModuleContext moduleContext) {

        String adId = moduleContext.optString("adId");
        if (TextUtils.isEmpty(adId)) {
            adId = HyAdSdkConstant.AD_ID_Insert;
        }

        Log.e(TAG, "showInsertAd，adId=" + adId);

        Activity activity = (Activity) context();
        HYInsertAd.getInstance().loadAd(activity,adId, new HYInsertAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed(String code, String message) {
                Log.e(TAG, "onAdFailed" + code + message);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("error", "code=" + code + ",msg=" + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.error(ret, true);

            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", "onAdShow");
                    // Show and dismiss both report success for an insert ad, told apart by the
                    // "result" value.
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", "onAdDismissed");
                    moduleContext.success(ret, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Non-OK results are ignored. If the splash activity closes before any listener callback
        // sets a result, nothing is delivered and mJsCallback stays set.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case ACTIVITY_REQUEST_CODE_A:
                    String result = data.getStringExtra("result");
                    Log.e(TAG, result);
                    // Clearing mJsCallback after delivery stops a later result from reaching an
                    // already-answered call.
                    if (result != null && mJsCallback != null) {
                        try {
                            // The splash activity's {"message": ...} object is passed to
                            // JavaScript unchanged.
                            JSONObject params = new JSONObject(result);
                            mJsCallback.success(params, true);
                            mJsCallback = null;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

            }
        }
    }
}
