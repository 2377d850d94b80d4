// Stand-in for the APICloud engine's module base class: a module lives on one page's Activity.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    public final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.activity;
    }

    /**
     * Started from the page's activity; the engine hands the result back to onActivityResult.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        webView.activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
