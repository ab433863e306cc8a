package com.welmenix.insurance.bean;

/**
 * The logged-in member shown at the top of My zone.
 */
public class MemberInfo {
    /**
     * Fields left unset stay null; the getters return them unchanged.
     */
    public String email;
    public String userName;
    public String fileName;

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }

    public String getFileName() {
        return fileName;
    }
}
