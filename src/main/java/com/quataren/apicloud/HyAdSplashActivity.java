/*
 * Hosts a full-screen splash ad. onCreate reads an "adId" extra, falling back to the constant
 * splash id, asks for missing runtime permissions and loads the ad into the fl container. The
 * listener stores a JSON string with a "message" field as the RESULT_OK "result" extra when the ad
 * shows, fails or is dismissed; failure and dismissal also finish the activity. isClick and
 * isOnPause together close the activity when the user comes back after a click took them
 * elsewhere.
 */
package com.quataren.apicloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.drasazo.adcore.ads.HYSplashAd;
import com.drasazo.adcore.listener.HYSplashAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告
 */
public class HyAdSplashActivity extends FragmentActivity implements GestureDetector.OnGestureListener {

    private static final String TAG = "HYAdSdk";
    private FrameLayout fl;
    private Activity activity;

    /**
     * Set only after a click. Ordinary pauses, such as the permission dialog opened during
     * onCreate, therefore do not make onResume finish the activity.
     */
    private boolean isOnPause = false;
    private boolean isClick = false;
    private FrameLayout flContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyad_splash);

        activity = this;
        flContainer = findViewById(R.id.fl);
        // A missing or empty extra falls back to HyAdSdkConstant.AD_ID_SPLASH.
        String adId = getIntent().getStringExtra("adId");
        if (TextUtils.isEmpty(adId)) {
            adId = HyAdSdkConstant.AD_ID_SPLASH;
        }
        // The permission request is asynchronous, and this class does not handle its result. The
        // ad load below starts at once without waiting for the user's answer.
        requestPermission();

        HYSplashAd.getInstance().loadAd(this, flContainer, adId, new HYSplashAdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                isClick = true;
                Log.e(TAG, "onAdClicked");
            }

            // Sets a result without finishing. Only the last setResult before finish reaches the
            // caller. For example, show followed by dismiss delivers "onAdDismissed", while show,
            // click and return delivers "onAdShow" via the finish in onResume.
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                Intent intent = new Intent();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", "onAdShow");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("result", jsonObject.toString());
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onAdFailed(String code, String message) {
                Log.e(TAG, "onAdFailed" + code + message);
                Intent intent = new Intent();
                JSONObject jsonObject = new JSONObject();
                try {
                    // For example, code "5" with message "no fill" yields
                    // "onAdFailed，code:5---message:no fill".
                    jsonObject.put("message", "onAdFailed，code:" + code + "---message:" + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("result", jsonObject.toString());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                Intent intent = new Intent();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", "onAdDismissed");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("result", jsonObject.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Filled with each permission not yet granted. requestPermission runs once per onCreate, so a
     * recreated activity starts with a fresh list.
     */
    private List<String> permissionList = new ArrayList<>();
    private static final int REQUEST_CODE = 8899;

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private void requestPermission() {
        // Below API 23 permissions are granted at install. The list stays empty there and no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                int hasPermission = ContextCompat.checkSelfPermission(this, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQUEST_CODE);
        }
    }


    /**
     * Finishes when the user returns after a clicked ad opened something else. The caller then
     * gets whichever result was set last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnPause) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isClick) {
            isOnPause = true;
        }
    }


    /**
     * Consumes every key-down without calling super, so Back does not take the default path that
     * closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Reports every fling as consumed, while the other gesture callbacks report nothing as
     * handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
