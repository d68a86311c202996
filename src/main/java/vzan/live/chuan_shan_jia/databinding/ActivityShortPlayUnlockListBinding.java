/*
 * Binds the activity_short_play_unlock_list layout to typed final fields: back button, title,
 * refresh wrapper, list and empty-state container. Both inflate overloads end in bind, which
 * requires every one of these ids. A returned binding therefore always has every field set, and a
 * layout missing any of them fails at once instead of later at first use.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import vzan.live.chuan_shan_jia.R;

public final class ActivityShortPlayUnlockListBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind was given, and what getRoot returns to the caller.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewEmpty;

  public ActivityShortPlayUnlockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortPlayUnlockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortPlayUnlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent, when given, only shapes the layout
    // params, and attaching happens below under the caller's flag.
    View root = inflater.inflate(R.layout.activity_short_play_unlock_list, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortPlayUnlockListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: back_iv, recyclerView, smartRefreshLayout, tv_title,
    // viewEmpty. The first miss breaks out with id still holding that view's id.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root is taken as it is and cast, so a root of another type throws ClassCastException
      // here.
      return new ActivityShortPlayUnlockListBinding((ConstraintLayout) rootView, backIv,
          recyclerView, smartRefreshLayout, tvTitle, viewEmpty);
    }
    // For example, a layout that has every view except viewEmpty reaches this line with id equal
    // to R.id.viewEmpty. The exception text then carries its package:id/viewEmpty resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
