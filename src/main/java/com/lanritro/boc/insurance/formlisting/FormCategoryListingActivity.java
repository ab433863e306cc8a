/*
 * Reads a category id and a display name from the launching intent, formats the id into the
 * listing API URL, and fetches it on a background task. The parsed categories become (name, forms)
 * pairs and feed a grouped list whose section headers are the category names. Tapping a form
 * derives a local file path from the form's PDF URL, checks whether that file already exists, and
 * hands URL, size, title, path and that flag to the PDF screen. mName is set in onCreate before
 * the task starts, because the task's onPreExecute uses it as the navigation bar title.
 */
package com.lanritro.boc.insurance.formlisting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.model.FormInfos;
import com.lanritro.boc.insurance.model.FormListing;
import com.lanritro.boc.insurance.model.FormListings;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FormCategoryListingActivity extends Activity {

    private static final String TAG = "FormListingActivity";
    ListView mListView;

    private ProgressBar mProgressBar;
    FormCategoryListingAdapter formListingAdapter;

    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_form_listing);
        mListView = (ListView) findViewById(R.id.form_listview);

        Intent intent = getIntent();
        // A missing id extra gives -1, which is still formatted into the request URL.
        int id = intent.getIntExtra(Constant.ID, -1);
        mName = intent.getStringExtra(Constant.NAME);
        Log.d("HIHI", "Form List : " + String.format(Constant.FORM_LISTING_API, id));
        // Only the first argument, the URL, is read by getNetworkContent; the two nulls are
        // ignored.
        new GetFormListingTask(this).execute(String.format(Constant.FORM_LISTING_API, id), null, null);
        Utils.googleAnalyticsSendView(this, "Download Documents - " + mName);

    }

    /**
     * Takes the listing URL and produces one pair per category, with the category name first and
     * its forms second.
     */
    class GetFormListingTask extends CustomNetworkAsyncTask<String, String, List<Pair<String, List<FormListing>>>> {

        public GetFormListingTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // The progress bar is looked up here so that onPostExecute can hide the same view once
            // the list is filled.
            mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
            Utils.setProgressBar(mProgressBar, true);
            CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation_bar);
            navigationBar.setTitle(mName);
        }

        @Override
        protected void onPostExecute(List<Pair<String, List<FormListing>>> result) {
            // Without a network there is no result; the list stays empty.
            if (result == null) {
                result = new ArrayList<>();
            }
            // The adapter is stored in a field because the click listener below reads items back
            // from it by position.
            formListingAdapter = new FormCategoryListingAdapter(FormCategoryListingActivity.this, result);
            mListView.setAdapter(formListingAdapter);
            mListView.setItemsCanFocus(false);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // section header rows have no item
                    if (formListingAdapter.getItem(position) == null)
                       {
                           return;
                       }

                    FormListing formListing = (FormListing) formListingAdapter.getItem(position);
                    // The URL needs at least one '/' so that the last two segments exist.
                    String[] urlArray = formListing.getPdfUrl().split("/");
                    // Joins the last two URL segments, so ".../forms/claim.pdf" becomes "<external
                    // storage>/BOC/forms-claim.pdf". This is the same name DownloadPdfTask builds
                    // when it saves the file.
                    String dir = Environment.getExternalStorageDirectory() + "/BOC/" + urlArray[urlArray.length - 2] + "-" + urlArray[urlArray.length - 1];
                    Intent intent = new Intent(FormCategoryListingActivity.this, FormPdfActivity.class);
                    intent.putExtra(Constant.PDF, formListing.getPdfUrl());
                    intent.putExtra(Constant.SIZE, formListing.getPdfSize());
                    intent.putExtra(Constant.TITLE, formListing.getTitle());
                    intent.putExtra(Constant.DIRECTORY, dir);
                    File fileCheck = new File(dir);
                    // The flag decides whether the PDF screen starts with an open button or a
                    // download button.
                    if (fileCheck.exists()) {
                        intent.putExtra(Constant.IS_EXISTS, true);
                    } else {
                        intent.putExtra(Constant.IS_EXISTS, false);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            });
            Utils.setProgressBar(mProgressBar, false);
        }

        @Override
        protected List<Pair<String, List<FormListing>>> getNetworkContent(String... params) {
            List<Pair<String, List<FormListing>>> maps = new ArrayList<>();
            // getJsonData fills a FormInfos from the response; a null result is treated the same
            // as a response with no categories.
            FormInfos resultInfos = (FormInfos) Utils.IO.getJsonData(params[0], new FormInfos());
            FormListings[] listings = resultInfos == null ? null : resultInfos.getFormListings();
            // A failed request or null categories yield an empty list, so the screen shows no rows
            // rather than failing.
            if (listings != null) {
                for(FormListings l : listings)
                {
                    // Keeps the server's category order, and the form order within each category.
                    maps.add(new Pair<String, List<FormListing>>(l.getName(), Arrays.asList(l.getForms())));
                }
            }
            return maps;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed so that the closing activity uses the back animation.
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
