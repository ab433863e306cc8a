/*
 * Search input with a clear icon. The icon is shown only while the field holds text, and tapping
 * it empties the field, refocuses it and hides itself. Callers can read or set the text, set a
 * hint, or attach an editor-action listener for the keyboard action.
 */
package com.lanritro.boc.insurance.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.R;

public class CustomSearchBox extends RelativeLayout{
    private EditText mEditText;
    private ImageView mSearchClose;

    public CustomSearchBox(Context context) {
        super(context);
        initUI(context);
    }

    public CustomSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomSearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Called from every constructor. The layout id comes from the overridable getLayoutId, so any
     * subclass layout must still provide search_input and search_close.
     */
    private void initUI(Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(getLayoutId(), this, true);

        mEditText = (EditText)findViewById(R.id.search_input);
        // The watcher can refer to mSearchClose before it is assigned below because it fires only
        // on later text changes.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon shows while any text remains.
                if(s.length() == 0){
                    mSearchClose.setVisibility(View.GONE);
                } else {
                    mSearchClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchClose = (ImageView)findViewById(R.id.search_close);
        mSearchClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
                mEditText.requestFocus();
                mSearchClose.setVisibility(View.GONE);
            }
        });
        // Starts hidden because the field is empty when created.
        mSearchClose.setVisibility(View.GONE);
    }

    public void setInputText(final String keyword) {
        // Goes through the watcher, so a non-empty keyword shows the clear icon.
        mEditText.setText(keyword);
    }

    public void setSearchEditTextOnEditorActionListener(final TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }
    
    public void setSearchBoxHintsText(int resId){
        mEditText.setHint(resId);
    }

    /**
     * Override to inflate a different layout. It is called during construction, before subclass
     * fields are initialized.
     */
    protected int getLayoutId() {
        return R.layout.search_box;
    }
}
