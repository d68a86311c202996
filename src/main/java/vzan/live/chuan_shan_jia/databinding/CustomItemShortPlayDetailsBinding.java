/*
 * Binds the custom_item_short_play_details layout: a seek bar gesture Group, collection and
 * series-info rows, collection and series icons, and title, description, collection and series
 * text. bind looks up nine child ids in a fixed order and throws on the first one missing. The
 * container field is filled from the root itself, so container and rootView are one object.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class CustomItemShortPlayDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so one visibility change applies to every view it references.
   */
  @NonNull
  public final Group groupSeekBarGesture;

  @NonNull
  public final LinearLayout itemCollection;

  @NonNull
  public final LinearLayout itemSeriesInfo;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivTvSeries;

  /**
   * Always the same instance as rootView, because bind assigns it from the root instead of a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSeries;

  @NonNull
  public final TextView tvTitle;

  public CustomItemShortPlayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSeekBarGesture, @NonNull LinearLayout itemCollection,
      @NonNull LinearLayout itemSeriesInfo, @NonNull ImageView ivCollection,
      @NonNull ImageView ivTvSeries, @NonNull ConstraintLayout container,
      @NonNull TextView tvCollection, @NonNull TextView tvDesc, @NonNull TextView tvSeries,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupSeekBarGesture = groupSeekBarGesture;
    this.itemCollection = itemCollection;
    this.itemSeriesInfo = itemSeriesInfo;
    this.ivCollection = ivCollection;
    this.ivTvSeries = ivTvSeries;
    this.container = container;
    this.tvCollection = tvCollection;
    this.tvDesc = tvDesc;
    this.tvSeries = tvSeries;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the parent, if any, only supplies layout params. The flag
    // below decides attaching and then requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_short_play_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemShortPlayDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as groupSeekBarGesture, itemCollection, itemSeriesInfo, ivCollection,
    // iv_tv_series, tvCollection, tvDesc, tvSeries, tvTitle. The first null breaks out with id
    // naming that view.
    missingId: {
      id = R.id.groupSeekBarGesture;
      Group groupSeekBarGesture = ViewBindings.findChildViewById(rootView, id);
      if (groupSeekBarGesture == null) {
        break missingId;
      }

      id = R.id.itemCollection;
      LinearLayout itemCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemCollection == null) {
        break missingId;
      }

      id = R.id.itemSeriesInfo;
      LinearLayout itemSeriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemSeriesInfo == null) {
        break missingId;
      }

      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_tv_series;
      ImageView ivTvSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivTvSeries == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check. A root of another type throws
      // ClassCastException here, after the first five lookups have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvCollection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSeries;
      TextView tvSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvSeries == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and container receive the same object.
      return new CustomItemShortPlayDetailsBinding((ConstraintLayout) rootView, groupSeekBarGesture,
          itemCollection, itemSeriesInfo, ivCollection, ivTvSeries, container, tvCollection, tvDesc,
          tvSeries, tvTitle);
    }
    // For example, a layout missing only ivCollection reaches this line with id equal to
    // R.id.ivCollection. The message then ends with its package:id/ivCollection resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
