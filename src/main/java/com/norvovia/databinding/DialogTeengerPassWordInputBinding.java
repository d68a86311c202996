/*
 * Holds typed references to the views of the dialog_teenger_pass_word_input layout: a
 * RelativeLayout root with a confirm button, an edit field, a linear layout and two text views.
 * Both inflate overloads end in bind, which can also be called on a root that is already inflated.
 * bind resolves each child by id in a fixed order and throws on the first one it cannot find, so a
 * binding that gets constructed has every field set.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

public final class DialogTeengerPassWordInputBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot; root below holds the same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AnsenTextView btnConfirm;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final AnsenLinearLayout llTopic;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogTeengerPassWordInputBinding(@NonNull RelativeLayout rootView,
      @NonNull AnsenTextView btnConfirm, @NonNull AnsenEditText etContent,
      @NonNull AnsenLinearLayout llTopic, @NonNull RelativeLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etContent = etContent;
    this.llTopic = llTopic;
    this.root = root;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that it can build layout params, and attaching is
    // done by hand below. Passing attachToParent as true with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(AppResources.layout.dialog_teenger_pass_word_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeengerPassWordInputBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the single error path below, and id still holds the id that
    // was being looked up when it failed.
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

      id = AppResources.id.ll_topic;
      AnsenLinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in; the cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = AppResources.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTeengerPassWordInputBinding((RelativeLayout) rootView, btnConfirm,
          etContent, llTopic, root, tvContent, tvTitle);
    }
    // Example: btn_confirm is found but et_content is not, so id still holds et_content and the
    // message ends with its full resource name, such as package:id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
