/*
 * Shows one office's contact card: a title, the office name, and four rows for address, phone/fax,
 * email and website. Tapping a row hands the value to another app: a map screen, the dialler, an
 * email chooser or a browser. The constructors only store the context. The card is empty until
 * build() is called, which inflates the layout, fills the rows and attaches the tap handlers.
 */
package com.lanritro.boc.insurance.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritro.boc.insurance.MapActivity;
import com.lanritro.boc.insurance.R;
import com.lanritro.boc.insurance.model.Office;

public class CustomCompanyInfoView extends RelativeLayout {

	/**
	 * Kept because the tap handlers start their activities from this context.
	 */
	private Context mContext;
	private RelativeLayout mAddressRowLayout, mPhoneRowLayout, mEmailRowLayout,
			mWebsiteRowLayout;
	private Office mOffice;

	public CustomCompanyInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CustomCompanyInfoView(Context context) {
		super(context);
		mContext = context;
	}

	public CustomCompanyInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Every row holds children with the same ids. Searching inside rowLayout, not the whole view,
	 * makes each id resolve to that row's own icon and text.
	 */
	private void setCustomInfoRow(RelativeLayout rowLayout, int iconID,
			String text) {
		ImageView iconImageView = (ImageView) rowLayout
				.findViewById(R.id.icon_image_view);
		TextView textView = (TextView) rowLayout.findViewById(R.id.text_view);

		iconImageView.setImageResource(iconID);
		textView.setText(text);
	}

	public void build(String title, final Office office) {
		// Saved so the tap handlers read the office when the row is tapped, not at build time.
		mOffice = office;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.custom_company_info, this);

		TextView titleTextView = (TextView) findViewById(R.id.title_text_view);
		TextView subtitleTextView = (TextView) findViewById(R.id.subtitle_text_view);

		mAddressRowLayout = (RelativeLayout) findViewById(R.id.address_row);
		mPhoneRowLayout = (RelativeLayout) findViewById(R.id.phone_row);
		mEmailRowLayout = (RelativeLayout) findViewById(R.id.email_row);
		mWebsiteRowLayout = (RelativeLayout) findViewById(R.id.website_row);

		// The area code is passed twice, once before the phone number and once before the fax
		// number. Both numbers therefore carry the same prefix.
		String phoneFaxString = String.format(
				mContext.getString(R.string.office_phone_fax_format),
				office.areaCode, office.phone, office.areaCode,
				office.fax);

		// An empty title hides the title view completely instead of leaving a blank line. A null
		// title would throw here.
		if (title.isEmpty())
			titleTextView.setVisibility(View.GONE);
		else {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(title);
		}

		subtitleTextView.setText(office.name.toString());

		setCustomInfoRow(mAddressRowLayout, R.drawable.contact_icon_location,
				office.address.toString());

		setCustomInfoRow(mPhoneRowLayout, R.drawable.contact_icon_tel,
				phoneFaxString);

		setCustomInfoRow(mEmailRowLayout, R.drawable.contact_icon_mail,
				office.email);

		setCustomInfoRow(mWebsiteRowLayout, R.drawable.contact_icon_website,
				office.website);

		// The four backgrounds, top, middle, middle and bottom, make the rows look like one
		// grouped box. Removing a row would need these reassigned.
		mAddressRowLayout.setBackgroundResource(R.drawable.contact_box_top);

		mPhoneRowLayout.setBackgroundResource(R.drawable.contact_box_middle);

		mEmailRowLayout.setBackgroundResource(R.drawable.contact_box_middle);

		mWebsiteRowLayout.setBackgroundResource(R.drawable.contact_box_bottom);

		mAddressRowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MapActivity.class);
				// Latitude and longitude must be numeric strings. parseFloat throws on anything
				// else, and nothing in this handler catches it.
				intent.putExtra(MapActivity.LATITUDE_KEY,
						Float.parseFloat(mOffice.latitude));
				intent.putExtra(MapActivity.LONGITUDE_KEY,
						Float.parseFloat(mOffice.longitude));
				intent.putExtra(MapActivity.MARKER_TITLE_KEY,
						mOffice.name.toString());
				intent.putExtra(MapActivity.MARKER_SNIPPET_KEY,
						mOffice.address.toString());
				mContext.startActivity(intent);
			}
		});

		mPhoneRowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Example: area code "86" with phone "12345678" gives "tel:+8612345678". With
					// area code "852", only "tel:12345678" is used.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// Local numbers are dialled without the area code
					if (mOffice.areaCode.equals("852"))
						intent.setData(Uri.parse("tel:" + mOffice.phone));
					else
						intent.setData(Uri.parse("tel:+" + mOffice.areaCode
								+ mOffice.phone));
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// If no dialler is installed, the tap only writes a log entry and the user
					// sees nothing.
					Log.e("helloandroid dialing example", "Call failed", e);
				}
			}
		});

		mEmailRowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fromParts builds the mailto address from the raw email field. The chooser lets
				// the user pick which mail app sends it.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
						.fromParts("mailto", mOffice.email, null));
				mContext.startActivity(Intent.createChooser(emailIntent,
						"Send email..."));
			}
		});

		mWebsiteRowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// A website without a scheme, or with no browser to handle it, opens nothing.
				intent.setData(Uri.parse(mOffice.website));
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("CustomCompanyInfoView", "No app for " + mOffice.website, e);
				}
			}
		});
	}
}
