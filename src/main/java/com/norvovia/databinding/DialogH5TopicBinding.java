/*
 * Gives one object access to the views of the dialog_h5_topic layout under a LinearLayout root.
 * Inflation produces the tree, and bind resolves the eight children in declaration order, throwing
 * NullPointerException on the first one that is absent. Several fields carry names that differ
 * from their layout ids, so the lookup in bind, not the field name, decides which view each field
 * holds.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of dialog_h5_topic: the topic found from a link.
 */
public final class DialogH5TopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id ll_topic.
   */
  @NonNull
  public final LinearLayout urlContainer;

  /**
   * Id tv_title, which is not the same id as the one behind tvTitle below.
   */
  @NonNull
  public final TextView tvUrlTitle;

  /**
   * Id tv_desc.
   */
  @NonNull
  public final TextView tvZbId;

  /**
   * Id btn_confirm.
   */
  @NonNull
  public final TextView btnEnter;

  /**
   * Id cover.
   */
  @NonNull
  public final LinearLayout coverContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Id iv_cover.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * Id tv_btn.
   */
  @NonNull
  public final TextView tvAction;

  private DialogH5TopicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout urlContainer, @NonNull TextView tvUrlTitle, @NonNull TextView tvZbId, @NonNull TextView btnEnter, @NonNull LinearLayout coverContainer, @NonNull TextView tvTitle, @NonNull ImageView ivCover, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.urlContainer = urlContainer;
    this.tvUrlTitle = tvUrlTitle;
    this.tvZbId = tvZbId;
    this.btnEnter = btnEnter;
    this.coverContainer = coverContainer;
    this.tvTitle = tvTitle;
    this.ivCover = ivCover;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogH5TopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogH5TopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_h5_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogH5TopicBinding bind(@NonNull View rootView) {
    // id always ends as the constant of the last lookup attempted, and that is the id the message
    // after the block reports.
    int id;
    missingId: {
      id = AppResources.id.ll_topic;
      LinearLayout urlContainer = ViewBindings.findChildViewById(rootView, id);
      if (urlContainer == null) {
        break missingId;
      }

      // tv_title and the later tvTitle are separate ids, so the two text fields refer to two
      // different views. Swapping the constants would swap which view each field holds.
      id = AppResources.id.tv_title;
      TextView tvUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_desc;
      TextView tvZbId = ViewBindings.findChildViewById(rootView, id);
      if (tvZbId == null) {
        break missingId;
      }

      id = AppResources.id.btn_confirm;
      TextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = AppResources.id.cover;
      LinearLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = AppResources.id.tv_btn;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // All eight lookups succeeded by this point, and the root cast to LinearLayout is the last
      // step that can still throw.
      return new DialogH5TopicBinding((LinearLayout) rootView, urlContainer, tvUrlTitle, tvZbId, btnEnter, coverContainer, tvTitle, ivCover, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
