// Stand-in for the short-drama SDK's DJXUser (content SDK, not served): the logged-in viewer.
package com.bytedance.sdk.djx.model;

public class DJXUser {
    public final String ouid;

    public DJXUser(String ouid) {
        this.ouid = ouid;
    }

    @Override
    public String toString() {
        return "DJXUser{ouid='" + ouid + "'}";
    }
}
