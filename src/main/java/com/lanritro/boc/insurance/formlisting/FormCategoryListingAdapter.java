/*
 * Supplies header and row views to the grouped list base class, which holds the (category name,
 * forms) pairs in mData. A header view shows the first element of the pair that getSection picks
 * for the section index. A row view shows the title of the FormListing at that list position. The
 * listing screen relies on getItem returning null for header positions.
 */
package com.lanritro.boc.insurance.formlisting;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomGroupedListAdapter;
import com.lanritro.boc.insurance.model.FormListing;

import java.util.List;

public class FormCategoryListingAdapter extends CustomGroupedListAdapter<FormListing> {

    public FormCategoryListingAdapter(Context context, List<Pair<String, List<FormListing>>> data) {
        super(context, data);
    }
    public FormCategoryListingAdapter(Context context){
    	super(context);
    }
    
    @Override
    protected View getHeaderView(int section, ViewGroup parent) {
    	// Inflating with the parent but without attaching lets the layout keep its layout
    	// parameters while the list view stays responsible for adding the view.
    	View currentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.list_view_header, parent, false);

        // The section argument is mapped through getSection before indexing mData, so the pair is
        // the one the base class assigns to that header.
        Pair<String, List<FormListing>> header = mData.get(getSection(section));

        TextView titleTextView = (TextView) currentView.findViewById(R.id.header);
        titleTextView.setText(header.first);
        return currentView;
    }

    @Override
    protected View getListRowView(int position, ViewGroup parent) {
        // Header positions are routed to getHeaderView, so at this point the item is expected to
        // be a FormListing.
        FormListing formListing = (FormListing) getItem(position);

        View currentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.list_view_item, parent, false);

        TextView titleTextView = (TextView)currentView.findViewById(R.id.text_view);
        titleTextView.setText(formListing.getTitle());
        return currentView;
    }
}
