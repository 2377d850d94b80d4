/*
 * Receives payment results from the WeChat SDK: onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent. onResp then broadcasts only the error code inside the app under the package
 * name plus .weixinpay and closes the activity.
 */
package com.cybevo.luolitaquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the share entry, this uses the two-argument factory and takes the app id from the
        // pay module's Util.
        mWxApi = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()));
        mWxApi.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only payment responses are handled.
     */
    public void onReq(BaseReq r) {
    }

    public void onResp(BaseResp resp) {
        Log.e("wxPay", String.valueOf(resp.errCode));
        Log.e("wxPay", String.valueOf(resp.errStr));
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.setAction(getPackageName() + ".weixinpay");
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        finish();
    }

}
