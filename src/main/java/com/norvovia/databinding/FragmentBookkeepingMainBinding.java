/*
 * Gives typed access to the fragment_bookkeeping_main layout: a LinearLayout root plus seven child
 * views, among them a RecyclerView and several TextViews. The two inflate overloads build the tree
 * from the layout resource and pass it to bind. bind finds each child by id in a fixed order and
 * constructs the binding only when all of them are present. Callers can also pass an
 * already-inflated view straight to bind. A missing child ends bind with a NullPointerException
 * whose message carries the resource name of the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class FragmentBookkeepingMainBinding implements ViewBinding {
  /**
   * The layout's root, also returned by getRoot. bind fills it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAddRecord;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final TextView tvTotalExpense;

  @NonNull
  public final TextView tvTotalIncome;

  public FragmentBookkeepingMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddRecord, @NonNull ImageView ivBack, @NonNull RecyclerView rvRecords,
      @NonNull TextView tvMonth, @NonNull TextView tvStatistics,
      @NonNull TextView tvTotalExpense, @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnAddRecord = btnAddRecord;
    this.ivBack = ivBack;
    this.rvRecords = rvRecords;
    this.tvMonth = tvMonth;
    this.tvStatistics = tvStatistics;
    this.tvTotalExpense = tvTotalExpense;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookkeepingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached and gets no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookkeepingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false sizes the root from the parent's layout
    // params. The addView below attaches it only when asked, and a true flag with a null parent
    // fails at that call.
    View root = inflater.inflate(AppResources.layout.fragment_bookkeeping_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookkeepingMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the throw after this block. The return inside is reached only when
    // all seven children are found.
    missingId: {
      id = AppResources.id.btnAddRecord;
      TextView btnAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRecord == null) {
        break missingId;
      }

      id = AppResources.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.rvRecords;
      // The type of the local decides the cast of the found view, so a layout element with this id
      // that is not a RecyclerView throws ClassCastException here.
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = AppResources.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = AppResources.id.tvStatistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalExpense;
      TextView tvTotalExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExpense == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalIncome;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException only once all children were found.
      return new FragmentBookkeepingMainBinding((LinearLayout) rootView, btnAddRecord, ivBack,
          rvRecords, tvMonth, tvStatistics, tvTotalExpense, tvTotalIncome);
    }
    // Example: if rvRecords is absent, btnAddRecord and ivBack have already passed and id holds
    // AppResources.id.rvRecords, so the message names that id. tvMonth and the later ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
