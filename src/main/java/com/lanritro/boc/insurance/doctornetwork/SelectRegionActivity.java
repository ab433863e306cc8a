/*
 * Shows districts as a grouped list and returns the region the user taps. onCreate builds two
 * fixed single-item groups, all regions and nearby. loadData then starts a network task that reads
 * the districts object and maps its three area arrays into titled groups. The finished list is
 * ordered all, nearby, then the three areas. It replaces mDistrictList and gets a new adapter, and
 * a row tap stores the region in mSelectedItem and leaves the screen.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.lanritro.boc.insurance.model.Region;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionActivity extends CustomGroupedListActivity{
    /**
     * Result key for the chosen region, returned by getSelectedItemKey.
     */
    public static String RESULT_KEY_REGION_DID_SELECTED = "region_did_selected";
    private List<Pair<String,List<Region>>> mDistrictList = new ArrayList<>();

    private Pair<String,List<Region>> mALLRegionPair;
    private Pair<String,List<Region>> mNearByRegionPair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fixed groups are made before super.onCreate, so they already exist when any work
        // started by the base onCreate runs; both have empty titles.
        List<Region> allRegionList = new ArrayList<>();
        allRegionList.add(Region.allRegion(this));
        List<Region> nearByRegionList = new ArrayList<>();
        nearByRegionList.add(Region.nearByRegion(this));
        mALLRegionPair = new Pair<>("",allRegionList);
        mNearByRegionPair = new Pair<>("",nearByRegionList);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getSelectedItemKey() {
        return RESULT_KEY_REGION_DID_SELECTED;
    }

    @Override
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a non-null item is taken; mSelectedItem is set before onBackPressed so the choice
        // is in place when the screen is left.
        Region region = (Region) mAdapter.getItem(position);
        if (region!= null){
            mSelectedItem = region;
            this.onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        // getNetworkContent reads only params[0], the address.
        new GetRegionListTask(SelectRegionActivity.this).execute(Constant.DOCTOR_REGION_LIST_API,null,null);
    }

    @Override
    protected int getNavigationTitle() {
        return R.string.district;
    }

    class GetRegionListTask extends CustomNetworkAsyncTask<String,Void,List<Pair<String,List<Region>>>> {

        public GetRegionListTask(Context context) {
            super(context);
        }

        /**
         * Each array element is mapped to Region by Gson field names, and an empty or missing array
         * gives an empty group.
         */
        private ArrayList<Region> getRegionsFromJsonArray(JsonArray array){
            ArrayList<Region> regions = new ArrayList<>();
            Gson gson = new Gson();
            for (int i=0;array != null && i<array.size();i+=1){
                Region region = gson.fromJson(array.get(i),Region.class);
                regions.add(region);
            }
            return regions;
        }

        @Override
        protected void onPreExecute() {
            SelectRegionActivity.this.mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(List<Pair<String,List<Region>>> list) {
            SelectRegionActivity.this.mProgressDialog.dismiss();
            // A null list keeps the current adapter in place; the dialog is dismissed in both
            // cases.
            if (list != null){
                mDistrictList = list;
                mAdapter = new RegionListAdapter(SelectRegionActivity.this,mDistrictList);
                mListView.setAdapter(mAdapter);
            }

        }

        @Override
        protected List<Pair<String,List<Region>>> getNetworkContent(String... params) {
            // Expects root.districts with "hk", "kl" and "nt" arrays. A missing area array gives
            // an empty group; a failed request or no districts leaves the list empty.
            List<Pair<String,List<Region>>> regionList = new ArrayList<>();
            JsonObject root = (JsonObject) Utils.IO.getJsonData(params[0],new JsonObject());
            // object holding one array of districts per area
            JsonObject districtsObjext = root == null ? null : (JsonObject) root.get("districts");
            // Returning null here makes onPostExecute skip the adapter update.
            if (districtsObjext == null) {
                return null;
            }

            Log.d("HIHI", "Districts : " + districtsObjext);

            // The casts need each present key to hold an array; an absent key gives null, which
            // getRegionsFromJsonArray turns into an empty group.
            JsonArray hkArray = (JsonArray) districtsObjext.get("hk");
            JsonArray klArray = (JsonArray) districtsObjext.get("kl");
            JsonArray ntArray = (JsonArray) districtsObjext.get("nt");

            // Group titles come from string resources, not from the JSON keys.
            Pair<String,List<Region>> hk = new Pair<>(getResources().getString(R.string.hk),getRegionsFromJsonArray(hkArray));
            Pair<String,List<Region>> kl = new Pair<>(getResources().getString(R.string.kl),getRegionsFromJsonArray(klArray));
            Pair<String,List<Region>> nt = new Pair<>(getResources().getString(R.string.nt),getRegionsFromJsonArray(ntArray));

            // Order is all, nearby, nt, kl, hk, the reverse of the order the arrays are read. For
            // example, with 5, 4 and 3 districts in hk, kl and nt, the groups hold 1, 1, 3, 4 and
            // 5 rows.
            regionList.add(mALLRegionPair);
            regionList.add(mNearByRegionPair);
            regionList.add(nt);
            regionList.add(kl);
            regionList.add(hk);

            return regionList;
        }
    }
}
