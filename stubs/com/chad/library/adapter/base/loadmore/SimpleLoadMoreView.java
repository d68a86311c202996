// Stand-in for BRVAH 2.x's SimpleLoadMoreView (com.chad.library.adapter.base.loadmore, not served): a footer
// with a spinner while loading and a line of text when loading failed or there is no more.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public View createView(ViewGroup parent) {
        // Builds the footer in code; in BRVAH 2.x the footer is inflated from the layout id given
        // by getLayoutId, and its loading, failed and end views are looked up by id.
        LinearLayout footer = new LinearLayout(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar spinner = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        footer.addView(spinner);
        TextView text = new TextView(parent.getContext());
        text.setTextColor(0xFF666666);
        footer.addView(text);
        return footer;
    }

    @Override
    public void convert(View view) {
        LinearLayout footer = (LinearLayout) view;
        View spinner = footer.getChildAt(0);
        TextView text = (TextView) footer.getChildAt(1);
        int status = getLoadMoreStatus();
        spinner.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        text.setVisibility(status == STATUS_FAIL || status == STATUS_END ? View.VISIBLE : View.GONE);
        text.setText(status == STATUS_FAIL ? "Tap to retry" : status == STATUS_END ? "No more" : "");
    }
}
