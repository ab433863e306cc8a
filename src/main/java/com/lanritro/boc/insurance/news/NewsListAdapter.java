/*
 * Builds each row of the news list from a News item: title and date as plain text, and the short
 * description parsed from HTML so its markup shows as styled text rather than as tags. Storage of
 * the items and the other adapter methods come from CustomSimpleListAdapter.
 */
package com.lanritro.boc.insurance.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomSimpleListAdapter;
import com.lanritro.boc.insurance.model.News;

import java.util.List;

public class NewsListAdapter extends CustomSimpleListAdapter<News> {

    public NewsListAdapter(Context context, List<News> objects) {
        super(context, objects);
    }

    @Override
    protected View getListRowView(int position, ViewGroup parent) {
        News news = (News) getItem(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the parent's layout params apply while the row is
        // returned unattached; each call inflates a fresh row.
        View row = inflater.inflate(R.layout.news_list_row, parent, false);

        TextView newsTitleTextView = (TextView) row.findViewById(R.id.news_title_text_view);
        TextView newsDateTextView = (TextView) row.findViewById(R.id.news_date_text_view);
        TextView newsDescriptionTextView = (TextView) row.findViewById(R.id.news_description_text_view);

        newsTitleTextView.setText(news.getTitle());
        newsDateTextView.setText(news.getFromDate());
        newsDescriptionTextView.setText(Html.fromHtml(news.getShortDescription()));

        return row;
    }
}
