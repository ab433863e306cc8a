/*
 * RecyclerView holder that caches child views by id and offers chainable setters for common widget
 * properties. Each holder tags its root view with itself, which lets obtain reuse a holder from a
 * recycled view. findViewById fills a SparseArray on the first lookup, and every setter goes
 * through that cache, casts the view to the widget it expects and returns this.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only by obtain when it inflates a new view; it is zero otherwise.
     */
    public int layoutId;
    /**
     * Set by the four-argument constructor, by obtain or by setViewType; the three-argument
     * constructor leaves it 0.
     */
    public int viewType;
    public Context context;
    /**
     * Maps a view id to its child view, filled lazily by findViewById.
     */
    public SparseArray<View> views;
    /**
     * This field hides the superclass's itemView field but holds the same view.
     */
    public View itemView;

    public ItemViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<View>();
        // Tagging the root with its holder is what lets obtain recover the holder from a recycled
        // view.
        this.itemView.setTag(this);
    }

    public ItemViewHolder(Context context, View itemView, ViewGroup parent, int viewType) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.viewType = viewType;
        views = new SparseArray<View>();
        this.itemView.setTag(this);
    }

    /**
     * Returns a holder for convertView: a newly inflated one when convertView is null, otherwise
     * the holder stored in its tag, with viewType updated.
     */
    public static ItemViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int viewType) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ItemViewHolder(context, itemView, parent, viewType);
            holder.layoutId = layoutId;
        } else {
            // convertView must carry a holder in its tag, as every view built by this class does.
            holder = (ItemViewHolder) convertView.getTag();
            holder.viewType = viewType;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Checks the cache first and searches the view tree only on a miss. The first call for an id
     * walks the tree and stores the view, and later calls return it from the cache. An id not in
     * the row stores null, so it is searched again next time.
     */
    public <T extends View> T findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's T must match the real widget type, or the cast fails where
        // the result is used.
        return (T) view;
    }

    public ItemViewHolder setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) findViewById(viewId)).setTextColor(textColor);
        return this;
    }

    public ItemViewHolder setTextColorArgb(int viewId, int argb) {
        ((TextView) findViewById(viewId)).setTextColor(argb);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) findViewById(viewId)).setImageResource(resId);
        return this;
    }

    public ItemViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findViewById(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public ItemViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findViewById(viewId)).setImageDrawable(drawable);
        return this;
    }

    @SuppressLint("NewApi")
    public ItemViewHolder setAlpha(int viewId, float value) {
        int sdkInt = Build.VERSION.SDK_INT;
        findViewById(viewId).setAlpha(value);
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ItemViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = (TextView) findViewById(viewId);
            view.setTypeface(typeface);
            // The subpixel text flag is OR-ed in, so the TextView keeps its existing paint flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ItemViewHolder setProgress(int viewId, int progress) {
        ((ProgressBar) findViewById(viewId)).setProgress(progress);
        return this;
    }

    /**
     * The max is set before the progress so that a value above the old max is not clamped to it.
     */
    public ItemViewHolder setProgressWithMax(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) findViewById(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ItemViewHolder setMax(int viewId, int max) {
        ((ProgressBar) findViewById(viewId)).setMax(max);
        return this;
    }

    public ItemViewHolder setRating(int viewId, float rating) {
        ((RatingBar) findViewById(viewId)).setRating(rating);
        return this;
    }

    /**
     * The max is set before the rating for the same reason as in setProgressWithMax.
     */
    public ItemViewHolder setRatingWithMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) findViewById(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ItemViewHolder setTag(int viewId, Object tag) {
        findViewById(viewId).setTag(tag);
        return this;
    }

    /**
     * A keyed tag leaves the view's plain tag alone; Android requires the key to be an app
     * resource id.
     */
    public ItemViewHolder setKeyedTag(int viewId, int key, Object tag) {
        findViewById(viewId).setTag(key, tag);
        return this;
    }

    public ItemViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) findViewById(viewId);
        view.setChecked(checked);
        return this;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public ItemViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        findViewById(viewId).setOnTouchListener(listener);
        return this;
    }

    public ItemViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        findViewById(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ItemViewHolder setBackgroundColor(int viewId, int color) {
        findViewById(viewId).setBackgroundColor(color);
        return this;
    }

    public ItemViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        findViewById(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ItemViewHolder autoLink(int viewId) {
        TextView tv = ((TextView) findViewById(viewId));
        // Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses in
        // the current text into links.
        Linkify.addLinks(tv, Linkify.ALL);
        return this;
    }
}
