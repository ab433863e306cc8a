/*
 * Sets the grid spans for MineAdapter rows: a view type 1 row spans every column, and every other
 * row takes one column. With a span count of 3, a title gets 3 columns and each item gets 1.
 */
package app.mine.adapter;

import android.support.v7.widget.GridLayoutManager;

public class MineSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final MineAdapter adapter;
    public final GridLayoutManager layoutManager;

    public MineSpanSizeLookup(final MineAdapter adapter, final GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(final int position) {
        // Title rows take the full grid width
        return adapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
    }
}
