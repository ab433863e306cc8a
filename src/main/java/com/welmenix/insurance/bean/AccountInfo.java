package com.welmenix.insurance.bean;

/**
 * The account a touch-ID verify code is sent for.
 */
public class AccountInfo {
    public String phone;

    /**
     * Returns the field as it stands: null when no phone was set.
     */
    public String getPhone() {
        return phone;
    }
}
