/*
 * Binds the activity_short_play_collection_list layout to typed final fields: the back button,
 * title, refresh wrapper, list and empty-state container. Both inflate overloads end in bind,
 * which looks up every required id in a fixed order. It either returns a binding whose fields are
 * all set or throws, so a returned instance never holds a null view.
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

public final class ActivityShortPlayCollectionListBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout, and the view that getRoot returns.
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

  public ActivityShortPlayCollectionListBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityShortPlayCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortPlayCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params, and false stops the inflater from attaching the
    // view. Attaching happens below, so root stays the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_short_play_collection_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortPlayCollectionListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id still set to the missing view. The error therefore
    // names the first absent view in the order back_iv, recyclerView, smartRefreshLayout,
    // tv_title, viewEmpty.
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityShortPlayCollectionListBinding((ConstraintLayout) rootView, backIv,
          recyclerView, smartRefreshLayout, tvTitle, viewEmpty);
    }
    // For example, if back_iv is found but recyclerView is not, id holds R.id.recyclerView here
    // and the message ends with its full package:id/recyclerView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
