package com.selmedor.dynamic.base;

/**
 * Return codes of the gateway's ContentResponse (rtnCode) that the response callbacks branch on.
 */
public enum ResultCode {
    SUCCESS("000000"),
    NODATA("100001");

    /**
     * The codes are compared as strings, so the leading zeros are part of each code.
     */
    public final String code;

    ResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
