// Stand-in for JVerification's RequestCallback (carrier one-click login SDK, not served).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
