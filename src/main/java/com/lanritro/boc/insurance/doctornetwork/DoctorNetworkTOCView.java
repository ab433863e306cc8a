/*
 * A compound view that inflates the doctor network terms layout into itself and reports a press of
 * its agree button to a listener. All three constructors run init, so the layout and click handler
 * exist however the view is created. DoctorSearchView's listener stores the agreement and removes
 * this view.
 */
package com.lanritro.boc.insurance.doctornetwork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanritro.boc.insurance.R;

public class DoctorNetworkTOCView extends RelativeLayout
{	
	private Context mContext;
	
	private Button mAgreeButton;
	
	/**
	 * Single callback for the agree press. It passes this view so the receiver can remove exactly
	 * this instance.
	 */
	public interface DoctorNetworkTOCListener
	{
		public void doctorNetworkTOCDidAgree(DoctorNetworkTOCView doctorNetworkTOCView);
	}
	private DoctorNetworkTOCListener mDoctorNetworkTOCListener;

	private void init(Context context)
	{
		mContext = context;
		
		// Because this view is the root and is attached, the inflated children are added directly
		// under this RelativeLayout.
		LayoutInflater.from(context).inflate(R.layout.doctor_network_toc_layout, this);
		
		mAgreeButton = (Button)findViewById(R.id.agree_button);
		mAgreeButton.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{
				// With no listener set, pressing agree does nothing and the view stays on screen.
				if(mDoctorNetworkTOCListener != null)
					mDoctorNetworkTOCListener.doctorNetworkTOCDidAgree(DoctorNetworkTOCView.this);				
			}
		});
	}
	
	public DoctorNetworkTOCView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public DoctorNetworkTOCView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public DoctorNetworkTOCView(Context context)
	{
		super(context);
		init(context);
	}
	
	/**
	 * The listener can be set after construction, since the click handler reads the field at click
	 * time.
	 */
	public void setDoctorNetworkTOCListener(DoctorNetworkTOCListener doctorNetworkTOCListener)
	{
		mDoctorNetworkTOCListener = doctorNetworkTOCListener;
	}
}
