/*
 * Stand-in for the support library's RecyclerView (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source.
 * It keeps one bound row view per adapter position as its children (no recycling, no touch scrolling): rows are
 * created and bound when the adapter is set and again when the adapter reports a change; the layout manager measures
 * and places them. Item decorations are not applied (nothing adds one).
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private int contentHeight;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout != null) {
            // A manager already attached to another RecyclerView is simply taken over here; the
            // library throws IllegalArgumentException.
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter gets no onDetachedFromRecyclerView call here, unlike the library.
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        holders.clear();
        bindRows();
    }

    /** The adapter position of a row view, or -1 when the view is not one of this list's rows. */
    @Deprecated
    public int getChildPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls (without animation) so that the row at this position is at the top, as far as the content allows. */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        int top = holders.get(position).itemView.getTop() - getPaddingTop();
        scrollTo(0, Math.max(0, Math.min(top, contentHeight - getHeight())));
    }

    /** Creates, or binds again, one row per adapter position; a holder is kept while its position's view type is. */
    @SuppressWarnings("unchecked")
    void bindRows() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.viewType != viewType) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
                if (position < holders.size()) {
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
            }
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            addView(holder.itemView, params != null ? params : generateDefaultLayoutParams());
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int content = layoutManager == null ? 0 : layoutManager.layoutRows(this, width, false);
        contentHeight = content + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager != null) {
            layoutManager.layoutRows(this, r - l, true);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.bindRows();
            }
        }

        public final void notifyItemInserted(int position) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.holders.add(Math.min(position, recyclerView.holders.size()), null);
                recyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            // The library throws IllegalArgumentException for a null itemView; this stub keeps it.
            this.itemView = itemView;
        }
    }

    /** Measures the row views in a width and, when place is set, lays them out; returns the rows' total height. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract int layoutRows(RecyclerView parent, int width, boolean place);

        void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    public abstract static class ItemDecoration {
        /**
         * Leaves outRect as it was; the library's default sets it to all zeros.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
