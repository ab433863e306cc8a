/*
 * Builds the electronic cards screen: a navigation bar with a menu button, and a list of the files
 * found in the e-card directory. getData scans the directory once while the view is built. The
 * same mData list backs both the adapter and the click handler, so a tapped position maps to the
 * file shown there, which Utils.openLocalPdf then opens.
 */
package com.lanritro.boc.insurance.ecard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ECardView extends RelativeLayout {
    private Context mContext;
    private Activity mActivity;
    private ArrayList<HashMap<String,String>> mData;

    /**
     * selectMenuListener goes to the navigation bar's left button; activity is kept for opening
     * files.
     */
    public ECardView(Context context, Activity activity, View.OnClickListener selectMenuListener) {
        super(context);
        init(context,activity,selectMenuListener);
    }

    private void init(Context context, Activity activity, View.OnClickListener selectMenuListener){
        mContext = context;
        mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.activity_form_category_list, this);

        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        Utils.setProgressBar(progressBar, true);

        CustomNavigationBar navigationBar = (CustomNavigationBar) this.findViewById(R.id.navigation_bar);

        navigationBar.setTitle(R.string.electronic_cards);
        navigationBar.setLeftButton(R.drawable.button_menu, selectMenuListener);

        ListView listView = (ListView) this.findViewById(R.id.form_category_listview);

        // Read once here; files added later appear only in a newly built view.
        mData = getData();

        SimpleListViewAdapter simpleListViewAdapter = new SimpleListViewAdapter(mContext,mData);
        listView.setAdapter(simpleListViewAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String,String> data = mData.get(position);
                // The "file_path" key must match the one getData writes.
                String filePath = data.get("file_path");
                Utils.openLocalPdf(mActivity,filePath,mContext);
            }
        });

        Utils.setProgressBar(progressBar, false);
    }

    private ArrayList<HashMap<String,String>> getData(){
        ArrayList<HashMap<String,String>> data = new ArrayList<>();
        String pdfPath = Constant.E_CARDS_DIRECTORY;
        File file = new File(pdfPath);
        // listFiles gives null when the path is not a readable directory, which leaves the list
        // empty; the order of the files it returns is not fixed.
        File [] fileList = file.listFiles();
        if (fileList != null){
            for (int i=0;i<fileList.length;i+=1){
                String fileName = fileList[i].getName();
                String filePath = fileList[i].getPath();
                HashMap<String,String> map = new HashMap<>();
                // file_name is shown by SimpleListViewAdapter and file_path is used when a row is
                // tapped.
                map.put("file_name",fileName);
                map.put("file_path",filePath);
                data.add(map);
            }
        }

        return data;
    }

}
