/*
 * Adapts doctor categories, grouped under string titles, into a sectioned list for the base
 * grouped adapter. The base class asks for getHeaderView at a title position and getListRowView at
 * an item position. Each call inflates a fresh view and never reuses an old one: list_view_header
 * for titles and list_view_item for rows.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomGroupedListAdapter;
import com.lanritro.boc.insurance.model.DoctorCategory;

import java.util.List;

public class CategoryListAdapter extends CustomGroupedListAdapter<DoctorCategory>
{	
	public CategoryListAdapter(Context context, List<Pair<String, List<DoctorCategory>>> destinations)
	{
		super(context, destinations);		
	}
	
	@Override
	protected View getHeaderView(int position, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.list_view_header, parent, false);
		TextView headerTextView = (TextView)header.findViewById(R.id.header);	
		
		// The title is the first element of the Pair for the section that getSection returns for
		// this position.
		String headerText = mData.get(getSection(position)).first;
		
		headerTextView.setText(headerText);
		// A null or empty title hides the whole header view with GONE, so an untitled group shows
		// its rows with no header gap. VISIBLE is set explicitly in the other case.
		if (headerText == null || headerText.equals(""))
			header.setVisibility(View.GONE);
		else
			header.setVisibility(View.VISIBLE);

		return header;
	}
	
	@Override
	protected View getListRowView(int position, ViewGroup parent)
	{
		// The item from getItem is cast to DoctorCategory, and the row shows only its name.
		DoctorCategory doctorCategory = (DoctorCategory)getItem(position);
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listRowView = inflater.inflate(R.layout.list_view_item, parent, false);
		TextView nameTextView = (TextView)listRowView.findViewById(R.id.text_view);
		nameTextView.setText(doctorCategory.getName());
		
		return listRowView;
	}
	

	
}
