/*
 * Shows one doctor's details, taken from the DoctorInfo passed in the launching intent under
 * DOCTOR_INFO_KEY. onCreate fills in the name and distance, then builds a two-row info list with
 * location first and phone second. The click handler depends on that order: row 0 opens
 * MapActivity at the doctor's coordinates and row 1 opens the dialer. The qualification area is
 * shown only when the qualification text is not empty.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.MapActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomInfoListView;
import com.lanritro.boc.insurance.model.DoctorInfo;

public class DoctorInfoDetailActivity extends Activity
{
	/**
	 * Extra key under which callers such as DoctorSearchResultActivity pass the Serializable
	 * DoctorInfo.
	 */
	public static String DOCTOR_INFO_KEY = "doctor_info_key";
	
	private DoctorInfo mDoctorInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doctor_info_detail_layout);
		
		// Every field filled below reads from this extra, so the launching intent has to carry it.
		mDoctorInfo = (DoctorInfo)getIntent().getSerializableExtra(DOCTOR_INFO_KEY);
				
		TextView doctorNameTextView = (TextView)findViewById(R.id.doctor_name_text_view);
		TextView distanceTextView = (TextView)findViewById(R.id.distance_text_view);
		CustomInfoListView infoListView = (CustomInfoListView)findViewById(R.id.info_list_view);
		RelativeLayout qualificationArea = (RelativeLayout)findViewById(R.id.qualification_area);
		TextView qualificationTextView = (TextView)findViewById(R.id.qualification_text_view);
		
		doctorNameTextView.setText(mDoctorInfo.getName());
		// distance_about is a format pattern filled with the float distance that the search screen
		// stored on the DoctorInfo.
		distanceTextView.setText(
				String.format(getResources().getString(R.string.distance_about), mDoctorInfo.getDistance()));
		
		// The first row shows the district and the address on two lines.
		infoListView.addData(R.drawable.contact_icon_location, mDoctorInfo.getDistrict() + "\n" + mDoctorInfo.getAddress());
		infoListView.addData(R.drawable.contact_icon_tel, mDoctorInfo.getPhone());
		infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id)
			{
				// These indexes match the addData order above: 0 is the location row and 1 is the
				// phone row. Any other position does nothing.
				if (i == 0)
				{
					Intent intent = new Intent(DoctorInfoDetailActivity.this, MapActivity.class);
					// The map screen gets the coordinates plus the name and address to use as the
					// marker title and snippet.
					intent.putExtra(MapActivity.LATITUDE_KEY, mDoctorInfo.getLatitude());
					intent.putExtra(MapActivity.LONGITUDE_KEY, mDoctorInfo.getLongitude());
					intent.putExtra(MapActivity.MARKER_TITLE_KEY, mDoctorInfo.getName());
					intent.putExtra(MapActivity.MARKER_SNIPPET_KEY, mDoctorInfo.getAddress());
					startActivity(intent);
					
					overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				}
				else if (i == 1)
				{					
					try
					{
					    Intent intent = new Intent(Intent.ACTION_DIAL);
					    // ACTION_DIAL only opens the dialer with the number filled in, for example
					    // "tel:12345678". The user still places the call.
					    intent.setData(Uri.parse("tel:" + mDoctorInfo.getPhone()));
					    startActivity(intent);
					    
					    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
					}
					catch (ActivityNotFoundException e)
					{
					    // If no app can handle the dial intent, the failure is only logged and the
					    // screen stays as it is.
					    Log.e("helloandroid dialing example", "Call failed", e);
					}					
				}
			}
		});
		// Called after both rows are added and the click listener is set.
		infoListView.reloadData();
		
		// An empty qualification collapses the whole area with GONE; otherwise the area is shown
		// with the text.
		if (mDoctorInfo.getQualification().isEmpty())
			qualificationArea.setVisibility(View.GONE);
		else
		{
			qualificationArea.setVisibility(View.VISIBLE);
			qualificationTextView.setText(mDoctorInfo.getQualification());
		}
	}
}
