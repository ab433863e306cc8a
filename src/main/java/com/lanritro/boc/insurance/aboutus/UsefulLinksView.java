/*
 * Shows grouped useful links and opens a tapped link outside the app. During construction it reads
 * the useful_links.json asset, turns each group into a (type, links) pair, and hands the list to
 * UsefulLinksListAdapter. The adapter is kept in a field so the item-click handler can turn a
 * tapped position back into a link object and fire an ACTION_VIEW intent with its URL.
 */
package com.lanritro.boc.insurance.aboutus;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.model.UsefulLinksObject;
import com.lanritro.boc.insurance.model.UsefulLinksObjectList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsefulLinksView extends RelativeLayout{
    private UsefulLinksListAdapter mAdapter;
    private Context mContext;

    protected List<Pair<Integer, String>> mData = new ArrayList<Pair<Integer, String>>();

    public UsefulLinksView(Context context) {
        super(context);
        init(context);
    }

    public UsefulLinksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UsefulLinksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.useful_links_layout, this);

        ListView listView = (ListView) findViewById(R.id.useful_links_listview);

        List<Pair<String, List<UsefulLinksObject>>> usefulLinksData = getUsefulLinksData();

        // Stored as a field because the click listener below resolves positions through it.
        mAdapter = new UsefulLinksListAdapter(mContext, usefulLinksData);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing when the adapter yields null for that position.
                UsefulLinksObject usefulLinksObject = (UsefulLinksObject) mAdapter.getItem(position);
                if (usefulLinksObject != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW hands the parsed URI to whatever app handles it, such as a
                    // browser for an http address.
                    intent.setData(Uri.parse(usefulLinksObject.link));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Same approach as the helper in AboutUsView: a buffer sized by available(), a single read and
     * platform-charset decoding.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        int dataAvailable = in.available();
        byte[] bytes = new byte[dataAvailable];
        in.read(bytes);
        return new String(bytes);
    }

    /**
     * Expects a top-level object whose "useful_links_info" array holds groups. For example, a
     * group with type "X" and two links becomes the pair ("X", [link1, link2]), which the adapter
     * shows as header X followed by two rows.
     */
    private List< Pair<String, List<UsefulLinksObject>> > getUsefulLinksData() {
        Gson gson = new Gson();
        AssetManager assetManager = mContext.getAssets();
        String jsonString = null;
        try {

            // An exception while opening or reading is caught here and leaves jsonString null.
            InputStream is = assetManager.open("useful_links.json");
            jsonString = inputStream2String(is);
        } catch (Exception e) {

        }
        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
        JsonArray linkJsonArray = (JsonArray) jsonObject.get("useful_links_info");

        List< Pair<String, List<UsefulLinksObject> > > linkList = new ArrayList<>();

        for (int i=0; i<linkJsonArray.size();i++){
            UsefulLinksObjectList linkListObj = gson.fromJson( linkJsonArray.get(i) , UsefulLinksObjectList.class);
            // Copying Arrays.asList into an ArrayList gives each section a resizable list separate
            // from the parsed array.
            ArrayList<UsefulLinksObject> linksArray = new ArrayList<>(Arrays.asList(linkListObj.usefulLinks));

            // The group type becomes the section header text shown by the adapter.
            linkList.add(new Pair<String, List<UsefulLinksObject>>(linkListObj.type.toString(), linksArray));
        }

        return linkList;
    }
}
