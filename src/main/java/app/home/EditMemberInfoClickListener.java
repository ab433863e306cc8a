/*
 * Opens the popu_photochange image picker anchored at img_edit_member_info on the MyZoneFragment,
 * but only while ImagePickerDialog.isClickAllowed() returns true.
 */
package app.home;

import android.view.View;

import app.common.ImagePickerDialog;

import com.lanritro.boc.insurance.R;

public class EditMemberInfoClickListener implements View.OnClickListener {
    public final MyZoneFragment fragment;

    public EditMemberInfoClickListener(MyZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ImagePickerDialog.isClickAllowed()) {
            // The null callback means no ValueCallback goes to the picker, unlike
            // HomeFileChooserCallback, which passes the web page's callback.
            fragment.showImagePicker(R.id.img_edit_member_info, R.layout.popu_photochange, null);
        }
    }
}
