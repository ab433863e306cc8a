/*
 * Posted when the adapter gets a footer; when it runs on the footer view's message queue, it
 * reports an inserted item.
 */
package app.ui.adapter;

public class FooterLayoutRunnable implements Runnable {

    public final HeaderFooterAdapter adapter;

    public FooterLayoutRunnable(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyItemInserted(this.adapter.getItemCount());
    }

}
