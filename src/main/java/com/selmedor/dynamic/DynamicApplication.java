/*
 * Android Application that keeps the running instance in a static field and starts the SDK when
 * the process is created.
 */
package com.selmedor.dynamic;

import android.app.Application;

import lib.sdk.core.init.SdkInitializer;

public class DynamicApplication extends Application {

    public static DynamicApplication instance = null;

    public static DynamicApplication getInstance() {
        return instance;
    }

    private void initSdk() {
        SdkInitializer.getInstance().init("DYNAMIC_NAME");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk, so getInstance() already returns this object during SDK
        // initialization; before onCreate runs it returns null.
        instance = this;
        initSdk();
    }

    private void cleanup() {

    }

}
