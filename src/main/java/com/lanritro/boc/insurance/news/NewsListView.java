/*
 * Provides the news list screen as a custom layout that loads its own data: on construction it
 * sets up the navigation bar and list, then starts a background task that fetches JSON from
 * Constant.NEWS_LIST_API. The task shows the progress bar, turns the "news" array into News
 * objects with Gson, and puts a new adapter over the result. Menu-button taps and item taps go to
 * a NewsListViewListener when one has been set and are ignored otherwise.
 */
package com.lanritro.boc.insurance.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.custom.CustomNetworkAsyncTask;
import com.lanritro.boc.insurance.model.News;
import com.lanritro.boc.insurance.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsListView extends RelativeLayout {
    /**
     * Stays null until setNewsListViewListener is called; both click handlers check it before
     * calling out.
     */
    private NewsListViewListener mNewsListViewListener;

    private Context mContext;
    /**
     * Starts empty, so the first adapter shows no rows until the fetch completes; the task
     * replaces this list rather than filling it.
     */
    private List<News> mNewsList = new ArrayList<>();
    private ProgressBar mProgressBar;
    private ListView mNewsListView;
    private NewsListAdapter mAdapter;

    public NewsListView(Context context) {
        super(context);
        init(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so a view built from XML and one built in code are set up
     * the same way. Inflating with this as root attaches the layout's children to this
     * RelativeLayout, which is what lets the findViewById calls below find them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.grouped_list_layout, this);

        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle(R.string.news_and_promotion);
        navigationBar.setLeftButton(R.drawable.button_menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewsListViewListener != null) mNewsListViewListener.menuButtonDidClick(NewsListView.this);
            }
        });

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mNewsListView = (ListView) findViewById(R.id.list_view);
        mNewsListView.setScrollingCacheEnabled(true);
        mNewsListView.setDivider(null);
        mNewsListView.setDividerHeight(0);
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the current mAdapter, which the task may have replaced, so the
                // position maps into the latest list.
                News news = (News)mAdapter.getItem(position);
                if (mNewsListViewListener != null) mNewsListViewListener.newsDidClick(NewsListView.this, news);
            }
        });

        // Attached at once so the list already has an adapter before the network result arrives.
        mAdapter = new NewsListAdapter(mContext, mNewsList);
        mNewsListView.setAdapter(mAdapter);

        NewsListTask task = new NewsListTask(mContext);
        // getNetworkContent reads only the first parameter, the API URL; the two nulls are passed
        // along unread.
        task.execute(Constant.NEWS_LIST_API, null, null);
    }

    public void setNewsListViewListener(NewsListViewListener newsListViewListener) {
        mNewsListViewListener = newsListViewListener;
    }

    public static interface NewsListViewListener {
        public void menuButtonDidClick(NewsListView newsListView);
        public void newsDidClick(NewsListView newsListView, News item);
    }

    /**
     * Non-static inner class so its callbacks can reach this view's progress bar, list and
     * adapter; getNetworkContent builds the list and onPostExecute applies it to the screen.
     */
    class NewsListTask extends CustomNetworkAsyncTask<String, Void, List<News>> {
        public NewsListTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.setProgressBar(mProgressBar, true);
        }

        @Override
        protected void onPostExecute(List<News> list) {
            super.onPostExecute(list);

            // A null result keeps the current list and adapter on screen; the progress bar is
            // hidden either way.
            if (list != null) {
                mNewsList = list;
                // A new adapter is built because the old one holds the previous list object, which
                // this assignment does not change.
                mAdapter = new NewsListAdapter(mContext, mNewsList);
                mNewsListView.setAdapter(mAdapter);
            }

            Utils.setProgressBar(mProgressBar, false);
        }

        @Override
        protected List<News> getNetworkContent(String... params) {
            Gson gson = new Gson();
            List<News> list = new ArrayList<>();
            JsonObject jsonObject = (JsonObject) Utils.IO.getJsonData(params[0], new JsonObject());
            // A failed request or an answer without news gives an empty list.
            JsonArray jsonArray = jsonObject == null ? null : (JsonArray) jsonObject.get("news");

            // The null check sits in the loop condition, so a missing array skips the loop and
            // returns the empty list; an array of three objects gives three News in the same
            // order.
            for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                JsonObject newsObject = (JsonObject) jsonArray.get(i);
                // Gson maps each object's members onto News fields by name.
                News news = gson.fromJson(newsObject, News.class);
                list.add(news);
            }

            return list;
        }
    }
}
