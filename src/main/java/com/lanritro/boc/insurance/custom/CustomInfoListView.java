/*
 * List of icon-and-text rows styled as a contact box. addData only adds a pair to mData. Rows
 * appear only after reloadData builds a new adapter over that list and sets it. The inner adapter
 * supplies each row view and the top, middle and bottom box backgrounds.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;

import java.util.ArrayList;
import java.util.List;

public class CustomInfoListView extends ListView {

	/**
	 * Each Pair is a drawable resource id and the text shown beside it.
	 */
	protected List<Pair<Integer, String>> mData;
	private CustomInfoListAdapter mAdapter;
	private Context mContext;

	public CustomInfoListView(Context context) {
		super(context);
		mData = new ArrayList<Pair<Integer, String>>();
		init(context);
	}

	public CustomInfoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mData = new ArrayList<Pair<Integer, String>>();
		init(context);
	}

	public CustomInfoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mData = new ArrayList<Pair<Integer, String>>();
		init(context);
	}

	/**
	 * Does not refresh the list. Call reloadData to show added rows.
	 */
	public void addData(int iconID, String text) {
		mData.add(new Pair<Integer, String>(iconID, text));
	}

	public void reloadData() {
		// A new adapter is made on every call, but it shares the same mData list.
		mAdapter = new CustomInfoListAdapter(mContext, mData);

		setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void init(Context context) {
		mContext = context;
		// A zero divider height lets the rows' box backgrounds touch, so they look like one box.
		setDividerHeight(0);
	}

	/**
	 * Swaps the rounded-view backgrounds for the contact-box drawables, matching
	 * CustomCompanyInfoView.
	 */
	private class CustomInfoListAdapter extends
			CustomSimpleListAdapter<Pair<Integer, String>> {

		public CustomInfoListAdapter(Context c,
				List<Pair<Integer, String>> data) {
			super(c, data);
		}

		@Override
		protected int getNormalRowBackgroundTopResource() {
			return R.drawable.contact_box_top;
		}

		@Override
		protected int getNormalRowBackgroundMiddleResource() {
			return R.drawable.contact_box_middle;
		}

		@Override
		protected int getNormalRowBackgroundBottomResource() {
			return R.drawable.contact_box_bottom;
		}

		@Override
		protected View getListRowView(int position, ViewGroup parent) {
			Pair<Integer, String> e = (Pair<Integer, String>) getItem(position);

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with false takes its layout parameters without attaching the row,
			// because the ListView attaches the returned view itself.
			View listRow = inflater.inflate(R.layout.custom_info_list_row,
					parent, false);

			ImageView iconImageView = (ImageView) listRow
					.findViewById(R.id.icon_image_view);
			TextView textView = (TextView) listRow.findViewById(R.id.text_view);

			iconImageView.setImageResource(e.first);
			textView.setText(e.second);

			return listRow;
		}
	}
}
