// Stand-in for the APICloud engine's JS call context: the call's JSON params and its JS callback.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /**
     * The page's JS callback function(ret, err).
     */
    public interface JsCallback {
        void call(JSONObject ret, JSONObject err);
    }

    public final Context context;
    public final JSONObject params;
    public final JsCallback callback;

    public UZModuleContext(Context context, JSONObject params, JsCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public Context getContext() {
        return context;
    }

    public void success(JSONObject ret, boolean delete) {
        callback.call(ret, null);
    }

    public void error(JSONObject err, boolean delete) {
        callback.call(null, err);
    }
}
