/*
 * Builds a screen that lists two medical enquiry entries in a ListView backed by FormAdapter,
 * under a navigation bar. The bar's left menu button runs the listener passed in by the host.
 * Tapping an entry starts an ACTION_VIEW intent for the matching URL constant, so the link goes to
 * whatever app handles it rather than showing inside this view.
 */
package com.lanritro.boc.insurance.medicalenquirysystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.formlisting.FormAdapter;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MedicalEnquirySystemView extends RelativeLayout {

	/**
	 * Row labels in display order. The click handler maps positions to URLs by this order, so it
	 * must stay in step with the two adds in init.
	 */
	List<String> list = new ArrayList<>();
	private Context mContext;
	private Activity mActivity;

	public MedicalEnquirySystemView(Context context, Activity activity, View.OnClickListener onMenuClickListener) {
		super(context);
		init(context, activity, onMenuClickListener);
	}

	private void init(final Context context, Activity activity, OnClickListener onMenuClickListener) {

		mContext = context;
		mActivity = activity;

		/** Create view to group **/
		LayoutInflater.from(context).inflate(R.layout.activity_form_category_list, this);

		/** Setup progress bar when updating UI **/
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		Utils.setProgressBar(progressBar, true);

		/** Setup custom navigation bar title and button function **/
		CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation_bar);
		navigationBar.setTitle(R.string.medical_enquiry_system);
		// The listener comes from the constructor's caller, so what the menu button does is
		// decided outside this view.
		navigationBar.setLeftButton(R.drawable.button_menu, onMenuClickListener);

		ListView listview = (ListView) findViewById(R.id.form_category_listview);

		/** Medical Enquiry System list for adapter **/
		list.add(getResources().getString(R.string.medical_enquiry_system_individual));
		list.add(getResources().getString(R.string.medical_enquiry_system_group));

		/** Setup Medical Enquiry System adapter **/
		FormAdapter adapter = new FormAdapter(mActivity, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				/** Create intent to redirect user url from Constant.class **/
				String url = position == 0 ? Constant.MEDICAL_ENQUIRT_SYSTEM_INDIVIDUAL : Constant.MEDICAL_ENQUIRT_SYSTEM_GROUP;
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				mActivity.startActivity(i);
			}

		});

		/** Setup progress bar when finishing updating UI **/
		Utils.setProgressBar(progressBar, false);
	}

}
