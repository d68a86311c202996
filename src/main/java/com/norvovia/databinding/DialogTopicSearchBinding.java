/*
 * Binds the dialog_topic_search layout: a RelativeLayout root holding a confirm button, an edit
 * field, a scan icon inside its own linear layout, and another linear layout. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent if asked, and then pass
 * it to bind. bind finds the five children in declaration order and throws on the first one that
 * is missing, so all fields of a returned binding are non-null.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

public final class DialogTopicSearchBinding implements ViewBinding {
  /**
   * The inflated top view; root refers to the same view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AnsenTextView btnConfirm;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final AnsenLinearLayout llTopic;

  @NonNull
  public final RelativeLayout root;

  public DialogTopicSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AnsenTextView btnConfirm, @NonNull AnsenEditText etContent,
      @NonNull ImageView ivScan, @NonNull LinearLayout llScan, @NonNull AnsenLinearLayout llTopic,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etContent = etContent;
    this.ivScan = ivScan;
    this.llScan = llScan;
    this.llTopic = llTopic;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, and addView does
    // the attaching. Passing true with a null parent throws at addView.
    View root = inflater.inflate(AppResources.layout.dialog_topic_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopicSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a break lands below, id names the view that was not
    // found.
    missingId: {
      id = AppResources.id.btn_confirm;
      AnsenTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResources.id.et_content;
      AnsenEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = AppResources.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = AppResources.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = AppResources.id.ll_topic;
      AnsenLinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      // The cast happens only after all five lookups succeed, so a layout whose root is not a
      // RelativeLayout reports a ClassCastException rather than a missing id.
      RelativeLayout root = (RelativeLayout) rootView;

      return new DialogTopicSearchBinding((RelativeLayout) rootView, btnConfirm, etContent, ivScan,
          llScan, llTopic, root);
    }
    // Example: if btn_confirm and et_content resolve but iv_scan does not, id is iv_scan and the
    // exception message names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
