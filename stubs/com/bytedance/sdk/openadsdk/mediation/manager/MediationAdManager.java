// Stand-in for Pangle mediation's per-ad manager (ad SDK, not served): whether the ad renders itself
// (express) and the eCPM info of the shown ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdManager {
    private final boolean express;
    private final MediationAdEcpmInfo showEcpm;

    public MediationAdManager(boolean express, MediationAdEcpmInfo showEcpm) {
        this.express = express;
        this.showEcpm = showEcpm;
    }

    public boolean isExpress() {
        return express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
