/*
 * Supplies typed handles to the dialog_protocol views: three TextViews, a CheckBox, another
 * TextView and an AnsenTextView. Each inflate overload builds the tree and passes the root to
 * bind, which resolves the six children one at a time and throws NullPointerException naming the
 * first id it cannot find. Callers get a binding only when every view exists, so the fields need
 * no null checks.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

/**
 * Holds the views of dialog_protocol: the first-run agreement dialog.
 */
public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Id mCheckBox.
   */
  @NonNull
  public final CheckBox cbAgree;

  /**
   * Id tvNo.
   */
  @NonNull
  public final TextView btnDisagree;

  /**
   * Id tvAgree.
   */
  @NonNull
  public final AnsenTextView btnAgree;

  private DialogProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvProtocol, @NonNull CheckBox cbAgree, @NonNull TextView btnDisagree, @NonNull AnsenTextView btnAgree) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvProtocol = tvProtocol;
    this.cbAgree = cbAgree;
    this.btnDisagree = btnDisagree;
    this.btnAgree = btnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent may be null, in which case the root gets no layout params
   * from a container.
   */
  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // id starts unassigned, and the first statement in the block sets it, so the message after the
    // block always has a value to report.
    int id;
    missingId: {
      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = AppResources.id.mCheckBox;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = AppResources.id.tvNo;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = AppResources.id.tvAgree;
      AnsenTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A root of another type that still has all six
      // children fails here with ClassCastException.
      return new DialogProtocolBinding((LinearLayout) rootView, tvTitle, tvContent, tvProtocol, cbAgree, btnDisagree, btnAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
