/*
 * Navigation bar that inflates its own layout holding a left button, a title, a right button and a
 * selector image, then configures them from XML attributes at construction and through setters
 * afterwards. Each button setter supplies the image and the click listener together and also makes
 * that button visible. The separate visibility setters can hide or show a button again later.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;

public class CustomNavigationBar extends RelativeLayout {

    private Context mContext;

    private ImageButton mLeftButton;
    private TextView mTitleView;
    private ImageButton mRightButton;

    private ImageView mSelectorImageView;

    public CustomNavigationBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Shared by all three constructors. The child lookups depend on the inflate call coming first,
     * since findViewById searches the views just attached to this layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyles) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.custom_navigation_bar, this);

        mLeftButton = (ImageButton)findViewById(R.id.navigation_bar_left_button);
        mTitleView = (TextView)findViewById(R.id.title_view);
        mRightButton = (ImageButton)findViewById(R.id.navigation_bar_right_button);
        mSelectorImageView = (ImageView)findViewById(R.id.selector_image_view);
        if (attrs != null) {
            TypedArray attrArrays = context.obtainStyledAttributes(attrs, R.styleable.CustomNavigationBar, defStyles, 0);
            // Indices follow the attribute order of the CustomNavigationBar styleable. Index 0 is
            // read as the title text and index 1 as a flag that shows the selector image, which
            // stays hidden when the flag is absent. Without attrs, as when the bar is built in
            // code, the layout's own title and selector visibility remain.
            String title = attrArrays.getString(0);
            mTitleView.setText(title);

            if(attrArrays.getBoolean(1, false)){
                mSelectorImageView.setVisibility(VISIBLE);
            } else {
                mSelectorImageView.setVisibility(GONE);
            }

            attrArrays.recycle();
        }
    }

    public void setLeftButton(int imageSource, OnClickListener onClickListener) {
        mLeftButton.setImageResource(imageSource);
        mLeftButton.setOnClickListener(onClickListener);
        mLeftButton.setVisibility(VISIBLE);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE, which is passed
     * straight through.
     */
    public void setLeftButtonVisible(int visible) {
        mLeftButton.setVisibility(visible);
    }

    public void setTitle(int titleResId) {
        mTitleView.setText(titleResId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setRightButton(int imageSource, OnClickListener onClickListener) {
        mRightButton.setImageResource(imageSource);
        mRightButton.setOnClickListener(onClickListener);
        mRightButton.setVisibility(VISIBLE);
    }

    public void setRightButtonVisible(int visible) {
        mRightButton.setVisibility(visible);
    }
}
