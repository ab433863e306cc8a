package com.lanritro.boc.insurance;

import android.widget.PopupWindow;

import com.lanritro.boc.insurance.constant.Constant;

import java.util.List;

/**
 * The online flow that extends a bought insurance; it keeps one popup of its own.
 */
public class ExtendInsuranceOnlineFlowActivity extends NewInsuranceOnlineFlowActivity {

    /**
     * Hides the parent's static field: code that names this class uses this popup.
     */
    public static PopupWindow sPopupWindow;

    @Override
    protected List<String> getFlowUrls() {
        return Constant.URLS_FOR_EXTEND_INSURANCE_API;
    }
}
