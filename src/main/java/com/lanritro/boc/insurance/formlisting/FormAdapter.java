/*
 * Shows a flat list of strings: each row is inflated from the item layout and its text view is set
 * to the string at that row's position.
 */
package com.lanritro.boc.insurance.formlisting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomSimpleListAdapter;

import java.util.List;

public class FormAdapter extends CustomSimpleListAdapter<String> {
    public FormAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected View getListRowView(int position, ViewGroup parent) {
        // Inflating with a null parent makes a fresh row on every call with no view recycling, and
        // the root layout's own layout parameters are not applied.
        LinearLayout inflate = (LinearLayout)((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.list_view_item, null);

        String name = (String) getItem(position);

        TextView titleTextView = (TextView) inflate.findViewById(R.id.text_view);
        titleTextView.setText(name);
        return inflate;
    }
}
