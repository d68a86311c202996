// Stand-in for the short-drama SDK's DJXOthers (content SDK, not served): extra data of a result.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
