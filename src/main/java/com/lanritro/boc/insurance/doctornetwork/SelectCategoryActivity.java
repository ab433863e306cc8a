/*
 * Shows doctor categories as a grouped list and returns the one the user taps. loadData starts a
 * network task that fetches the category list, turns each specialist in the JSON into a titled
 * group of categories, and puts a fixed "all categories" group first. When the task finishes, the
 * groups replace mCategoryList and a new adapter is set on the list view. Tapping a row stores the
 * category in mSelectedItem and leaves the screen, with getSelectedItemKey naming the result key.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomGroupedListActivity;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.model.DoctorCategory;
import com.lanritro.boc.insurance.model.DoctorSpecialist;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryActivity extends CustomGroupedListActivity{
    /**
     * Key under which the chosen category is handed back, as returned by getSelectedItemKey.
     */
    public static String RESULT_KEY_CATEGORY_DID_SELECTED = "category_did_selected";
    private List<Pair<String,List<DoctorCategory>>> mCategoryList = new ArrayList<>();

    private Pair<String,List<DoctorCategory>> mAllCategoryPair;

    /**
     * Built on first use and then reused, so every load puts the same single-item group with an
     * empty title at index 0.
     */
    private Pair<String,List<DoctorCategory>> getAllCategoryPair(){
        if (mAllCategoryPair == null){
            List<DoctorCategory> allCategory = new ArrayList<>();
            allCategory.add(DoctorCategory.allCategories(this));
            mAllCategoryPair = new Pair<>("",allCategory);

        }
        return mAllCategoryPair;
    }

    @Override
    protected String getSelectedItemKey() {
        return RESULT_KEY_CATEGORY_DID_SELECTED;
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item leaves the screen open; the field is set before onBackPressed so it already
        // holds the choice when leaving starts.
        DoctorCategory category = (DoctorCategory) mAdapter.getItem(position);
        if (category != null){
            mSelectedItem = category;
            this.onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        // getNetworkContent reads only params[0], the list address.
        new GetDoctorCategoryListTask(SelectCategoryActivity.this).execute(Constant.DOCTOR_CATEGORY_LIST_API,null,null);
    }

    @Override
    protected int getNavigationTitle() {
        return R.string.doctor_category;
    }

    @SuppressWarnings("unchecked")
    class GetDoctorCategoryListTask extends CustomNetworkAsyncTask<String,Void,List<Pair<String,List<DoctorCategory>>>> {

        public GetDoctorCategoryListTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            SelectCategoryActivity.this.mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(List<Pair<String,List<DoctorCategory>>> list) {
            SelectCategoryActivity.this.mProgressDialog.dismiss();
            // A null list leaves the previous adapter in place; the progress dialog is dismissed
            // either way.
            if (list != null){
                mCategoryList = list;
                mAdapter = new CategoryListAdapter(SelectCategoryActivity.this,mCategoryList);
                mListView.setAdapter(mAdapter);
            }

        }

        @Override
        protected List<Pair<String,List<DoctorCategory>>> getNetworkContent(String... params) {
            List<Pair<String,List<DoctorCategory>>> list = new ArrayList<>();
            // Example: an answer with three specialists yields four groups, the all group followed
            // by one group per specialist in array order.
            list.add(getAllCategoryPair());
            Gson gson = new Gson();
            JsonObject root = (JsonObject) Utils.IO.getJsonData(params[0],new JsonObject());
            // A failed request or an answer without specialists leaves only the "all" group.
            JsonArray specialistsArray = root == null ? null : (JsonArray) root.get("specialists");
            for (int i =0;specialistsArray != null && i<specialistsArray.size();i+=1){
                JsonObject specialistJson = (JsonObject) specialistsArray.get(i);
                DoctorSpecialist specialist = gson.fromJson(specialistJson,DoctorSpecialist.class);
                Pair<String,List<DoctorCategory>> pair = specialist.toPair(SelectCategoryActivity.this);
                list.add(pair);
            }
            return list;
        }
    }
}
