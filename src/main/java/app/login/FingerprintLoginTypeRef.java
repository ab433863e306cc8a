/*
 * Captures ContentResponse<String> as a type token, so the fingerprint login reply can be parsed
 * for FingerprintLoginCallback.
 */
package app.login;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;

public class FingerprintLoginTypeRef extends TypeReference<ContentResponse<String>> {

    public final WebFragment fragment;

    public FingerprintLoginTypeRef(WebFragment webFragment) {
        this.fragment = webFragment;
    }
}
