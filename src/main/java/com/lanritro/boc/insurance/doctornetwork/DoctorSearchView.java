/*
 * A doctor search form forwarding its events to a DoctorSearchViewListener. It has a keyword box,
 * region and category fields that start at the "all" labels, a search button and a terms link. The
 * region and category fields never edit themselves: their clicks go to the listener, which picks a
 * value and writes it back through setRegion or setCategory. A DoctorNetworkTOCView is laid over
 * the form on the first visit and whenever the terms text is tapped. Agreeing stores a
 * shared-preferences flag and removes that view.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomSearchBox;
import com.lanritro.boc.insurance.model.DoctorCategory;
import com.lanritro.boc.insurance.model.Region;

import java.util.Locale;

public class DoctorSearchView extends RelativeLayout
{	
	private Context mContext;
	private CustomNavigationBar mNavigationBar;
	private RelativeLayout mRemarkView;
	private CustomSearchBox mKeywordSearchBox;
	private EditText mRegionEditText;
	private EditText mDoctorCategoryEditText;
	private Button mSearchButton;
	private TextView mTOCTextView;
	
	/**
	 * Preference file and key recording whether the terms still need to be shown.
	 */
	private static String PREFS_NAME = "DOCTOR_NETWORK_PREF";
	private static String FIRST_TIME_ENTER_KEY = "FIRST_TIME_ENTER_KEY";
	
	public interface DoctorSearchViewListener
	{
		public void menuButtonDidClick(DoctorSearchView view);
		public void regionEditTextDidClick(EditText regionEditText);
		public void categoryEditTextDidClick(EditText categoryEditText);
		public void searchButtonDidClick(DoctorSearchView doctorSearchView, String keyword, String region, String category);
	}
	private DoctorSearchViewListener mDoctorSearchViewListener;

	private void init(Context context)
	{
		mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.doctor_search_layout, this);
		
		// Shared Preferences
		SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
 		// The default of true makes a fresh install show the terms. The value turns false only in
 		// the agree callback.
 		boolean showTOC = settings.getBoolean(FIRST_TIME_ENTER_KEY, true);
		 		
		// The terms view is added after the layout is inflated, so it is the last child and draws
		// over the form.
		if(showTOC)
			showDoctorNetworkTOCView();
		
		mNavigationBar = (CustomNavigationBar)findViewById(R.id.navigation_bar);
		mNavigationBar.setLeftButton(R.drawable.button_menu, new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				if (mDoctorSearchViewListener != null)
					mDoctorSearchViewListener.menuButtonDidClick(DoctorSearchView.this);
			}
		});
		
		mRemarkView = (RelativeLayout)findViewById(R.id.remark_view);
		// The remark area shows only when the app's locale string equals the simplified Chinese
		// locale's toString, "zh_CN".
		if ( Constant.sLocale.equals(Locale.SIMPLIFIED_CHINESE.toString()))
			mRemarkView.setVisibility(View.VISIBLE);
		else 
			mRemarkView.setVisibility(View.GONE);
		
		mKeywordSearchBox = (CustomSearchBox)findViewById(R.id.keyword_search_box);
		
		mRegionEditText = (EditText)findViewById(R.id.region_edit_text);
		// These starting texts are the labels DoctorSearchResultActivity treats as "no filter", so
		// an untouched search sends an empty region and category.
		mRegionEditText.setText(R.string.all_districts);
		// Clicks pass the field itself to the listener, which is expected to open a picker and
		// call setRegion.
		mRegionEditText.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{
				if (mDoctorSearchViewListener != null)
					mDoctorSearchViewListener.regionEditTextDidClick((EditText)view);
			}
		});
		
		mDoctorCategoryEditText = (EditText)findViewById(R.id.doctor_category_edit_text);
		mDoctorCategoryEditText.setText(R.string.all_categories);
		// The category field works like the region field: the listener gets the field and answers
		// through setCategory.
		mDoctorCategoryEditText.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{
				if (mDoctorSearchViewListener != null)
					mDoctorSearchViewListener.categoryEditTextDidClick((EditText)view);
			}
		});
		
		mSearchButton = (Button)findViewById(R.id.search_button);
		mSearchButton.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				if (mDoctorSearchViewListener != null)
				{
					// Values are read at click time. Region and category are the displayed label
					// texts, not ids, which is why the result screen compares them with string
					// resources.
					String keyword = mKeywordSearchBox.getEditText();
					String region = mRegionEditText.getText().toString();
					String doctorCategory = mDoctorCategoryEditText.getText().toString();
					
					mDoctorSearchViewListener.searchButtonDidClick(DoctorSearchView.this,
							keyword, region, doctorCategory);
				}
			}			
		});
		
		mTOCTextView = (TextView)findViewById(R.id.toc_text_view);
		mTOCTextView.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// Each tap adds another terms view, whatever the stored flag says.
				showDoctorNetworkTOCView();
			}
		});
		
		
	}
	
	public DoctorSearchView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public DoctorSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public DoctorSearchView(Context context)
	{
		super(context);
		init(context);
	}
	
	public void setDoctorSearchViewListener(DoctorSearchViewListener doctorSearchViewListener)
	{
		mDoctorSearchViewListener = doctorSearchViewListener;
	}

	public void setRegion(Region region)
	{
		// Only the region name is kept, and it is the text that a later search sends.
		mRegionEditText.setText(region.getName());
	}
	
	public void setCategory(DoctorCategory category)
	{
		// Only the category name is kept, and it becomes the category text sent on search.
		mDoctorCategoryEditText.setText(category.getName());
	}
	
	private void showDoctorNetworkTOCView() {
		// A new terms view is created per call and wired to a fresh listener.
		DoctorNetworkTOCView doctorNetworkTOCView = new DoctorNetworkTOCView(mContext);
		doctorNetworkTOCView.setDoctorNetworkTOCListener(getDoctorNetworkTOCListener());
		this.addView(doctorNetworkTOCView);
	}
	
	private DoctorNetworkTOCView.DoctorNetworkTOCListener getDoctorNetworkTOCListener() {
		return new DoctorNetworkTOCView.DoctorNetworkTOCListener()
		{
			@Override
			public void doctorNetworkTOCDidAgree(DoctorNetworkTOCView doctorNetworkTOCView)
			{
				// commit writes the flag synchronously, so later inits skip the terms. removeView
				// detaches only the instance that reported the agree.
				SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, 0);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putBoolean(FIRST_TIME_ENTER_KEY, false);
		        editor.commit();
		        
				DoctorSearchView.this.removeView(doctorNetworkTOCView);				
			}
		};
	}
}
