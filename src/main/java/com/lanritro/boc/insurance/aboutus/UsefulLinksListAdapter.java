/*
 * Adapts grouped useful-link data, a list of (section title, links) pairs, for the inherited
 * grouped-list adapter. It supplies two row kinds: a header showing a section's title and a row
 * showing one link's name. A new row view is inflated on every call.
 */
package com.lanritro.boc.insurance.aboutus;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomGroupedListAdapter;
import com.lanritro.boc.insurance.model.UsefulLinksObject;

import java.util.List;

public class UsefulLinksListAdapter extends CustomGroupedListAdapter<UsefulLinksObject> {
    public UsefulLinksListAdapter(Context context, List<Pair<String, List<UsefulLinksObject>>> data) {
        super(context, data);
    }

    @Override
    protected View getHeaderView(int position, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.list_view_header, parent, false);
        TextView header = (TextView) view.findViewById(R.id.header);

        // getSection, inherited from the base adapter, maps the flat list position to a section
        // index; the header text is that pair's first element.
        int section = getSection(position);
        header.setText(mData.get(section).first);
        return view;
    }

    @Override
    protected View getListRowView(int position, ViewGroup parent) {
        // getItem resolves the flat position to a link object; only its name is displayed.
        final UsefulLinksObject item = (UsefulLinksObject) getItem(position);

        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.list_view_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText(item.name.toString());
        return view;
    }
}
