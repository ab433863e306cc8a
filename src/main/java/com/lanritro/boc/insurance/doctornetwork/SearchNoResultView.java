/*
 * Inflates search_no_result_layout into itself, so the view shows that fixed layout whether it is
 * created in code or from XML.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;

public class SearchNoResultView extends RelativeLayout {
    private Context mContext;

    public SearchNoResultView(Context context) {
        super(context);
        init(context);
    }

    public SearchNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchNoResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each of the three constructors ends here after the parent constructor, so the layout is
     * added once per instance; passing this as the root attaches the inflated views directly as
     * children.
     */
    private void init(Context context) {
        mContext = context;
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.search_no_result_layout, this);
    }
}
