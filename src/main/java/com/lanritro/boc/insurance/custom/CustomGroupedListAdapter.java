/*
 * Turns a list of sections, each a title paired with its items, into flat list positions. Each
 * section takes one header position followed by one position per item. For example, section sizes
 * 2 and 3 give header 0, items 1–2, header 3, items 4–6, so getCount returns 7. Every lookup walks
 * the sections from the start with the same running count. getView uses them to choose a header
 * view or an item row, and gives each row a background by its place in its section.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanritro.boc.insurance.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomGroupedListAdapter<T> extends BaseAdapter {

	protected final Context mContext;
	/**
	 * Each Pair holds a title in first and its items in second. A null item list makes getCount
	 * throw.
	 */
	protected List<Pair<String, List<T>>> mData;

	public CustomGroupedListAdapter(Context context) {
		mContext = context;
		mData = new ArrayList<Pair<String, List<T>>>();
	}

	public CustomGroupedListAdapter(Context context,
			List<Pair<String, List<T>>> data) {
		mContext = context;
		// The caller's list is kept as given, so later changes to it show up in the adapter.
		mData = data;
	}

	@Override
	public int getCount() {
		int count = 0;

		for (int i = 0; i < mData.size(); i++) {
			// Writes a debug log line for every section each time the count is asked for.
			Log.d("HIHI", "" + mData.get(i).second);
			count += mData.get(i).second.size();
		}
		
		// One header row per section
		count += mData.size();

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Header positions match no item range and return null. With sizes 2 and 3, position 5
		// fails in section 0 (range 1–2), then matches section 1 (range 4–6), giving index
		// 5−3−1=1.
		int count = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (position > count && position <= count
					+ mData.get(i).second.size()) {
				return mData.get(i).second
						.get(position - count - 1);
			}
			count += (mData.get(i).second.size() + 1);
		}
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The recycled view passed in is ignored. Every call builds a new row from the subclass.
		View list_row_view = null;

		if (isHeaderIndex(position)) {
			list_row_view = getHeaderView(position, parent);
		} else {
			list_row_view = getListRowView(position, parent);
			int section = getSection(position);
			int posInSection = getPositionInSectionForPosition(position);
			// A section with one item gets the single-row background instead of top or bottom.
			if (mData.get(section).second.size() == 1) {
				list_row_view
						.setBackgroundResource(getSingleRowBackgroundResource());
			} else {
				if (posInSection == 0) {
					list_row_view
							.setBackgroundResource(getNormalRowBackgroundTopResource());
				} else if (posInSection == mData.get(section).second.size() - 1) {
					list_row_view
							.setBackgroundResource(getNormalRowBackgroundBottomResource());
				} else {
					list_row_view
							.setBackgroundResource(getNormalRowBackgroundMiddleResource());
				}
			}
		}

		return list_row_view;
	}

	protected abstract View getHeaderView(int position,
			ViewGroup parent);

	protected boolean isHeaderIndex(int position) {
		int count = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (position == count) {
				return true;
			}
			// Moves count to the next section's header position, which is the section's item count
			// plus one for its own header.
			count += (mData.get(i).second.size() + 1);
		}
		return false;
	}

	protected int getNormalRowBackgroundTopResource() {
		return R.drawable.background_view_rounded_top;
	}

	protected int getNormalRowBackgroundMiddleResource() {
		return R.drawable.background_view_rounded_middle;
	}

	protected int getNormalRowBackgroundBottomResource() {
		return R.drawable.background_view_rounded_bottom;
	}

	protected int getSingleRowBackgroundResource() {
		return R.drawable.background_view_rounded_single;
	}

	/**
	 * Uses >= so a header position maps to its own section. Returns -1 past the last section.
	 */
	protected int getSection(int position) {
		int count = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (position >= count && position <= mData.get(i).second.size()
					+ count) {
				return i;
			}
			count += (mData.get(i).second.size() + 1);
		}
		return -1;
	}

	/**
	 * Returns -1 for header positions and for positions past the end, because a header is never
	 * inside an item range.
	 */
	protected int getPositionInSectionForPosition(int position) {
		int count = 0;
		for (int i = 0; i < mData.size(); i++) {
			if (position > count && position <= count
					+ mData.get(i).second.size())
				return position - count - 1;
			count += (mData.get(i).second.size() + 1);
		}
		return -1;
	}

	protected abstract View getListRowView(int position,
			ViewGroup parent);
}
