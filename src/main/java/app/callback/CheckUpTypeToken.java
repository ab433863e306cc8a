/*
 * Subclass of fastjson TypeReference that captures ContentResponse<CheckUpInfo> as the type a
 * response body is parsed into; the start activity is only stored.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.StartActivity;
import com.welmenix.insurance.bean.CheckUpInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class CheckUpTypeToken extends TypeReference<ContentResponse<CheckUpInfo>> {
    public final StartActivity activity;

    public CheckUpTypeToken(final StartActivity activity) {
        super();
        this.activity = activity;
    }
}
