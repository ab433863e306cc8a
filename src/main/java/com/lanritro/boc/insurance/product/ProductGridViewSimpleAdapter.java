/*
 * Feeds a grid of insurance products, where each data entry is a map holding an icon Drawable, a
 * title and an Insurance under HomePageActivity keys. getView binds these to a recycled row's
 * image button and text view. Tapping the button either opens the product's external URL in a
 * browser or starts ProductDetailActivity for a result, chosen by the product's purchasable type,
 * its URL and the grid type given to the constructor.
 */
package com.lanritro.boc.insurance.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanritro.boc.insurance.HomePageActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.model.Insurance;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductGridViewSimpleAdapter extends BaseAdapter {

    /**
     * Each map must hold PRODUCT_IMAGE as a Drawable, PRODUCT_TITLE as a String and PRODUCT as an
     * Insurance, because getView casts each one unchecked; the constructor replaces this initial
     * empty list with its argument.
     */
    private ArrayList<HashMap<String,Object>> mDataList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Grid type compared with HomePageActivity.AGENT_BROKER_INSURANCE when a product is tapped.
     */
    private int mProductType;
    private LayoutInflater mInflater;

    public ProductGridViewSimpleAdapter(Activity a, ArrayList<HashMap<String, Object>> dataList, int type) {
        mDataList = dataList;
        mActivity = a;
        mProductType = type;
        mInflater = LayoutInflater.from(mActivity);
    }

    public int getCount() {
        return mDataList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's two child views in its tag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageButton imageButton;
        public TextView textView;
    }

    class OnClickProductListener implements View.OnClickListener {
        Insurance product;

        public OnClickProductListener(Object p){
            product = (Insurance) p;
        }

        @Override
        public void onClick(View v) {
            // Universal Voyage products with an http(s) external URL open in the browser, except
            // when the grid type is AGENT_BROKER_INSURANCE.
            if (product.getPurchasableType().equalsIgnoreCase(Constant.PURCHASABLE_TYPE_UNIVERSAL_VOYAGE) &&
                    product.getExternalWebviewUrl().startsWith("http") && (mProductType != HomePageActivity.AGENT_BROKER_INSURANCE)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getExternalWebviewUrl()));
                mActivity.startActivity(browserIntent);
            }
            else {
                // Reached by every other product, including a Universal Voyage one whose URL does
                // not start with "http"; a URL starting with "https" also counts as "http".
                // Request code 3 is the code ProductDetailActivity passes back before it closes.
                Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                intent.putExtra(HomePageActivity.PRODUCT, product);
                mActivity.startActivityForResult(intent, 3);
                mActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }

        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.product_list_item, null);

            holder.imageButton = (ImageButton)convertView.findViewById(R.id.imageButton);
            holder.textView = (TextView)convertView.findViewById(R.id.textView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, Object> mapObjects = mDataList.get(position);
        Drawable iconBD = (Drawable)mapObjects.get(HomePageActivity.PRODUCT_IMAGE);
        holder.imageButton.setBackgroundDrawable(iconBD);
        // A new listener is made on each bind, so a recycled button always opens the product now
        // at this position, not the one it showed before.
        holder.imageButton.setOnClickListener(new OnClickProductListener(mapObjects.get(HomePageActivity.PRODUCT)));
        holder.textView.setText((String)mapObjects.get(HomePageActivity.PRODUCT_TITLE));

        return convertView;
    }
}
