/*
 * Static accessor that returns the DynamicApplication.instance field as it is at call time.
 */
package app.util;

import com.selmedor.dynamic.DynamicApplication;

public class ApplicationHolder {

    public static DynamicApplication getInstance() {
        return DynamicApplication.instance;
    }
}
