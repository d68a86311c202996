/*
 * Binds the six views of the statistics layout: the back icon, the category statistics list and
 * the balance, month, total expense and total income texts. inflate turns the layout into views
 * and hands the root to bind. bind finds each view below the root by id and throws if any is
 * absent. The binding then just holds the references.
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

/**
 * Typed handles to the views of the monthly statistics screen
 * (layout activity_bookkeeping_statistics).
 * The fields keep the names the screen code uses; each is looked up by the id noted on it.
 */
public final class ActivityBookkeepingStatisticsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** Id {@code ivBack}. */
  @NonNull
  public final ImageView btnBack;

  /** Id {@code rvCategoryStats}. */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Id tvBalance; bound third, after the back icon and the list.
   */
  @NonNull
  public final TextView tvBalance;

  /**
   * Id tvMonth.
   */
  @NonNull
  public final TextView tvMonth;

  /** Id {@code tvTotalExpense}. */
  @NonNull
  public final TextView tvExpense;

  /** Id {@code tvTotalIncome}. */
  @NonNull
  public final TextView tvIncome;

  /**
   * Takes views that were already found; nothing here checks that they sit under rootView.
   */
  public ActivityBookkeepingStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView recyclerView, @NonNull TextView tvBalance,
      @NonNull TextView tvMonth, @NonNull TextView tvExpense, @NonNull TextView tvIncome) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
    this.tvBalance = tvBalance;
    this.tvMonth = tvMonth;
    this.tvExpense = tvExpense;
    this.tvIncome = tvIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookkeepingStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookkeepingStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching off lets the inflater build the root's layout params for that
    // parent while still returning the root rather than parent.
    View root = inflater.inflate(AppResources.layout.activity_bookkeeping_statistics, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run back icon, list, balance, month, expense, income; the first null ends the search,
   * so the views after it are not looked up at all.
   */
  @NonNull
  public static ActivityBookkeepingStatisticsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the message when it is missing.
    int id;
    missingId: {
      id = AppResources.id.ivBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.rvCategoryStats;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = AppResources.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalExpense;
      TextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalIncome;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new ActivityBookkeepingStatisticsBinding((LinearLayout) rootView, btnBack,
          recyclerView, tvBalance, tvMonth, tvExpense, tvIncome);
    }
    // Turns the id of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
