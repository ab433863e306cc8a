package com.lanritro.boc.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of the side menu. Each row is a map with "title" (String) and "image" (drawable id, 0 for
 * none); separator rows are the section headers and use their own layout. Rows keep the order in
 * which they are added, so a row's position is its page type in HomePageActivity.
 */
public class MenuListViewAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;

    private final LayoutInflater mInflater;
    private final List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    /**
     * Separators are stored by their index into mData, so rows must never be removed or reordered.
     */
    private final Set<Integer> mSeparators = new HashSet<Integer>();

    public MenuListViewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addItem(Map<String, Object> item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(Map<String, Object> item) {
        // The size before the add is the new row's position. After three rows, the separator lands
        // at 3.
        mSeparators.add(mData.size());
        addItem(item);
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparators.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of TYPE_ values, so that ListView keeps one recycle pool per
        // type and never gives a separator view to an item row.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_SEPARATOR ? R.layout.menu_list_separator : R.layout.menu_list_item;
            convertView = mInflater.inflate(layout, parent, false);
        }
        Map<String, Object> item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.menu_title)).setText((String) item.get("title"));
        ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon);
        // Every row needs an "image" entry, because unboxing a missing one throws
        // NullPointerException.
        int image = (Integer) item.get("image");
        // This is skipped when the layout has no menu_icon view or the id is 0.
        if (icon != null && image != 0) {
            icon.setImageResource(image);
        }
        return convertView;
    }
}
