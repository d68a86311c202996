/*
 * View binding for the short-video home fragment layout. It covers the title bar with its back
 * button, the aggregation and recommended tabs with their icons, a scroll-to-top icon and the
 * container for the tab pages. inflate creates the view tree without attaching it, attaches it on
 * request, and hands it to bind, which looks up all eight required children in a fixed order. The
 * first view not found stops the lookups and makes bind throw with that view's resource name. A
 * layout change that drops or renames any of these ids therefore fails at bind time.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

/**
 * Holds the views of fragment_home_short_video: the short-video home tab.
 */
public final class FragmentHomeShortVideoBinding implements ViewBinding {
  /**
   * This is the root cast from the inflated view in bind, so the layout's root element must be a
   * LinearLayout or the cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout tabAggregation;

  @NonNull
  public final ImageView ivAggregation;

  @NonNull
  public final LinearLayout tabRecommended;

  @NonNull
  public final ImageView ivRecommended;

  @NonNull
  public final ImageView ivScrollTop;

  /**
   * This is the container the tab pages are placed into. This class only checks that it exists.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentHomeShortVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTitle, @NonNull ImageView ivBack, @NonNull LinearLayout tabAggregation, @NonNull ImageView ivAggregation, @NonNull LinearLayout tabRecommended, @NonNull ImageView ivRecommended, @NonNull ImageView ivScrollTop, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ivBack = ivBack;
    this.tabAggregation = tabAggregation;
    this.ivAggregation = ivAggregation;
    this.tabRecommended = tabRecommended;
    this.ivRecommended = ivRecommended;
    this.ivScrollTop = ivScrollTop;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent, which the caller adds to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root. With true it
    // would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the view that was missing.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first one is
      // reported.
      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tab_aggregation;
      LinearLayout tabAggregation = ViewBindings.findChildViewById(rootView, id);
      if (tabAggregation == null) {
        break missingId;
      }

      id = R.id.iv_aggregation;
      ImageView ivAggregation = ViewBindings.findChildViewById(rootView, id);
      if (ivAggregation == null) {
        break missingId;
      }

      id = R.id.tab_recommended;
      LinearLayout tabRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tabRecommended == null) {
        break missingId;
      }

      id = R.id.iv_recommended;
      ImageView ivRecommended = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommended == null) {
        break missingId;
      }

      id = R.id.iv_scroll_top;
      ImageView ivScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollTop == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new FragmentHomeShortVideoBinding((LinearLayout) rootView, layoutTitle, ivBack, tabAggregation, ivAggregation, tabRecommended, ivRecommended, ivScrollTop, fragmentContainer);
    }
    // Example: if iv_scroll_top is missing, the six lookups before it pass and id stays at
    // R.id.iv_scroll_top. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // For a mismatched layout, callers see a NullPointerException from bind rather than an
    // inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
