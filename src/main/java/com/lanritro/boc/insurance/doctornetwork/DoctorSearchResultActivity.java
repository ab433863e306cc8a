/*
 * Runs a doctor search and lists the results sorted by distance. loadData reads the keyword,
 * region and category from the intent, turns the "all" and "nearby" choices into an empty region,
 * URL-encodes the values and starts GetDoctorInfoListTask. The task parses the JSON, computes each
 * doctor's distance from the current location and, for a nearby search, keeps only those under
 * MAX_NEARBY_DISTANCE. onPostExecute sorts the list, installs a new adapter and toggles the
 * no-result view. Tapping a row opens DoctorInfoDetailActivity.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomGroupedListActivity;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.model.DoctorInfo;
import com.lanritro.boc.insurance.utils.LocationUtils;
import com.lanritro.boc.insurance.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DoctorSearchResultActivity extends CustomGroupedListActivity
{
	/**
	 * Intent extra keys filled by the caller, holding the label texts shown in DoctorSearchView;
	 * loadData reads all three.
	 */
	public static String DOCTOR_SEARCH_KEYWORD_KEY = "doctor_search_keyword_key";
	public static String DOCTOR_SEARCH_REGION_KEY = "doctor_search_region_key";
	public static String DOCTOR_SEARCH_CATEGORY_KEY = "doctor_search_category_key";
	
	/**
	 * Exclusive upper bound compared against the value LocationUtils.distanceFromCurrentLocation
	 * returns, in that method's unit.
	 */
	private static float MAX_NEARBY_DISTANCE = 1.0f;
	
	private List<DoctorInfo> mDoctorInfos;
	/**
	 * Set by loadData and read later by the background task, so its value must be decided before
	 * the task runs.
	 */
	private boolean mSearchNearbyDoctor;
	
	public DoctorSearchResultActivity()
	{
		mDoctorInfos = new ArrayList<DoctorInfo>();
		mSearchNearbyDoctor = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The warning is informational only: its single button has no handler, and onCreate does
		// nothing else about missing GPS.
		if (!LocationUtils.isGPSEnable(this))
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.need_gps);
			dialogBuilder.setPositiveButton(R.string.confirm, null);
			dialogBuilder.create().show();
		}
	}
		
	@Override
	protected int getNavigationTitle()
	{
		return R.string.search_result;
	}
	
	@Override
	protected void onItemClick(AdapterView<?> l, View v, int position, long id)
	{
		// The chosen DoctorInfo is sent as the Serializable extra that DoctorInfoDetailActivity
		// reads back.
		DoctorInfo doctorInfo = (DoctorInfo)mAdapter.getItem(position);
		
		Intent intent = new Intent(this, DoctorInfoDetailActivity.class);
		intent.putExtra(DoctorInfoDetailActivity.DOCTOR_INFO_KEY, doctorInfo);
		startActivity(intent);
		
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	}
	
	@Override
	protected String getSelectedItemKey()
	{
		return null;
	}
	
	@Override
	protected void loadData()
	{			
		Intent intent = getIntent();			
		String keyword = intent.getStringExtra(DOCTOR_SEARCH_KEYWORD_KEY);
		String region = intent.getStringExtra(DOCTOR_SEARCH_REGION_KEY);
		String category = intent.getStringExtra(DOCTOR_SEARCH_CATEGORY_KEY);
		
		// Both the "all districts" and the "nearby" labels send no region filter to the server.
		// Nearby results are instead filtered on the client by distance. The comparison uses the
		// same localized strings that DoctorSearchView puts in its fields.
		if (region.equals(getResources().getString(R.string.all_districts)) || 
				region.equals(getResources().getString(R.string.nearby_doctor)))
		{		
			if (region.equals(getResources().getString(R.string.nearby_doctor)))
				mSearchNearbyDoctor = true;
			else
				mSearchNearbyDoctor = false;
			
			region = "";
		}
		
		// The "all categories" label likewise becomes an empty category filter.
		if (category.equals(getResources().getString(R.string.all_categories)))
			category = "";

		try
		{
		    // Encoding keeps spaces and symbols in user input from breaking the query string. For
		    // example, "a b&c" becomes "a+b%26c".
		    keyword = URLEncoder.encode(keyword, "UTF-8");
		    region = URLEncoder.encode(region, "UTF-8");
		    category = URLEncoder.encode(category, "UTF-8");
		}
		catch (Exception e)
		{
		}
				
		// With no filters the query looks like "?keyword=x&region=&category=".
		String parameterString = "?keyword=" + keyword + "&region=" + region + "&category=" + category;
		String urlString = Constant.DOCTOR_INFO_LIST_API + parameterString;
		// The task reads only params[0], the full URL.
		new GetDoctorInfoListTask(this).execute(urlString, null, null);		
	}
	
	private void sortDoctorsByDistance(List<DoctorInfo> doctors)
	{
		// Sorts the list in place, nearest first, by comparing the stored distances as Doubles.
		Collections.sort(doctors, new Comparator<DoctorInfo>()
		{
			@Override
			public int compare(DoctorInfo doctorInfo1, DoctorInfo doctorInfo2)
			{	
				return Double.valueOf(
						doctorInfo1.getDistance()).compareTo(Double.valueOf(doctorInfo2.getDistance()));
			}
		});
	}
	
	class GetDoctorInfoListTask extends CustomNetworkAsyncTask<String, Void, List<DoctorInfo>>
	{
		public GetDoctorInfoListTask(Context context)
		{
			super(context);
		}
		
		@Override
		protected void onPreExecute()
		{
			mProgressDialog.show();
		}
		
		@Override
		protected void onPostExecute(List<DoctorInfo> doctorInfos)
		{
			// The dialog is dismissed before the null check, so it closes even when no list came
			// back.
			mProgressDialog.dismiss();
			
			// On null, the previous list and adapter stay in place, and the empty check below uses
			// that previous list.
			if (doctorInfos != null)
			{
				mDoctorInfos = doctorInfos;
				sortDoctorsByDistance(mDoctorInfos);
				mAdapter = new DoctorSearchResultListAdapter(DoctorSearchResultActivity.this, mDoctorInfos);
				mListView.setAdapter(mAdapter);
			}
			
			if (mDoctorInfos.size() == 0)
				mSearchNoResultView.setVisibility(View.VISIBLE);
			else
				mSearchNoResultView.setVisibility(View.GONE);
		}

		@Override
		protected List<DoctorInfo> getNetworkContent(String... params)
		{		
			// An empty list is returned rather than null when the response has no doctors.
			List<DoctorInfo> doctorInfoList = new ArrayList<DoctorInfo>();
			Gson gson = new Gson();
			
			JsonObject jsonData =
					(JsonObject)Utils.IO.getJsonData(params[0], new JsonObject());
					
			// Expects a "doctor_info" array in the response; a failed request or an answer without
			// it finds no doctors.
			JsonArray JsonArrayDoctorInfo = jsonData == null ? null : (JsonArray)jsonData.get("doctor_info");
			
			// The null check in the loop condition means a missing array simply yields zero
			// iterations.
			for (int i = 0 ; JsonArrayDoctorInfo != null && i < JsonArrayDoctorInfo.size(); i++ )
			{
				JsonObject object = (JsonObject)JsonArrayDoctorInfo.get(i);
				
				DoctorInfo doctorInfo = gson.fromJson(object, DoctorInfo.class);
				// The distance is computed once per doctor in the background and stored on it, so
				// filtering, sorting and display all use the same value.
				float distance = LocationUtils.distanceFromCurrentLocation(
						DoctorSearchResultActivity.this, doctorInfo.getLatitude(), doctorInfo.getLongitude());
				doctorInfo.setDistance(distance);
				
				if (mSearchNearbyDoctor)
				{
					// The comparison is strict, so a doctor exactly at MAX_NEARBY_DISTANCE is left
					// out of a nearby search.
					if (distance < MAX_NEARBY_DISTANCE)
						doctorInfoList.add(doctorInfo);
				}
				else
				{
					doctorInfoList.add(doctorInfo);
				}
			}
			
			return doctorInfoList;
		}		
	}
}
