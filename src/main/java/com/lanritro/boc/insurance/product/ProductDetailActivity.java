/*
 * Hosts the detail view of one insurance product: the Insurance passed as a serializable extra
 * under HomePageActivity.PRODUCT goes to an OnLineInsuranceView, which is filled with addContent
 * and added to the product_detail layout. When an activity started from here returns result code
 * 3, this activity returns 3 to its own caller and finishes, so that code travels back up the
 * chain of screens.
 */
package com.lanritro.boc.insurance.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanritro.boc.insurance.HomePageActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.OnLineInsuranceView;
import com.lanritro.boc.insurance.model.Insurance;

public class ProductDetailActivity extends Activity {
    private final static String TAG = "ProductDetailActivity";
    private LinearLayout mProductDetailLayout;
    private OnLineInsuranceView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_detail_view);

        Intent intent = getIntent();
        // Final so the value can be captured by inner classes; it is passed straight into
        // OnLineInsuranceView.
        final Insurance product = (Insurance) intent.getSerializableExtra(HomePageActivity.PRODUCT);

        mProductDetailLayout = (LinearLayout)findViewById(R.id.product_detail);
        mContent = new OnLineInsuranceView(this, product);
        mContent.addContent();
        mProductDetailLayout.addView(mContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("ProductDetailActivity:"+resultCode);
        // pass result code 3 on to the caller and close
        if (resultCode == 3) {
            // The empty Intent carries no data, only the code matters;
            // ProductGridViewSimpleAdapter starts this activity with request code 3 and so
            // receives it. Any other result code is ignored and this activity stays open.
            Intent intent = new Intent();
            setResult(3, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }

}
