/*
 * Binds the seven views of the budget layout, the save button, total-budget input, back icon,
 * progress bar and the remaining, title and used texts, for the budget screen code. inflate
 * creates the view tree and passes its root to bind. bind finds each view by id in field order and
 * throws on the first one it cannot find.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Typed handles to the views of the monthly budget screen (layout activity_bookkeeping_budget).
 * The fields keep the names the screen code uses; each is looked up by the id noted on it.
 */
public final class ActivityBookkeepingBudgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** Id {@code btnSave}. */
  @NonNull
  public final TextView saveButton;

  /** Id {@code etTotalBudget}. */
  @NonNull
  public final EditText amountInput;

  /** Id {@code ivBack}. */
  @NonNull
  public final ImageView backIcon;

  /** Id {@code pbBudget}. */
  @NonNull
  public final ProgressBar progressBar;

  /** Id {@code tvRemain}. */
  @NonNull
  public final TextView remainingText;

  /** Id {@code tvTitle}. */
  @NonNull
  public final TextView titleText;

  /** Id {@code tvUsed}. */
  @NonNull
  public final TextView spentText;

  /**
   * Stores the views passed in without checking them; only bind makes sure each one was found
   * under the same root.
   */
  public ActivityBookkeepingBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveButton, @NonNull EditText amountInput, @NonNull ImageView backIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView remainingText,
      @NonNull TextView titleText, @NonNull TextView spentText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.amountInput = amountInput;
    this.backIcon = backIcon;
    this.progressBar = progressBar;
    this.remainingText = remainingText;
    this.titleText = titleText;
    this.spentText = spentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout params from its XML
   * attributes.
   */
  @NonNull
  public static ActivityBookkeepingBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookkeepingBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root itself; the optional attach
    // follows by hand.
    View root = inflater.inflate(AppResources.layout.activity_bookkeeping_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On success every field is non-null; otherwise the exception names the first missing id in the
   * order btnSave, etTotalBudget, ivBack, pbBudget, tvRemain, tvTitle, tvUsed.
   */
  @NonNull
  public static ActivityBookkeepingBudgetBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the message when it is missing.
    int id;
    missingId: {
      id = AppResources.id.btnSave;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = AppResources.id.etTotalBudget;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = AppResources.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = AppResources.id.pbBudget;
      // Assigning to ProgressBar casts the found view, so a view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.tvRemain;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tvUsed;
      TextView spentText = ViewBindings.findChildViewById(rootView, id);
      if (spentText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the root is cast after them, so a
      // root that is not a LinearLayout fails here.
      return new ActivityBookkeepingBudgetBinding((LinearLayout) rootView, saveButton, amountInput,
          backIcon, progressBar, remainingText, titleText, spentText);
    }
    // id still holds the value set just before the failed lookup, so if only the progress bar is
    // missing, the message names a resource ending in id/pbBudget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
