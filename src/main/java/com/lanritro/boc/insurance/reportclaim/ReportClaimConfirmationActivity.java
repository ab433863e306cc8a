/*
 * Shows the claim reference passed in by the caller as a confirmation message, and closes only
 * through the submit button, handing result code 9 back to the caller. The reference is read from
 * the launching intent and formatted into a string resource, and the screen view is then reported
 * to analytics.
 */
package com.lanritro.boc.insurance.reportclaim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanritro.boc.insurance.HomePageActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.utils.Utils;

public class ReportClaimConfirmationActivity extends Activity {
    private Button mSubmitButton;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_claim_confirmation);
        // Read under the key the home page defines, so the caller must put the reference there
        // before starting this screen.
        String reference = getIntent().getStringExtra(HomePageActivity.REFERENCE_NO);
        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation);
        navigationBar.setTitle(R.string.report_claim);

        mTextView = (TextView) findViewById(R.id.report_claim_description);
        mSubmitButton = (Button) findViewById(R.id.submit);
        mTextView.setText(String.format(getString(R.string.report_claim_confirmation), reference));
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 9 with an empty intent is the only signal the caller gets; it
                // carries no data.
                setResult(9, intent);
                finish();
                ReportClaimConfirmationActivity.this.overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
            }
        });


        Utils.googleAnalyticsSendView(this, "Report Claim Confirmation");
    }

    // Back navigation is disabled; the screen is left only through the submit button.
    @Override
    public void onBackPressed() {
    }

}
