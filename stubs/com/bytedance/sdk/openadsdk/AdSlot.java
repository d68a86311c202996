// Stand-in for Pangle's AdSlot (ad SDK, not served): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public final String codeId;
    public final int adCount;
    public final float expressWidth;
    public final float expressHeight;
    public final int imageWidth;
    public final int imageHeight;
    public final MediationAdSlot mediationAdSlot;

    AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        mediationAdSlot = b.mediationAdSlot;
    }

    public static class Builder {
        String codeId = "";
        int adCount = 1;
        float expressWidth = -1;
        float expressHeight = -1;
        int imageWidth;
        int imageHeight;
        MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder setAdCount(int adCount) { this.adCount = adCount; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { expressWidth = w; expressHeight = h; return this; }
        public Builder setImageAcceptedSize(int w, int h) { imageWidth = w; imageHeight = h; return this; }
        public Builder setMediationAdSlot(MediationAdSlot slot) { mediationAdSlot = slot; return this; }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
