package com.vellevik.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellevik.lib_base.R;

/**
 * Holds the views of view_filing_number_info: the filing-number banner laid over a screen.
 */
public final class ViewFilingNumberInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFilingNumber;

  private ViewFilingNumberInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFilingNumber) {
    this.rootView = rootView;
    this.tvFilingNumber = tvFilingNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilingNumberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilingNumberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_filing_number_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilingNumberInfoBinding bind(@NonNull View rootView) {
    int id = R.id.tvFilingNumber;
    TextView tvFilingNumber = ViewBindings.findChildViewById(rootView, id);
    if (tvFilingNumber == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewFilingNumberInfoBinding((FrameLayout) rootView, tvFilingNumber);
  }
}
