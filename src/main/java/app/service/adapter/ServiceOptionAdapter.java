/*
 * Binds service options from the ServiceOptions in extraData to a grid without any header offset:
 * adapter position i shows content entry i. Each entry gets icon i from icons and its title in the
 * stored language. Each bind attaches an OptionClickListener carrying that title and posts an
 * IconSizer, which squares the cell after layout. The item count is the content size, or 0 when
 * extraData is not ServiceOptions. getOptions and getHostContext expose inherited fields inside
 * the package.
 */
package app.service.adapter;

import android.content.Context;

import app.common.PrefStore;
import app.ui.adapter.HeaderFooterAdapter;
import app.ui.adapter.ItemViewHolder;

import com.welmenix.insurance.bean.ServiceOptions;
import com.lanritro.boc.insurance.R;

/**
 * Description: service option adapter
 */
public class ServiceOptionAdapter extends HeaderFooterAdapter {

    /**
     * Bundled icons are chosen by position alone, so position 0 always shows the first icon
     * whatever the entry's data.
     */
    public int[] icons = {R.mipmap.community_1, R.mipmap.community_2, R.mipmap.community_3,
            R.mipmap.community_4, R.mipmap.community_5, R.mipmap.community_6};

    public ServiceOptionAdapter(Context context, int layout, Object data) {
        super(context, layout, data);
    }

    // Lets the click listener in this package reach the inherited fields
    Object getOptions() {
        return extraData;
    }

    Context getHostContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        bindOption(holder, position);
        // Posting defers the sizing until after layout, when the item's width is known.
        holder.itemView.post(new IconSizer(this, holder));
    }

    private void bindOption(final ItemViewHolder holder, final int position) {
        // Read on each bind, so a language change shows once cells are rebound.
        final String language = PrefStore.get("localLanguage", String.class);
        holder.setImageResource(R.id.img_icon, icons[position]);
        String title;
        switch (language) {
            case "CN":
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleCN());
                title = ((ServiceOptions) extraData).getContent().get(position).getContentTitleCN();
                break;
            case "EN":
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleEN());
                title = ((ServiceOptions) extraData).getContent().get(position).getContentTitleEN();
                break;
            // Any language code other than "CN" or "EN" uses the TW title.
            default:
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleTW());
                title = ((ServiceOptions) extraData).getContent().get(position).getContentTitleTW();
                break;
        }
        // The listener is replaced on every bind, so a recycled view always opens the entry at its
        // current position.
        holder.findViewById(R.id.ll_item).setOnClickListener(new OptionClickListener(this, position, title));
    }


    @Override
    public int getItemCount() {
        int size = 0;
        if (extraData instanceof ServiceOptions) {
            size = ((ServiceOptions) extraData).getContent().size();
        }
        return size;
    }

}
