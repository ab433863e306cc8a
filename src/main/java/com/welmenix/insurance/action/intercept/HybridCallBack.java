/*
 * Hooks that HybridUtil calls while it handles a request: url, action name, raw and rebuilt
 * params. Only errorMsg must be implemented.
 */
package com.welmenix.insurance.action.intercept;

public abstract class HybridCallBack {

    public void getUrl(String url){

    }

    public void getActionName(String methodName){

    }

    public void getOldParams(String oldParams){

    }
    public void getNewParams(String newParams){

    }

    public abstract void errorMsg(Exception e);
}
