// Stand-in for the GDT (Tencent Ads) SDK class of the same name: plain local behaviour, no network, no real ads.
package com.qq.e.comm.managers.plugin;

public class PM {

    public String getPluginVersion() {
        return "stub-1.0";
    }
}
