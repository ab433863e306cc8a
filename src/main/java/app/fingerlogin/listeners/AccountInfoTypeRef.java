/*
 * fastjson type token for ContentResponse<AccountInfo>. As a named subclass of TypeReference it
 * keeps the full generic type for parsing. The held activity is not read here.
 */
package app.fingerlogin.listeners;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.activity.fingerlogin.InputVerifyCodeActivity;
import com.welmenix.insurance.bean.AccountInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class AccountInfoTypeRef extends TypeReference<ContentResponse<AccountInfo>> {

    public final InputVerifyCodeActivity activity;

    public AccountInfoTypeRef(InputVerifyCodeActivity activity){
        super();
        this.activity = activity;
    }
}
