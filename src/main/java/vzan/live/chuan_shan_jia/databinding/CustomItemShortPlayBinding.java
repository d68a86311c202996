/*
 * Binds the custom_item_short_play layout: title, description, series label and icon, collection
 * button, next-episode row, a bottom view and a seek bar gesture Group. Both inflate overloads end
 * in bind, which looks up ten child ids in a fixed order and throws on the first one missing. The
 * container field is not a child lookup but the root itself, so container and rootView refer to
 * one object.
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

public final class CustomItemShortPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View bottomView;

  /**
   * A ConstraintLayout Group, which lets one call change visibility for all views it references.
   */
  @NonNull
  public final Group groupSeekBarGesture;

  @NonNull
  public final LinearLayout itemCollection;

  @NonNull
  public final View itemNextEpisode;

  /**
   * Holds the same instance as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivTvSeries;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNextEpisode;

  @NonNull
  public final TextView tvSeries;

  @NonNull
  public final TextView tvTitle;

  public CustomItemShortPlayBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull Group groupSeekBarGesture, @NonNull LinearLayout itemCollection,
      @NonNull View itemNextEpisode, @NonNull ConstraintLayout container,
      @NonNull ImageView ivTvSeries, @NonNull TextView tvCollection, @NonNull TextView tvDesc,
      @NonNull TextView tvNextEpisode, @NonNull TextView tvSeries, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.groupSeekBarGesture = groupSeekBarGesture;
    this.itemCollection = itemCollection;
    this.itemNextEpisode = itemNextEpisode;
    this.container = container;
    this.ivTvSeries = ivTvSeries;
    this.tvCollection = tvCollection;
    this.tvDesc = tvDesc;
    this.tvNextEpisode = tvNextEpisode;
    this.tvSeries = tvSeries;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemShortPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemShortPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent only shapes layout params. Attaching
    // happens below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.custom_item_short_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemShortPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id set to that view. The order is bottomView, groupSeekBarGesture,
    // itemCollection, itemNextEpisode, iv_tv_series, tvCollection, tvDesc, tvNextEpisode,
    // tvSeries, tvTitle, so the error names the earliest missing one.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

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

      id = R.id.itemNextEpisode;
      View itemNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (itemNextEpisode == null) {
        break missingId;
      }

      // The root is reused as container, so no lookup happens and there is no null check. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_tv_series;
      ImageView ivTvSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivTvSeries == null) {
        break missingId;
      }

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

      id = R.id.tvNextEpisode;
      TextView tvNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvNextEpisode == null) {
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

      // rootView is cast again for the first argument, so the same object fills both rootView and
      // container.
      return new CustomItemShortPlayBinding((ConstraintLayout) rootView, bottomView,
          groupSeekBarGesture, itemCollection, itemNextEpisode, container, ivTvSeries, tvCollection,
          tvDesc, tvNextEpisode, tvSeries, tvTitle);
    }
    // For example, if everything through tvDesc is found but tvNextEpisode is not, id equals
    // R.id.tvNextEpisode. The exception message then ends with that id's package:id/tvNextEpisode
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
