/*
 * Holds typed references to the views of the fragment_bind_invitation_code layout, so callers do
 * not repeat id lookups. Either inflate overload builds the view tree from the layout resource and
 * passes it to bind. bind finds seven child views by id, casts the root to ConstraintLayout and
 * builds the instance, and it can also be called directly on a tree that is already inflated. The
 * fields are final and set once, so the references stay fixed for the life of the binding. If any
 * lookup finds nothing, bind throws NullPointerException naming that id instead of returning an
 * object with a null field.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

public final class FragmentBindInvitationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText codeEt;

  /**
   * The same ConstraintLayout object as rootView, because bind passes the one cast root view for
   * both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout llEd;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AnsenTextView tvLogin;

  @NonNull
  public final AnsenTextView tvOtherLogin;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns the fields; bind is the path that guarantees every argument was found.
   */
  public FragmentBindInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText codeEt, @NonNull ConstraintLayout root, @NonNull LinearLayout llEd,
      @NonNull TextView tvDesc, @NonNull AnsenTextView tvLogin, @NonNull AnsenTextView tvOtherLogin,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.root = root;
    this.llEd = llEd;
    this.tvDesc = tvDesc;
    this.tvLogin = tvLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentBindInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while attachment is left to the addView below. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_bind_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindInvitationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks out to the throw after this block and skips the constructor. Success
    // returns from inside the block, so reaching the code after it means id holds the first id
    // that was not found.
    missingId: {
      id = AppResources.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      // This cast runs after the codeEt check. A root that is not a ConstraintLayout fails here
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = AppResources.id.llEd;
      LinearLayout llEd = ViewBindings.findChildViewById(rootView, id);
      if (llEd == null) {
        break missingId;
      }

      id = AppResources.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AppResources.id.tvLogin;
      AnsenTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = AppResources.id.tvOtherLogin;
      AnsenTextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = AppResources.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentBindInvitationCodeBinding((ConstraintLayout) rootView, codeEt, root, llEd,
          tvDesc, tvLogin, tvOtherLogin, tvTips, tvTitle);
    }
    // Example: if tvTips is absent, id still holds AppResources.id.tvTips and getResourceName
    // turns it into its full resource name for the message. tvTitle is never searched in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
