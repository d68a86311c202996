// Stand-in for Pangle's TTAdConfig (ad SDK, not served): the app id and switches TTAdSdk starts with.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public class TTAdConfig {
    public final String appId;
    public final boolean useMediation;
    public final boolean debug;
    public final boolean supportMultiProcess;
    public final MediationConfig mediationConfig;

    TTAdConfig(Builder b) {
        appId = b.appId;
        useMediation = b.useMediation;
        debug = b.debug;
        supportMultiProcess = b.supportMultiProcess;
        mediationConfig = b.mediationConfig;
    }

    public static class Builder {
        String appId;
        boolean useMediation;
        boolean debug;
        boolean supportMultiProcess;
        MediationConfig mediationConfig;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder useMediation(boolean v) { this.useMediation = v; return this; }
        public Builder debug(boolean v) { this.debug = v; return this; }
        public Builder supportMultiProcess(boolean v) { this.supportMultiProcess = v; return this; }
        public Builder setMediationConfig(MediationConfig v) { this.mediationConfig = v; return this; }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
