// Stand-in for Pangle mediation's MediationAdEcpmInfo (ad SDK, not served): where a shown ad came
// from. In this stand-in every ad comes from the stand-in itself, for the requested slot.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId;

    public MediationAdEcpmInfo(String slotId, String requestId) {
        this.slotId = slotId;
        this.requestId = requestId;
    }

    public String getSdkName() { return "stand-in"; }
    public String getCustomSdkName() { return ""; }
    public String getSlotId() { return slotId; }
    public String getEcpm() { return "0"; }
    public int getReqBiddingType() { return 0; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return requestId; }
    public String getRitType() { return ""; }
    public String getAbTestId() { return ""; }
    public String getScenarioId() { return ""; }
    public String getSegmentId() { return ""; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public Map<String, String> getCustomData() { return Collections.emptyMap(); }
}
