/*
 * Subclass of fastjson TypeReference that captures ContentResponse<StartPageInfo> as the parse
 * type for the start page request; the activity is only stored.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.StartActivity;
import com.welmenix.insurance.bean.StartPageInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class StartPageTypeToken extends TypeReference<ContentResponse<StartPageInfo>> {
    public final StartActivity activity;

    public StartPageTypeToken(final StartActivity activity) {
        super();
        this.activity = activity;
    }
}
