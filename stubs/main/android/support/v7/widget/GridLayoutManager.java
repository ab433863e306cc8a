/*
 * Stand-in for the support library's GridLayoutManager (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source.
 * Lays the RecyclerView's rows out top to bottom in a grid of spanCount equal columns; a row view takes as many
 * columns as its SpanSizeLookup gives and starts a new grid line when it does not fit beside the previous ones.
 * Only the vertical, not reversed, orientation is laid out.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are ignored here; the library also lays out horizontal and
        // reversed grids.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    int layoutRows(RecyclerView parent, int width, boolean place) {
        int columnWidth = (width - parent.getPaddingLeft() - parent.getPaddingRight()) / spanCount;
        int top = parent.getPaddingTop();
        int lineHeight = 0;
        int column = 0;
        for (int position = 0; position < parent.getChildCount(); position++) {
            View child = parent.getChildAt(position);
            // Out-of-range span sizes are clamped here; the library throws
            // IllegalArgumentException for one above spanCount.
            int span = Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(position)));
            if (column + span > spanCount) {
                top += lineHeight;
                lineHeight = 0;
                column = 0;
            }
            if (child.getVisibility() != View.GONE) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                child.measure(View.MeasureSpec.makeMeasureSpec(span * columnWidth, View.MeasureSpec.EXACTLY),
                        params.height >= 0
                                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (place) {
                    int left = parent.getPaddingLeft() + column * columnWidth;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            column += span;
        }
        return top + lineHeight - parent.getPaddingTop();
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
