/*
 * fastjson type token for ContentResponse<String> tied to RegisterTouchIDActivity. Subclassing
 * TypeReference keeps the generic type, and the activity is not read here.
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.RegisterTouchIDActivity;
import com.selmedor.dynamic.base.ContentResponse;

public class RegisterStringTypeRef extends TypeReference<ContentResponse<String>> {

    public final RegisterTouchIDActivity activity;

    public RegisterStringTypeRef(RegisterTouchIDActivity activity){
        super();
        this.activity = activity;
    }
}
