// Stand-in for JVerification's JVerifyUIConfig (carrier one-click login SDK, not served): the look
// of the SDK's login page, built by its Builder; each setting is kept under its name.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    public final Map<String, Object> settings;
    public final List<View> customViews;
    public final List<JVerifyUIClickCallback> customViewCallbacks;

    JVerifyUIConfig(Builder b) {
        settings = Collections.unmodifiableMap(new HashMap<>(b.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
        customViewCallbacks = Collections.unmodifiableList(new ArrayList<>(b.callbacks));
    }

    public static class Builder {
        final Map<String, Object> settings = new HashMap<>();
        final List<View> customViews = new ArrayList<>();
        final List<JVerifyUIClickCallback> callbacks = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setAuthBGImgPath(String v) { return put("authBGImgPath", v); }
        public Builder setStatusBarTransparent(boolean v) { return put("statusBarTransparent", v); }
        public Builder setNavHidden(boolean v) { return put("navHidden", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberSize(Number v) { return put("numberSize", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnWidth(int v) { return put("logBtnWidth", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setLogBtnImgPath(String v) { return put("logBtnImgPath", v); }
        public Builder setCheckedImgPath(String v) { return put("checkedImgPath", v); }
        public Builder setUncheckedImgPath(String v) { return put("uncheckedImgPath", v); }
        public Builder setPrivacyCheckboxSize(int v) { return put("privacyCheckboxSize", v); }
        public Builder setPrivacyCheckboxInCenter(boolean v) { return put("privacyCheckboxInCenter", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setPrivacyMarginL(int v) { return put("privacyMarginL", v); }
        public Builder setPrivacyMarginR(int v) { return put("privacyMarginR", v); }
        public Builder setPrivacyMarginB(int v) { return put("privacyMarginB", v); }

        public Builder setPrivacyText(String begin, String end) {
            put("privacyTextBegin", begin);
            return put("privacyTextEnd", end);
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) {
            return put("privacyNameAndUrlBeanList", new ArrayList<>(list));
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            put("appPrivacyBaseColor", baseColor);
            return put("appPrivacyLinkColor", linkColor);
        }

        /**
         * finishFlag is ignored in this stub, which only keeps the view and its callback; in
         * JVerification it decides whether clicking the view also closes the login page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            callbacks.add(callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
