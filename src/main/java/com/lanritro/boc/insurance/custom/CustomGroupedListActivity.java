/*
 * Base screen for picking one entry from a sectioned list. onCreate sets up the layout, navigation
 * bar, list and progress dialog, then calls the subclass's loadData. Taps go to the subclass's
 * onItemClick, which can store the choice in mSelectedItem. finish() then returns that choice to
 * the caller under the key from getSelectedItemKey.
 */
package com.lanritro.boc.insurance.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.model.SerializableObject;

public abstract class CustomGroupedListActivity extends Activity {

	protected CustomNavigationBar mNavigationBar;
	protected View mSearchNoResultView;
	protected ListView mListView;
	protected CustomGroupedListAdapter<?> mAdapter;
	protected ProgressDialog mProgressDialog;

	protected SerializableObject mSelectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.grouped_list_layout);

		mNavigationBar = (CustomNavigationBar) findViewById(R.id.navigation_bar);
		mNavigationBar.setTitle(getNavigationTitle());

		mSearchNoResultView = (RelativeLayout) findViewById(R.id.search_no_result_view);

		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setScrollingCacheEnabled(true);

		// Forwards list taps to the abstract onItemClick, so subclasses only implement the
		// handler.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CustomGroupedListActivity.this.onItemClick(parent, view,
						position, id);
			}
		});

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCanceledOnTouchOutside(false);

		// Sets whatever mAdapter holds at this moment. An adapter created later must be set on
		// mListView separately.
		mListView.setAdapter(mAdapter);

		loadData();
	}

	protected abstract int getNavigationTitle();

	protected abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);
	
	protected abstract String getSelectedItemKey();

	protected abstract void loadData();

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after super.onBackPressed, which has already called finish(), so the back animation
		// replaces the default one.
		overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
	}
	
	@Override
	public void finish() {
        // Back also goes through finish(). The caller therefore gets RESULT_OK even when nothing
        // was chosen; in that case the data Intent simply has no extra.
        Intent data = new Intent();
        if (mSelectedItem != null) {
        	data.putExtra(getSelectedItemKey(), mSelectedItem);
        }
        // Activity finished ok, return the data
        setResult(RESULT_OK, data);
        super.finish();
	}
}
