/*
 * fastjson type token for ContentResponse<RSAPublicKeyInfo>. As a named subclass of TypeReference
 * it keeps the full generic type for parsing. The held activity is not read here.
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class PublicKeyTypeRef extends TypeReference<ContentResponse<RSAPublicKeyInfo>> {

    public final InputVerifyCodeActivity activity;

    public PublicKeyTypeRef(InputVerifyCodeActivity activity){
        super();
        this.activity = activity;
    }
}
