// Stand-in for Pangle mediation's MediationAdSlot (ad SDK, not served): extra request options.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    public final Map<String, Object> extras;

    MediationAdSlot(Map<String, Object> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Map<String, Object> extras = new HashMap<>();

        public Builder setExtraObject(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(new HashMap<>(extras));
        }
    }
}
