/*
 * Subclass of fastjson TypeReference that captures ContentResponse<String> as the parse type for
 * string-bodied web requests.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.WebViewActivity;
import com.selmedor.dynamic.base.ContentResponse;

public class WebViewStringType extends TypeReference<ContentResponse<String>> {
    public final WebViewActivity activity;

    public WebViewStringType(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
