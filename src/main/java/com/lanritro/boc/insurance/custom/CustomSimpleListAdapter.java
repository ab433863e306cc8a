/*
 * Flat list adapter built on the grouped adapter by placing all items in one section with an empty
 * header key and reporting no header rows, so list positions map directly to item indices. For
 * example, items [a, b, c] give a count of 3, and getItem(1) returns b.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomSimpleListAdapter<T> extends CustomGroupedListAdapter<T> {

    public CustomSimpleListAdapter(final Context context, final List<T> items) {
        super(context);

        final Pair<String, List<T>> pair = new Pair<String, List<T>>("", items);
        mData = new ArrayList<Pair<String, List<T>>>();
        mData.add(pair);
    }

    @Override
    public Object getItem(int i) {
        Object object = null;
        if (mData.size() > 0) {
            // Reads from the single section only. An index outside the list throws from List.get.
            object = mData.get(0).second.get(i);
        }
        return object;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mData.size() > 0) {
            size = mData.get(0).second.size();
        }
        return size;
    }

    @Override
    protected boolean isHeaderIndex(int position) {
        // No part need this method
        return false;
    }

    @Override
    protected View getHeaderView(final int position, final ViewGroup parent) {
        // No part need this method
        return null;
    }

    @Override
    protected int getPositionInSectionForPosition(int position) {
        return position;
    }
}
