/*
 * Binds one section of the profile screen to a RecyclerView from the ServiceOptions held in
 * extraData. A view type 1 row shows the section's title in the stored language. A view type 0 row
 * shows one content entry with its icon and localized title, and gets a MenuClickListener. When a
 * header view exists, the count is the content size plus one and item rows are bound at position -
 * 1, so adapter position 1 shows entry 0. iconGroup picks which built-in icon array supplies
 * fallback icons, and a grid layout gets MineSpanSizeLookup so title rows fill the row.
 */
package app.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.common.GlideHelper;
import app.common.PrefStore;
import app.ui.adapter.HeaderFooterAdapter;
import app.ui.adapter.ItemViewHolder;

import com.welmenix.insurance.bean.ServiceOptions;
import com.lanritro.boc.insurance.R;

import java.util.List;

/**
 * Description: my profile adapter
 */
public class MineAdapter extends HeaderFooterAdapter {

    /**
     * Fallback icon arrays, indexed by content index: an entry at index i with no icon name shows
     * element i of the group chosen by iconGroup.
     */
    public int[] serveIcons = {R.mipmap.my_serve_1, R.mipmap.my_serve_2,
            R.mipmap.my_serve_3, R.mipmap.my_serve_4, R.mipmap.my_serve_5};
    public int[] memberIcons = {R.mipmap.my_member_1, R.mipmap.my_member_2, R.mipmap.my_member_3,
            R.mipmap.my_member_4, R.mipmap.biology_authentication};
    public int[] guaranteeIcons = {R.mipmap.my_guarantee_1, R.mipmap.my_guarantee_4, R.mipmap.my_guarantee_5};
    public int[] policyIcons = {R.mipmap.information_policy, R.mipmap.information_statement, R.mipmap.disclaimer,
            R.mipmap.security_policy};
    public int[] settingIcons = {R.mipmap.language, R.mipmap.about};

    /**
     * 0 selects guarantee icons, 1 member, 2 serve, 3 policy and 4 setting; any other value sets
     * no icon in bindItem.
     */
    public int iconGroup;

    public MineAdapter(Context context, int layout, Object data, int iconGroup) {
        super(context, layout, data);
        this.iconGroup = iconGroup;
    }

    // Lets the click listener in this package reach the inherited context
    Context getHostContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Read on every bind, so a language change shows once rows are rebound.
        final String language = PrefStore.get("localLanguage", String.class);
        if (getItemViewType(position) == 1) {
            switch (language) {
                case "CN":
                    holder.setText(R.id.tv_typeTitle, ((ServiceOptions) extraData).getSourceCN());
                    break;
                case "EN":
                    holder.setText(R.id.tv_typeTitle, ((ServiceOptions) extraData).getSourceEN());
                    break;
                default:
                    holder.setText(R.id.tv_typeTitle, ((ServiceOptions) extraData).getSourceTW());
                    break;
            }
        } else if (getItemViewType(position) == 0) {
            List items;
            items = ((ServiceOptions) extraData).getContent();
            // Shifts from adapter position to content index, e.g. position 3 binds entry 2.
            bindItem(holder, position - 1);
            // The listener gets the unshifted position and subtracts one itself when it reads the
            // entry.
            holder.findViewById(R.id.rl_item).setOnClickListener(new MenuClickListener(this, items, position, language));
        }
    }

    private void bindItem(final ItemViewHolder holder, final int position) {
        String iconName = ((ServiceOptions) extraData).getContent().get(position).getIconName();

        // Only the fallback array differs between groups; entries with an icon name load it by URL
        // in every group.
        switch (iconGroup) {
            case 0:
                bindIcon(holder, iconName, position, guaranteeIcons);
                break;
            case 1:
                bindIcon(holder, iconName, position, memberIcons);
                break;
            case 2:
                bindIcon(holder, iconName, position, serveIcons);
                break;
            case 3:
                bindIcon(holder, iconName, position, policyIcons);
                break;
            case 4:
                bindIcon(holder, iconName, position, settingIcons);
                break;
        }
        final String language = PrefStore.get("localLanguage", String.class);
        switch (language) {
            case "CN":
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleCN());
                break;
            case "EN":
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleEN());
                break;
            default:
                holder.setText(R.id.tv_title, ((ServiceOptions) extraData).getContent().get(position).getContentTitleTW());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Any other data type yields an empty list. Example: 4 entries plus a header view give 5
        // rows.
        if (extraData instanceof ServiceOptions) {
            int size = ((ServiceOptions) extraData).getContent().size();
            if (getHeaderView() != null) {
                size += 1;
            }
            return size;
        }

        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only grid layouts get the custom span lookup; other layout managers keep their own
        // sizing.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new MineSpanSizeLookup(this, gridManager));
        }
    }

    /**
     * A non-empty iconName is loaded with Glide using a placeholder, and a null or empty one uses
     * the bundled drawable at this content index.
     */
    private void bindIcon(final ItemViewHolder holder, String iconName, final int position, final int[] iconGroup) {
        if (iconName != null && !"".equals(iconName)) {
            ImageView iconView = (ImageView) holder.findViewById(R.id.img_icon);
            GlideHelper.loadWithPlaceholder(context, iconName, iconView);
        } else {
            holder.setImageResource(R.id.img_icon, iconGroup[position]);
        }
    }

}
