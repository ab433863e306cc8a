/*
 * Subclass of fastjson TypeReference that captures ContentResponse<RSAPublicKeyInfo> as the parse
 * type for the public key request; the activity is only stored.
 */
package app.callback;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class WebViewPublicKeyType extends TypeReference<ContentResponse<RSAPublicKeyInfo>> {
    public final WebViewActivity activity;

    public WebViewPublicKeyType(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
