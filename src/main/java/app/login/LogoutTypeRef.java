/*
 * Captures ContentResponse<String> as a type token, so the logout reply can be parsed for
 * LogoutCallback.
 */
package app.login;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;

public class LogoutTypeRef extends TypeReference<ContentResponse<String>> {

    public final WebFragment fragment;

    public LogoutTypeRef(WebFragment webFragment) {
        this.fragment = webFragment;
    }
}
