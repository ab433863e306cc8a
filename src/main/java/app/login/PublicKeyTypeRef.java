/*
 * Captures ContentResponse<RSAPublicKeyInfo> as a type token, so the public-key reply can be
 * parsed for PublicKeyCallback.
 */
package app.login;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class PublicKeyTypeRef extends TypeReference<ContentResponse<RSAPublicKeyInfo>> {

    public final WebFragment fragment;

    public PublicKeyTypeRef(WebFragment webFragment) {
        this.fragment = webFragment;
    }
}
