// Stand-in for JVerification's PrivacyBean (carrier one-click login SDK, not served): one agreement
// link shown on the login page, with the text that separates it from the next one.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public final String name;
    public final String url;
    public final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
