// Stand-in for the payment SDK's list view: a RecyclerView that asks for a refresh when pulled
// down at the top and for more when scrolled to the end while hasMore is set. Either stays in
// progress, and holds off the next, until setPullLoadMoreCompleted.
package com.fenretix.sdk.wepay.ui.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PullLoadMoreRecyclerView extends FrameLayout {
    private static final int PULL_DISTANCE = 150;

    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean hasMore = true;
    private boolean loading;
    private float downY = -1;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPullLoadMoreCompleted() {
        loading = false;
    }

    public void refresh() {
        if (listener != null && !loading) {
            loading = true;
            listener.onRefresh();
        }
    }

    public void loadMore() {
        if (listener != null && hasMore && !loading) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = recyclerView.canScrollVertically(-1) ? -1 : event.getY();
        }
        return downY >= 0 && event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > PULL_DISTANCE / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0 && event.getY() - downY > PULL_DISTANCE) {
            refresh();
        }
        return true;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
