/*
 * Renders a flat list of DoctorInfo rows from doctor_info_row_list, each showing the name,
 * formatted distance, qualification, address and phone. The four background getters supply the
 * base simple adapter with rounded drawables: one for a lone row, and one each for the top, middle
 * and bottom rows of a longer list. The base class decides which drawable each row gets.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomSimpleListAdapter;
import com.lanritro.boc.insurance.model.DoctorInfo;

import java.util.List;

public class DoctorSearchResultListAdapter extends CustomSimpleListAdapter<DoctorInfo>
{
	public DoctorSearchResultListAdapter(Context context, List<DoctorInfo> data)
	{
		super(context, data);
	}
	
	@Override
	protected View getListRowView(int position, ViewGroup parent)
	{
		// Every call inflates a new row and does not reuse a recycled view.
		DoctorInfo doctorInfo = (DoctorInfo)getItem(position);
		
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listRowView = inflater.inflate(R.layout.doctor_info_row_list, parent, false);
		TextView doctorNameTextView = (TextView)listRowView.findViewById(R.id.doctor_name_text_view);
		TextView distanceTextView = (TextView)listRowView.findViewById(R.id.distance_text_view);
		TextView qualificationTextView = (TextView)listRowView.findViewById(R.id.qualification_text_view);
		TextView locationTextView = (TextView)listRowView.findViewById(R.id.location_text_view);
		TextView phoneTextView = (TextView)listRowView.findViewById(R.id.phone_text_view);
		
		doctorNameTextView.setText(doctorInfo.getName());
		// Uses the same distance_about pattern as the detail screen, so the list and the detail
		// show distances identically.
		distanceTextView.setText(
				String.format(mContext.getResources().getString(R.string.distance_about), doctorInfo.getDistance()));
		qualificationTextView.setText(doctorInfo.getQualification());
		locationTextView.setText(doctorInfo.getAddress());
		phoneTextView.setText(doctorInfo.getPhone());
		
		return listRowView;
	}
	
	@Override
	protected int getSingleRowBackgroundResource()
	{
		// Background for a list that has a single row.
		return R.drawable.doctor_list_row_rounded_single;
	}
	
	@Override
	protected int getNormalRowBackgroundTopResource()
	{
		// Backgrounds for the first, inner and last rows of a list with several rows.
		return R.drawable.doctor_list_row_rounded_top;
	}
	
	@Override
	protected int getNormalRowBackgroundMiddleResource()
	{
		return R.drawable.doctor_list_row_rounded_middle;
	}
	
	@Override
	protected int getNormalRowBackgroundBottomResource()
	{
		return R.drawable.doctor_list_row_rounded_bottom;
	}
	

}
