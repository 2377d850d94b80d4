/*
 * Receives callbacks that the WeChat SDK routes into the app: each launch or new intent goes to
 * IWXAPI.handleIntent, which calls onReq for requests coming from WeChat and onResp for results of
 * calls the app made earlier. App-extend data in a request is forwarded as JSON to the
 * UzWx.miniToApp callback. Each response is flattened into intent extras and sent as an in-app
 * broadcast, after which the activity finishes itself.
 */
package com.cybevo.luolitaquan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must run first.
     */
    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Dana", "=========onCreate============");
        // The app id comes from Util.getAppId, and the false argument turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Dana", "=========onNewIntent============");
        // setIntent keeps getIntent in step with the newest intent when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("Dana", "=========onReq============");
        if (baseReq != null) {
            try {
                // A request that is not a ShowMessageFromWX.Req, or whose media object is not a
                // WXAppExtendObject, fails a cast and is dropped by the empty catch. A JSON
                // failure is dropped the same way.
                ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                if (req != null) {
                    WXAppExtendObject obj = (WXAppExtendObject) req.message.mediaObject;
                    String extInfo = obj.extInfo;
                    JSONObject ret = new JSONObject();
                    ret.put("app_params", extInfo);
                    // The extInfo string is delivered under the key app_params only when a
                    // UzWx.miniToApp callback has been set; otherwise it is discarded.
                    if (UzWx.miniToApp != null) {
                        UzWx.miniToApp.success(ret, false);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("Dana", "=========onResp============");
        // Every response produces one broadcast with errCode, type and msg. The branches below add
        // extras only for login (code), mini program launch (extMsg) and subscribe message
        // results.
        Intent intent = new Intent();
        intent.putExtra("errCode", baseResp.errCode);
        intent.putExtra("type", baseResp.getType());
        intent.putExtra("msg", baseResp.errStr);
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            intent.putExtra("code", authResp.code);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            intent.putExtra("extMsg", extraData);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) baseResp;
            String templateid = subscribeMsgResp.templateID;
            String action = subscribeMsgResp.action;
            String openId = subscribeMsgResp.openId;
            String reserved = subscribeMsgResp.reserved;
            int scene = subscribeMsgResp.scene;
            intent.putExtra("templateId", templateid);
            intent.putExtra("action", action);
            intent.putExtra("openId", openId);
            intent.putExtra("reserved", reserved);
            intent.putExtra("scene", scene);
        }
        intent.setAction(getPackageName() + ".weixinshare");
        // setPackage limits delivery to receivers inside this app that listen for the package name
        // plus .weixinshare.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);

        // The switch only logs; receivers decide what the error code means.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.v(TAG, "发送成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.v(TAG, "发送取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.v(TAG, "发送被拒绝");
                break;
            default:
                Log.v(TAG, "发送返回");
                break;
        }

        // Finishing after the broadcast closes the entry screen, so control returns to the calling
        // page.
        finish();
    }
}
