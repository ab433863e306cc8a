/*
 * A concrete TypeReference subclass that fixes the nested generic type ContentResponse of
 * RSAPublicKeyInfo, so the response parser can build that exact type for the public-key reply.
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.welmenix.insurance.bean.RSAPublicKeyInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class RegisterPublicKeyTypeReference
        extends TypeReference<ContentResponse<RSAPublicKeyInfo>> {

    public final RegisterTouchIDActivity activity;

    public RegisterPublicKeyTypeReference(RegisterTouchIDActivity activity) {
        super();
        this.activity = activity;
    }

}
