/*
 * Binds the item_bookkeeping_record layout, a LinearLayout row with a category icon and text for
 * account name, amount, category name, date and remark. The inflate overloads inflate the row with
 * attach off, optionally add it to the parent, and call bind; bind resolves the six children in a
 * fixed order and throws on the first missing id, so a returned instance has all fields set.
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

public final class ItemBookkeepingRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemark;

  /**
   * Assigns the views as given; nothing here checks them, so only instances made by bind are known
   * to be complete.
   */
  public ItemBookkeepingRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryIcon, @NonNull TextView tvAccountName,
      @NonNull TextView tvAmount, @NonNull TextView tvCategoryName, @NonNull TextView tvDate,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvAccountName = tvAccountName;
    this.tvAmount = tvAmount;
    this.tvCategoryName = tvCategoryName;
    this.tvDate = tvDate;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookkeepingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookkeepingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the row root for bind rather than the parent; the parent
    // only provides layout params.
    View root = inflater.inflate(AppResources.layout.item_bookkeeping_record, parent, false);
    // With attachToParent true the parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookkeepingRecordBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break out of this block leaves id on the first view that
    // came back null; e.g. if tvAmount is absent, tvCategoryName, tvDate and tvRemark are never
    // searched and the message names tvAmount.
    missingId: {
      id = AppResources.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = AppResources.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = AppResources.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = AppResources.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = AppResources.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The row root must be a LinearLayout for this cast to succeed.
      return new ItemBookkeepingRecordBinding((LinearLayout) rootView, ivCategoryIcon,
          tvAccountName, tvAmount, tvCategoryName, tvDate, tvRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
