/*
 * fastjson type token for ContentResponse<String> tied to InputVerifyCodeActivity. Subclassing
 * TypeReference keeps the generic type, and the activity is not read here.
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.selmedor.dynamic.base.ContentResponse;

public class StringResponseTypeRef extends TypeReference<ContentResponse<String>> {

    public final InputVerifyCodeActivity activity;

    public StringResponseTypeRef(InputVerifyCodeActivity activity){
        super();
        this.activity = activity;
    }
}
