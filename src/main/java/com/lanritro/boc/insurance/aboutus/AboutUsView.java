/*
 * Builds the About Us panel: it inflates its layout, renders an HTML description string, then
 * loads office groups from the bundled offices.json asset and writes them into fixed
 * CustomCompanyInfoView slots. Data flows from the asset through Gson into an ordered list of
 * Branch objects, which init reads by position. The first group fills one slot, the second four
 * and the third two. Within a group, only the first slot gets the group's type as its title and
 * the rest get an empty title, so the label shows once per group.
 */
package com.lanritro.boc.insurance.aboutus;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomCompanyInfoView;
import com.lanritro.boc.insurance.model.Branch;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AboutUsView extends RelativeLayout {

    /**
     * Kept so getOfficesData can reach the asset manager after init has stored it.
     */
    private Context mContext;

    public AboutUsView(Context context, AttributeSet attrs,

                       int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AboutUsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AboutUsView(Context context) {
        super(context);

        init(context);
    }

    /**
     * All three constructors route here, so inflation and data binding happen once per instance
     * however the view is created.
     */
    private void init(Context context) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.about_us_layout, this);

        TextView descriptionTextView = (TextView) findViewById(R.id.about_us_description_text_view);
        String descriptionString = mContext.getResources().getString(R.string.about_us_description);
        // Html.fromHtml turns markup in the string resource into styled text instead of showing
        // the tags literally.
        descriptionTextView.setText(Html.fromHtml(descriptionString));

        Log.d("Input", "Start get data");
        // Runs synchronously during construction, so every slot below is filled before the view is
        // first shown.
        List<Branch> officeList = getOfficesData();
        Log.d("Input", "End get data");
        // Group positions are fixed: index 0 feeds the head-office slot, index 1 the branch slots
        // and index 2 the other-office slots.
        Branch branch = officeList.get(0);
        CustomCompanyInfoView boc_headoffice_info_view  = (CustomCompanyInfoView) findViewById(R.id.office_info_view);
        boc_headoffice_info_view.build(branch.type.toString(), branch.offices[0]);

        // The second group drives four slots, so its offices array needs at least four entries or
        // the indexing throws ArrayIndexOutOfBoundsException.
        branch = officeList.get(1);
        CustomCompanyInfoView branch_office1_info_view = (CustomCompanyInfoView) findViewById(R.id.branch_office1_info_view);
        branch_office1_info_view.build(branch.type.toString(), branch.offices[0]);

        CustomCompanyInfoView branch_office2_info_view = (CustomCompanyInfoView) findViewById(R.id.branch_office2_info_view);
        branch_office2_info_view.build("", branch.offices[1]);

        CustomCompanyInfoView branch_office3_info_view = (CustomCompanyInfoView) findViewById(R.id.branch_office3_info_view);
        branch_office3_info_view.build("", branch.offices[2]);

        CustomCompanyInfoView branch_office4_info_view = (CustomCompanyInfoView) findViewById(R.id.branch_office4_info_view);
        branch_office4_info_view.build("", branch.offices[3]);

        // The third group drives two slots and needs at least two offices.
        branch = officeList.get(2);
        CustomCompanyInfoView other_office1_info_view  = (CustomCompanyInfoView) findViewById(R.id.other_office1_info_view);
        other_office1_info_view.build(branch.type.toString(), branch.offices[0]);
        CustomCompanyInfoView other_office2_info_view  = (CustomCompanyInfoView) findViewById(R.id.other_office2_info_view);
        other_office2_info_view.build("", branch.offices[1]);
    }

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes the bytes with
     * the platform default charset.
     */
    static public String inputStream2String(InputStream in) throws IOException {
        int dataAvailable = in.available();
        byte[] bytes = new byte[dataAvailable];
        in.read(bytes);
        return new String(bytes);
    }

    /**
     * Expects a top-level JSON object whose "branches" array holds the groups; the returned list
     * keeps the array order, which init depends on.
     */
    private List<Branch> getOfficesData() {
        Gson gson = new Gson();
        AssetManager assetManager = mContext.getAssets();
        String jsonString = null;
        Log.d("Input","Reading Text");
        // try-with-resources closes the asset stream; an exception while opening or reading is
        // caught and leaves jsonString null.
        try (InputStream is = assetManager.open("offices.json")) {
            jsonString = inputStream2String(is);
            Log.d("Input","Finished Reading Text");
        } catch (Exception e) {

        }
        JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
        JsonArray officesJsonArray = (JsonArray) jsonObject.get("branches");

        List<Branch> branchesList = new ArrayList<>();

        for (int i=0; i<officesJsonArray.size();i++){
            // Gson binds each array element to Branch by matching JSON keys to field names.
            Branch branch = gson.fromJson( officesJsonArray.get(i) , Branch.class);
            branchesList.add(branch);
        }
        return branchesList;
    }
}
