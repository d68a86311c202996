/*
 * View binding for the ad-unlock prompt layout, which inflates the layout and resolves its four
 * text views by id into final fields. inflate always inflates without attaching, adds the root
 * itself when asked, and then goes through bind. bind checks every required view, and a layout
 * missing any of them makes it throw with the first missing id.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

/**
 * Holds the views of dialog_advertisement_inquiry_view: the ad-unlock prompt.
 */
public final class DialogAdvertisementInquiryViewBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unlockText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogAdvertisementInquiryViewBinding(@NonNull LinearLayout rootView, @NonNull TextView unlockText, @NonNull TextView pointsText, @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.unlockText = unlockText;
    this.pointsText = pointsText;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvertisementInquiryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout parameters declared on the XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvertisementInquiryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root. With true
    // it would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_advertisement_inquiry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvertisementInquiryViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the first failed lookup breaks out with id still set to that view's id, and
    // the code after the block reports it.
    missingId: {
      id = R.id.tv_content;
      // ViewBindings.findChildViewById searches below the root for the id and returns null when
      // nothing matches.
      TextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. The cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new DialogAdvertisementInquiryViewBinding((LinearLayout) rootView, unlockText, pointsText, cancel, confirm);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
