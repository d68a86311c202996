/*
 * Builds configuration for the DJX short-drama SDK widgets and turns it into fragments or widget
 * objects. Every params builder calls buildDetailConfig, so the detail, home and draw views share
 * one unlock mode, free-episode count and the listeners held by DramaListeners. Each create method
 * asks DJXSdk for its factory on every call and checks the result for null. If the factory or
 * widget is missing, the detail fragment falls back to an empty Fragment, while the home and draw
 * fragment methods return null. The methods ending in $default set the episode index to 1 when the
 * mask has bit 2 set.
 */
package ads.quavomex.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.IDJXWidgetFactory;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import vzan.live.chuan_shan_jia.bean.QuavomexSignBean;

@StabilityInferred(parameters = 1)
public final class DramaWidgetHelper {

    public static final int $stable = 0;

    /**
     * The class holds no mutable state, so all callers share this single instance and always get
     * freshly built params.
     */
    @NotNull
    public static final DramaWidgetHelper INSTANCE = new DramaWidgetHelper();

    /**
     * A new config is built on each call, and the cached sign is read at that moment, so a changed
     * sign only affects widgets created afterwards.
     */
    public final DJXDramaDetailConfig buildDetailConfig() {
        DJXDramaUnlockAdMode mode = DJXDramaUnlockAdMode.MODE_COMMON;
        QuavomexSignBean cachedSign = QuavomexLoginUtils.INSTANCE.getCachedSign();
        // Either a missing sign or a sign without a free-episode value falls through to the
        // default below.
        Integer freeEpisodes = cachedSign != null ? cachedSign.getFreeEpisodes() : null;
        // Five free episodes unless the sign data says otherwise
        int freeCount = freeEpisodes != null ? freeEpisodes.intValue() : 5;
        DramaListeners listeners = DramaListeners.INSTANCE;
        // Attaches the unlock, ad and drama listeners, hides the like, favourite, bottom-info and
        // reward-dialog elements, and applies fixed margins.
        return DJXDramaDetailConfig.obtain(mode, freeCount, listeners.getUnlockListener()).adListener(listeners.getAdListener()).listener(listeners.getDramaListener()).hideLikeButton(true).hideFavorButton(true).hideBottomInfo(true).hideRewardDialog(true).setIcpTipsBottomMargin(132).setBottomOffset(68);
    }

    /**
     * Pairs the drama id and the episode index with a fresh detail config, which every detail
     * fragment and detail widget goes through.
     */
    public final DJXWidgetDramaDetailParams buildDetailParams(long dramaId, int index) {
        return DJXWidgetDramaDetailParams.obtain(dramaId, index, buildDetailConfig());
    }

    public final DJXWidgetDramaHomeParams buildHomeParams() {
        // The home page gets its own listener on top of the shared detail config, and hides its
        // back button and page title.
        return DJXWidgetDramaHomeParams.obtain(buildDetailConfig()).listener(DramaListeners.INSTANCE.getHomeListener()).showBackBtn(false).showPageTitle(false);
    }

    public final DJXWidgetDrawParams buildDrawParams() {
        // The draw feed attaches the draw, ad and drama listeners separately from the detail
        // config, hides its close, channel, like, favourite and drama-info controls, and sets no
        // bottom offset.
        return DJXWidgetDrawParams.obtain().drawContentType(1).drawChannelType(1).detailConfig(buildDetailConfig()).listener(DramaListeners.INSTANCE.getDrawListener()).adListener(DramaListeners.INSTANCE.getAdListener()).dramaListener(DramaListeners.INSTANCE.getDramaListener()).hideClose(true, null).hideChannelName(true).hideLikeButton(true).hideFavorButton(true).hideDramaInfo(true).hideDramaEnter(true).bottomOffset(0);
    }

    /**
     * For example, with mask 2 and index 7 the detail opens at index 1, while with mask 0 the
     * index stays 7.
     */
    public static Fragment createDramaDetailFragment$default(DramaWidgetHelper helper, long dramaId, int index, int mask, Object marker) {
        if ((mask & 2) != 0) {
            index = 1;
        }
        return helper.createDramaDetailFragment(dramaId, index);
    }

    /**
     * Never returns null: if no factory or widget is available, an empty Fragment is returned so
     * callers can attach it without a null check.
     */
    @NotNull
    public final Fragment createDramaDetailFragment(long dramaId, int index) {
        IDJXWidgetFactory factory = DJXSdk.factory();
        IDJXWidget widget = factory != null ? factory.createDramaDetail(buildDetailParams(dramaId, index)) : null;
        Fragment fragment = widget != null ? widget.getFragment() : null;
        return fragment == null ? new Fragment() : fragment;
    }

    /**
     * Returns null when the SDK factory is unavailable or no widget was created, so callers must
     * handle null.
     */
    @Nullable
    public final Fragment createDramaHomeFragment() {
        IDJXWidgetFactory factory = DJXSdk.factory();
        IDJXWidget widget = factory != null ? factory.createDramaHome(buildHomeParams()) : null;
        if (widget != null) {
            return widget.getFragment();
        }
        return null;
    }

    /**
     * Applies the same index default as createDramaDetailFragment$default: bit 2 of the mask
     * replaces the index with 1.
     */
    public static IDJXWidget createDramaDetailWidget$default(DramaWidgetHelper helper, long dramaId, int index, int mask, Object marker) {
        if ((mask & 2) != 0) {
            index = 1;
        }
        return helper.createDramaDetailWidget(dramaId, index);
    }

    /**
     * Returns the widget itself rather than its fragment, and returns null when DJXSdk.factory()
     * gives null.
     */
    @Nullable
    public final IDJXWidget createDramaDetailWidget(long dramaId, int index) {
        IDJXWidgetFactory factory = DJXSdk.factory();
        if (factory != null) {
            return factory.createDramaDetail(buildDetailParams(dramaId, index));
        }
        return null;
    }

    /**
     * Returns null when the factory is missing or no widget was created.
     */
    @Nullable
    public final Fragment createDrawFragment() {
        IDJXWidgetFactory factory = DJXSdk.factory();
        IDJXWidget widget = factory != null ? factory.createDraw(buildDrawParams()) : null;
        if (widget != null) {
            return widget.getFragment();
        }
        return null;
    }
}
