/*
 * Gives the add-record screen code typed access to twenty-four views of one layout: the keypad
 * texts, the remark input, the close and category icons, the category list, and the account,
 * amount, category and tab texts. Either inflate builds the view tree and hands its root to bind,
 * or a caller passes an existing root to bind directly. bind finds each view by id in a fixed
 * order. It then returns a binding holding all of them, or throws naming the first id it could not
 * find. A built binding only holds the references and never looks views up again.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Typed handles to the views of the add-record screen (layout activity_bookkeeping_add_record).
 * The fields keep the names the screen code uses; each is looked up by the id noted on it.
 */
public final class ActivityBookkeepingAddRecordBinding implements ViewBinding {
  /**
   * The view getRoot returns; every other field is a view that bind found below it.
   */
  @NonNull
  public final LinearLayout rootView;

  /** Id {@code btnClear}. */
  @NonNull
  public final TextView buttonClear;

  /** Id {@code btnDel}. */
  @NonNull
  public final TextView buttonDelete;

  /** Id {@code btnDone}. */
  @NonNull
  public final TextView buttonDone;

  /** Id {@code btnDot}. */
  @NonNull
  public final TextView buttonDot;

  /** Id {@code btn0}. */
  @NonNull
  public final TextView button0;

  /** Id {@code btn00}. */
  @NonNull
  public final TextView button00;

  /** Id {@code btn1}. */
  @NonNull
  public final TextView button1;

  /** Id {@code btn2}. */
  @NonNull
  public final TextView button2;

  /** Id {@code btn3}. */
  @NonNull
  public final TextView button3;

  /** Id {@code btn4}. */
  @NonNull
  public final TextView button4;

  /** Id {@code btn5}. */
  @NonNull
  public final TextView button5;

  /** Id {@code btn6}. */
  @NonNull
  public final TextView button6;

  /** Id {@code btn7}. */
  @NonNull
  public final TextView button7;

  /** Id {@code btn8}. */
  @NonNull
  public final TextView button8;

  /** Id {@code btn9}. */
  @NonNull
  public final TextView button9;

  /** Id {@code etRemark}. */
  @NonNull
  public final EditText remarkInput;

  /** Id {@code ivClose}. */
  @NonNull
  public final ImageView closeIcon;

  /** Id {@code ivSelectedCategory}. */
  @NonNull
  public final ImageView selectedCategoryIcon;

  /** Id {@code rvCategories}. */
  @NonNull
  public final RecyclerView categoriesList;

  /** Id {@code tvAccount}. */
  @NonNull
  public final TextView accountText;

  /** Id {@code tvAmount}. */
  @NonNull
  public final TextView amountText;

  /** Id {@code tvSelectedCategory}. */
  @NonNull
  public final TextView selectedCategoryText;

  /** Id {@code tvTabExpense}. */
  @NonNull
  public final TextView expenseTabText;

  /** Id {@code tvTabIncome}. */
  @NonNull
  public final TextView incomeTabText;

  /**
   * Stores the given views as they are, with no checks and no lookups, so nothing ties the other
   * views to rootView except the caller; bind passes them in the same order it finds them.
   */
  public ActivityBookkeepingAddRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonClear, @NonNull TextView buttonDelete, @NonNull TextView buttonDone,
      @NonNull TextView buttonDot, @NonNull TextView button0, @NonNull TextView button00,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull TextView button3,
      @NonNull TextView button4, @NonNull TextView button5, @NonNull TextView button6,
      @NonNull TextView button7, @NonNull TextView button8, @NonNull TextView button9,
      @NonNull EditText remarkInput, @NonNull ImageView closeIcon,
      @NonNull ImageView selectedCategoryIcon, @NonNull RecyclerView categoriesList,
      @NonNull TextView accountText, @NonNull TextView amountText,
      @NonNull TextView selectedCategoryText, @NonNull TextView expenseTabText,
      @NonNull TextView incomeTabText) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.buttonDot = buttonDot;
    this.button0 = button0;
    this.button00 = button00;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.remarkInput = remarkInput;
    this.closeIcon = closeIcon;
    this.selectedCategoryIcon = selectedCategoryIcon;
    this.categoriesList = categoriesList;
    this.accountText = accountText;
    this.amountText = amountText;
    this.selectedCategoryText = selectedCategoryText;
    this.expenseTabText = expenseTabText;
    this.incomeTabText = incomeTabText;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater builds no layout
   * params from the root element's own layout attributes.
   */
  @NonNull
  public static ActivityBookkeepingAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, adds the root to parent before binding, so parent may be null
   * only when attachToParent is false.
   */
  @NonNull
  public static ActivityBookkeepingAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type, while false makes
    // the call return this layout's root rather than parent, which bind needs; any attaching is
    // done by hand below.
    View root = inflater.inflate(AppResources.layout.activity_bookkeeping_add_record, parent,
        false);
    // The one-argument addView keeps the layout params the inflater already generated, so the
    // result matches inflating with attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the root's descendants, and builds the
   * binding only when every lookup returns a view; when several are missing, only the first in
   * lookup order is reported.
   */
  @NonNull
  public static ActivityBookkeepingAddRecordBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the message when it is missing.
    int id;
    // Any missing view breaks out of this labeled block to the throw below, while success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was just
      // tried.
      id = AppResources.id.btnClear;
      TextView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = AppResources.id.btnDel;
      TextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = AppResources.id.btnDone;
      TextView buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = AppResources.id.btnDot;
      TextView buttonDot = ViewBindings.findChildViewById(rootView, id);
      if (buttonDot == null) {
        break missingId;
      }

      id = AppResources.id.btn0;
      TextView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = AppResources.id.btn00;
      TextView button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = AppResources.id.btn1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = AppResources.id.btn2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = AppResources.id.btn3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = AppResources.id.btn4;
      TextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = AppResources.id.btn5;
      TextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = AppResources.id.btn6;
      TextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = AppResources.id.btn7;
      TextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = AppResources.id.btn8;
      TextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = AppResources.id.btn9;
      TextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      // The generic result is cast to the variable's type, so a view with this id that is not an
      // EditText throws ClassCastException here instead of being reported as missing.
      id = AppResources.id.etRemark;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = AppResources.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivSelectedCategory;
      ImageView selectedCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategoryIcon == null) {
        break missingId;
      }

      id = AppResources.id.rvCategories;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = AppResources.id.tvAccount;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = AppResources.id.tvAmount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = AppResources.id.tvSelectedCategory;
      TextView selectedCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategoryText == null) {
        break missingId;
      }

      id = AppResources.id.tvTabExpense;
      TextView expenseTabText = ViewBindings.findChildViewById(rootView, id);
      if (expenseTabText == null) {
        break missingId;
      }

      id = AppResources.id.tvTabIncome;
      TextView incomeTabText = ViewBindings.findChildViewById(rootView, id);
      if (incomeTabText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; the cast of rootView to LinearLayout
      // comes last, so a root of another type passes every lookup and then fails here.
      return new ActivityBookkeepingAddRecordBinding((LinearLayout) rootView, buttonClear,
          buttonDelete, buttonDone, buttonDot, button0, button00, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, remarkInput, closeIcon,
          selectedCategoryIcon, categoriesList, accountText, amountText, selectedCategoryText,
          expenseTabText, incomeTabText);
    }
    // getResourceName gives the full name, of the form package:id/entry; for example, if btnClear
    // is found but btnDel is not, the name ends in id/btnDel.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
