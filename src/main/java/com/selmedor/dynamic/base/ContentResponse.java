/*
 * Generic serializable response envelope carrying an access token, a return code and a return
 * message as strings, a payload of caller-chosen type T and a list of Function entries. All fields
 * are public and start null until set directly or through their setters.
 */
package com.selmedor.dynamic.base;

import java.util.List;

public class ContentResponse<T> extends RootRsp {

    public String accessToken;

    public T content;

    /**
     * No default list is assigned, so callers must handle null when the response did not set it.
     */
    public List<Function> functions;

    /**
     * Kept as a String, so callers compare return codes as text rather than numbers.
     */
    public String rtnCode;

    public String rtnMsg;

    public ContentResponse() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public T getContent() {
        return content;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }
}
