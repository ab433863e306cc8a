/*
 * RecyclerView adapter that wraps a list of rows with an optional header view at position 0 and an
 * optional footer view at the last position. The item count and each view type follow from the
 * list size and from which of the two views are set. onCreateViewHolder returns the supplied
 * header or footer view, or inflates layoutId for a data row, and keeps every holder it creates as
 * lastHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 头部和底部布局
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * View-type codes that getItemViewType returns and that onCreateViewHolder switches on.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_HEADER = 1;
    public final static int TYPE_FOOTER = 2;
    public Context context;
    public int layoutId;
    /**
     * A raw list that may be null, which counts as zero data rows; the extraData constructor
     * leaves it null.
     */
    public List data;
    public ViewGroup headerView;
    public ViewGroup footerView;
    public OnItemClickListener itemClickListener;
    public Object extraData;
    /**
     * The holder created most recently, read by getLastItemView; it stays null until a holder has
     * been created.
     */
    public ItemViewHolder lastHolder;

    public HeaderFooterAdapter(Context context, int layoutId, List data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public HeaderFooterAdapter(Context context, int layoutId, Object extraData) {
        this.context = context;
        this.layoutId = layoutId;
        this.extraData = extraData;
    }

    public View getFooterView() {
        return footerView;
    }

    public void addFooterView(View footerView) {
        // Only the first footer is kept; later calls do nothing.
        if (null == this.footerView) {
            this.footerView = (ViewGroup) footerView;
            this.footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The insertion notice is posted rather than sent now, and by the time it runs the
            // footer already counts in getItemCount.
            this.footerView.post(new FooterLayoutRunnable(this));
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void addHeaderView(View headerView) {
        this.headerView = (ViewGroup) headerView;
        this.headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyItemInserted(0);
    }

    public View getLastItemView() {
        return lastHolder.getItemView();
    }

    @Override
    public int getItemCount() {
        // Example: 5 data rows with both a header and a footer give 7; with neither they give 5.
        int count = 0;
        count = (data != null) ? data.size() : count;
        count = (headerView != null) ? count + 1 : count;
        return (footerView != null) ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null && footerView == null) {
            return TYPE_NORMAL;
        }

        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        }

        // Example: with a header, a footer and 5 data rows the count is 7, so position 0 is the
        // header, 6 is the footer and 1 to 5 are data.
        if (position == getItemCount() - 1 && footerView != null) {
            return TYPE_FOOTER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows show the views they were given; data rows inflate layoutId.
        if (viewType == TYPE_HEADER) {
            lastHolder = new ItemViewHolder(context, headerView, parent);
            return lastHolder;
        }
        if (viewType == TYPE_FOOTER) {
            lastHolder = new ItemViewHolder(context, footerView, parent);
            return lastHolder;
        }
        // attachToRoot false takes the parent's layout params but leaves adding the row to the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        lastHolder = new ItemViewHolder(context, itemView, parent);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
