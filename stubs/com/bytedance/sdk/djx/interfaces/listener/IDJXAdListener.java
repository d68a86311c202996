// Stand-in for the short-drama SDK's IDJXAdListener (content SDK, not served): the app's listener type; the
// stand-in's pages raise none of its events.
package com.bytedance.sdk.djx.interfaces.listener;

public abstract class IDJXAdListener {
}
