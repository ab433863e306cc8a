/*
 * Feeds the home page's horizontal advertisement strip and decides what a tap on each ad opens.
 * The activity fills the lists before the strip is shown. addDrawableItem and addNews append one
 * entry each. The three setters replace the purchase-type, static-flag and URL lists with the
 * caller's own lists. getView and each tap listener read every list at the same position, so all
 * five lists must line up entry by entry with the news list. A travel insurance tap first fetches
 * the product through TravelInsuranceTask and only then opens its detail screen.
 */
package com.lanritro.boc.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.model.Insurance;
import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.news.NewsDetailActivity;
import com.lanritro.boc.insurance.product.ProductDetailActivity;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items of the home page's advertisement strip. The lists are parallel, one entry per
 * advertisement: its image ("image", null for a static ad), its news ("id"), its purchase type,
 * whether it is static, and its external page. Each item handles its own tap.
 */
public class AdvertisementHorizontalListViewAdapter extends BaseAdapter {

    /**
     * The context given to the constructor must be a HomePageActivity, or the cast fails; taps use
     * it to start screens and to drive its menu.
     */
    private final HomePageActivity mActivity;
    private final LayoutInflater mInflater;
    private final List<Drawable> mDrawableList = new ArrayList<Drawable>();
    private final List<News> mNewsList = new ArrayList<News>();
    /**
     * Not final: the setters store the caller's list itself, so later changes the caller makes to
     * it are seen here.
     */
    private ArrayList<String> mPurchaseTypeList = new ArrayList<String>();
    private ArrayList<Boolean> mIsStaticList = new ArrayList<Boolean>();
    private ArrayList<String> mExternalWebviewUrlList = new ArrayList<String>();

    public AdvertisementHorizontalListViewAdapter(Context context) {
        mActivity = (HomePageActivity) context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only the "image" key is read; a map without it adds null, and getView then clears that row's
     * image.
     */
    public void addDrawableItem(Map<String, Drawable> item) {
        mDrawableList.add(item.get("image"));
    }

    /**
     * The "id" key holds the News object itself, and each call adds one row, because getCount
     * counts this list.
     */
    public void addNews(Map<String, News> item) {
        mNewsList.add(item.get("id"));
    }

    public void setPurchaseTypeList(ArrayList<String> purchaseTypeList) {
        mPurchaseTypeList = purchaseTypeList;
    }

    public void setIsStaticList(ArrayList<Boolean> isStaticList) {
        mIsStaticList = isStaticList;
    }

    public void setExternalWebviewUrlList(ArrayList<String> externalWebviewUrlList) {
        mExternalWebviewUrlList = externalWebviewUrlList;
    }

    @Override
    public int getCount() {
        // The count comes from the news list alone; any other list shorter than this makes getView
        // or onClick throw IndexOutOfBoundsException.
        return mNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only newly inflated views get the fixed ad size; recycled views keep the size they were
        // given when first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.advertisement_item, parent, false);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(HomePageActivity.sAdvertisementImageWidth,
                    HomePageActivity.sAdvertisementImageHeight));
        }
        News news = mNewsList.get(position);
        // A static ad has no image of its own: it shows its news' short description instead.
        boolean isStatic = mIsStaticList.get(position);
        // Both the image and the description are set on every bind, whatever the static flag; a
        // recycled view therefore never shows the previous row's content, and visibility picks
        // which one is seen.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.advertisement_image);
        imageView.setImageDrawable(mDrawableList.get(position));
        imageView.setVisibility(isStatic ? View.GONE : View.VISIBLE);
        TextView descriptionView = (TextView) convertView.findViewById(R.id.advertisement_description);
        descriptionView.setText(Html.fromHtml(news.getShortDescription()));
        descriptionView.setVisibility(isStatic ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.advertisement_title)).setText(news.getTitle());
        // A new listener is set on every bind so a recycled view taps through to its current
        // position, not the position of an earlier row.
        convertView.setOnClickListener(new OnAdvertisementClickListener(position));
        return convertView;
    }

    /**
     * An ad with an external page opens it in the browser; a travel insurance ad opens that
     * product; an ad for another purchasable type opens the online insurance list; any other ad
     * opens its news.
     */
    class OnAdvertisementClickListener implements View.OnClickListener {
        private final int mPosition;

        OnAdvertisementClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The URL is checked first, so an ad with an http URL opens the browser even if it
            // also has a purchase type.
            String url = mExternalWebviewUrlList.get(mPosition);
            String purchaseType = mPurchaseTypeList.get(mPosition);
            // A null or non-http URL falls through to the purchase-type checks.
            if (url != null && Utils.isHttpUrl(url)) {
                Utils.startExternalApp(mActivity, url);
            } else if (Constant.TRAVEL_INSURANCE.equals(purchaseType)) {
                new TravelInsuranceTask(mActivity).execute();
            } else if (purchaseType != null && !purchaseType.isEmpty()) {
                // The list page toggles the menu when it opens; marking the menu as open makes
                // that toggle leave it closed.
                mActivity.mIsExpanded = true;
                // A null or empty purchase type skips this branch and opens the news instead.
                mActivity.performSliding(HomePageActivity.ONLINE_INSURANCE);
            } else {
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                // The row's News object goes to the detail screen as the extra, taken from the
                // same position as the tap.
                intent.putExtra(NewsDetailActivity.NEWS_DETAIL_NEWS_KEY, mNewsList.get(mPosition));
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        }
    }

    /**
     * Fetches the travel insurance product through CustomNetworkAsyncTask, then opens its detail
     * screen with the result.
     */
    class TravelInsuranceTask extends CustomNetworkAsyncTask<Void, Void, Insurance> {

        TravelInsuranceTask(Context context) {
            super(context);
        }

        @Override
        protected Insurance getNetworkContent(Void... params) {
            // The returned insurance is passed to onPostExecute; a null result means no screen
            // opens.
            return HomePageActivity.getTravelInsurance();
        }

        @Override
        protected void onPostExecute(Insurance insurance) {
            // The base handling runs before the null check, so it also runs when the fetch
            // returned nothing.
            super.onPostExecute(insurance);
            if (insurance != null) {
                Intent intent = new Intent(mActivity, ProductDetailActivity.class);
                intent.putExtra(HomePageActivity.PRODUCT, insurance);
                // Started for a result with request code 3, so the answer comes back to the home
                // page activity.
                mActivity.startActivityForResult(intent, 3);
                mActivity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        }
    }
}
