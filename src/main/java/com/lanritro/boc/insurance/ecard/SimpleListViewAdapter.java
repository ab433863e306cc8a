/*
 * Backs a list of maps, showing each map's "file_name" value as one row with a rounded top, middle
 * or bottom background chosen by position.
 */
package com.lanritro.boc.insurance.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleListViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HashMap<String,String>> mData;

    public SimpleListViewAdapter(Context context, ArrayList<HashMap<String,String>> data){
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // mData must not be null; it is the caller's list rather than a copy, so changes to it
        // show after notifyDataSetChanged.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemLayout;
        // Recycled rows are reused as they are, so the background and text are set again below on
        // every call.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemLayout = (LinearLayout) inflater.inflate(R.layout.list_view_item, null);
        }
        else {
            itemLayout = convertView;
        }
        // Example with three rows: 0 gets top, 1 middle, 2 bottom; a single row takes only the top
        // background because position 0 is checked first.
        if (position == 0){
            itemLayout.setBackgroundResource(R.drawable.background_view_rounded_top);
        }
        else if(position == mData.size()-1){
            itemLayout.setBackgroundResource(R.drawable.background_view_rounded_bottom);
        }
        else{
            itemLayout.setBackgroundResource(R.drawable.background_view_rounded_middle);
        }
        TextView textView = (TextView) itemLayout.findViewById(R.id.text_view);
        // The raw HashMap cast works because getItem returns the map stored at that position.
        HashMap data = (HashMap) this.getItem(position);
        String fileName = (String) data.get("file_name");
        textView.setText(fileName);
        return itemLayout;
    }
}
