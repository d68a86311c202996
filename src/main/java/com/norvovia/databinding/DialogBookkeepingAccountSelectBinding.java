package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Typed handles to the views of the account picker sheet
 * (layout dialog_bookkeeping_account_select).
 * The fields keep the names the screen code uses; each is looked up by the id noted on it.
 */
public final class DialogBookkeepingAccountSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAccounts;

  /** Id {@code tvCancel}. */
  @NonNull
  public final TextView btnCancel;

  public DialogBookkeepingAccountSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAccounts, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.rvAccounts = rvAccounts;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookkeepingAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookkeepingAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_bookkeeping_account_select, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookkeepingAccountSelectBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the message when it is missing.
    int id;
    missingId: {
      id = AppResources.id.rvAccounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogBookkeepingAccountSelectBinding((LinearLayout) rootView, rvAccounts,
          btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
