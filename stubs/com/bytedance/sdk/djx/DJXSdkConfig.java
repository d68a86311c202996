// Stand-in for the short-drama SDK's DJXSdkConfig (content SDK, not served).
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    public final boolean debug;
    public final IDJXPrivacyController privacyController;
    public final IDJXToastController toastController;

    DJXSdkConfig(Builder b) {
        debug = b.debug;
        privacyController = b.privacyController;
        toastController = b.toastController;
    }

    public static class Builder {
        boolean debug;
        IDJXPrivacyController privacyController;
        IDJXToastController toastController;

        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder privacyController(IDJXPrivacyController c) { this.privacyController = c; return this; }
        public Builder toastController(IDJXToastController c) { this.toastController = c; return this; }

        public DJXSdkConfig build() {
            return new DJXSdkConfig(this);
        }
    }
}
