/*
 * Binds the scanner layout: a FrameLayout root holding an album text button, a back image and a
 * ScannerView. inflate builds the tree, and bind finds the three views in that order. It then
 * returns the binding or throws with the name of the first missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;
import com.norvovia.R;

import scanner.ScannerView;

/**
 * Binding for activity_scanner: the scanner view with a back button and an album button over it.
 */
public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Id btn_album.
   */
  @NonNull
  public final TextView btnAlbum;

  /**
   * Id btn_back.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * Id scanner_view; the lookup casts to ScannerView, so a view with this id of another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ScannerView scannerView;

  private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAlbum,
      @NonNull ImageView btnBack, @NonNull ScannerView scannerView) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnBack = btnBack;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from R.id, while the other two come from AppResources.id; all three are
      // searched for under the same rootView.
      id = R.id.btn_album;
      TextView btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = AppResources.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.scanner_view;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      // All three views were found; only now is the root cast to FrameLayout, the type getRoot
      // returns.
      return new ActivityScannerBinding((FrameLayout) rootView, btnAlbum, btnBack, scannerView);
    }
    // id holds whichever of the three lookups failed, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
