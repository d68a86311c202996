// Stand-in for JVerification's VerifyListener (carrier one-click login SDK, not served): told the
// result of a one-click login (a login token on success, else a message) and the carrier.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
