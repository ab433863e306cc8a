/*
 * Adapts regions grouped under string titles into a sectioned list through the base grouped
 * adapter. It inflates the same header and item layouts as the category list. getHeaderView writes
 * the group title and getListRowView the region name, each into a freshly inflated view.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomGroupedListAdapter;
import com.lanritro.boc.insurance.model.Region;

import java.util.List;

public class RegionListAdapter extends CustomGroupedListAdapter<Region>
{
	public RegionListAdapter(Context context, List<Pair<String, List<Region>>> regions)
	{
		super(context, regions);	
		Log.d("RegionLitsAdapter", "Size : " + regions.size());
	}
	
	@Override
	protected View getHeaderView(int position, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.list_view_header, parent, false);
		TextView headerTextView = (TextView)header.findViewById(R.id.header);		
		// The title is the Pair's first element for the section that getSection returns for this
		// position.
		headerTextView.setText(mData.get(getSection(position)).first);
		Log.d("xxx","-"+mData.get(getSection(position)).first+"-");
		// For an empty title only the TextView is hidden, not the whole header. Since every call
		// inflates a new header, a view hidden here is never reused for a titled group.
		if(mData.get(getSection(position)).first.equals("")){
			Log.d("xxx","GONE");
			headerTextView.setVisibility(View.GONE);
		}
		return header;
	}
	
	@Override
	protected View getListRowView(int position, ViewGroup parent)
	{
		// The item is cast to Region, and the row shows only its name.
		Region region = (Region)getItem(position);
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listRowView = inflater.inflate(R.layout.list_view_item, parent, false);
		TextView nameTextView = (TextView)listRowView.findViewById(R.id.text_view);
		nameTextView.setText(region.getName());
		
		return listRowView;
	}
}
