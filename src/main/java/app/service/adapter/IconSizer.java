/*
 * Posted by ServiceOptionAdapter to an item view, it runs only after that view has been laid out,
 * so getWidth() reflects the completed layout. It then copies the width into the layout height.
 */
package app.service.adapter;

import android.view.ViewGroup;

import app.ui.adapter.ItemViewHolder;

public class IconSizer implements Runnable {

    public final ServiceOptionAdapter adapter;
    public final ItemViewHolder holder;

    public IconSizer(final ServiceOptionAdapter adapter, final ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Make the view square: its height follows its measured width
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Example: a cell laid out 240 px wide gets a height of 240 px, and setLayoutParams
        // triggers a new layout.
        layoutParams.height = holder.itemView.getWidth();
        holder.itemView.setLayoutParams(layoutParams);
    }
}
