/*
 * Displays a photo loaded from a file path and lets the user ask for its deletion. The caller
 * passes the path and a numeric id. Pressing the delete button returns that id as the result code,
 * so the caller can tell which photo to remove. Back navigation finishes without setting a result.
 */
package com.lanritro.boc.insurance.reportclaim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.constant.Constant;
import com.lanritro.boc.insurance.custom.CustomNavigationBar;
import com.lanritro.boc.insurance.utils.Utils;

public class ShowPhotoActivity extends Activity {
    private ImageView mImageView;
    private int photoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_photo);

        String image = getIntent().getStringExtra(Constant.IMAGE);
        // Defaults to 0 when the caller supplies no id.
        photoId = getIntent().getIntExtra(Constant.ID, 0);
        mImageView = (ImageView) findViewById(R.id.photo);
        // The file path is turned into a drawable and passed through the resize helper with 800 by
        // 800 bounds before it becomes the view's background.
        mImageView.setBackgroundDrawable(Utils.Image.resizeBitmap(Drawable.createFromPath(image), 800, 800));

        CustomNavigationBar navigationBar = (CustomNavigationBar) findViewById(R.id.navigation);
        navigationBar.setTitle(R.string.report_claim);
        navigationBar.setRightButton(R.drawable.button_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(photoId, intent);
                finish();
                overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out);
    }
}
