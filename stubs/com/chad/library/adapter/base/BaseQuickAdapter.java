// Stand-in for BRVAH 2.x's BaseQuickAdapter (com.chad.library.adapter.base, not served): one item layout over a
// list, an empty view shown while the list is empty, item clicks, and a load-more footer that asks for the next
// page when it comes into view.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int EMPTY_VIEW = 0x00000555;
    public static final int LOADING_VIEW = 0x00000546;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private View emptyView;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(@NonNull K helper, T item);

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the list; a finished or failed load-more starts over. */
    public void setNewData(@Nullable List<T> data) {
        // Keeps a copy of the given list, so later changes to the caller's list do not show here;
        // BRVAH 2.x keeps the list it is given as its data.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // Redraws every row instead of reporting an inserted range, as BRVAH 2.x does, so the new
        // rows get no insert animation.
        notifyDataSetChanged();
    }

    /** Shown in place of the items while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreView(LoadMoreView view) {
        this.loadMoreView = view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        if (hasFooter()) notifyItemChanged(mData.size());
    }

    /** There are no more pages; the footer says so and asks no more. */
    public void loadMoreEnd() {
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        if (hasFooter()) notifyItemChanged(mData.size());
    }

    /** The page asked for failed; the footer offers a retry. */
    public void loadMoreFail() {
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        if (hasFooter()) notifyItemChanged(mData.size());
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Only the empty view, items and load-more footer are counted; this stub has no header or
        // footer views like those BRVAH adds with addHeaderView and addFooterView.
        if (showsEmpty()) return 1;
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY_VIEW;
        if (position == mData.size()) return LOADING_VIEW;
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == LOADING_VIEW) {
            view = loadMoreView.createView(parent);
            view.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(mData.size());
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        if (viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) {
            // The holder's frame shows the empty view set last.
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (emptyView.getParent() != frame) {
                if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                frame.removeAllViews();
                frame.addView(emptyView);
            }
            return;
        }
        if (type == LOADING_VIEW) {
            if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                RequestLoadMoreListener listener = loadMoreListener;
                if (recyclerView != null) recyclerView.post(listener::onLoadMoreRequested);
                else listener.onLoadMoreRequested();
            }
            loadMoreView.convert(holder.itemView);
            return;
        }
        convert(holder, mData.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            // The empty view and the footer take a whole row.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == EMPTY_VIEW || type == LOADING_VIEW ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }
}
