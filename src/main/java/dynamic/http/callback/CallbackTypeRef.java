/*
 * Fastjson type token for BaseResponse<String>, holding the DynamicCallback that built it.
 */
package dynamic.http.callback;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.BaseResponse;

public class CallbackTypeRef extends TypeReference<BaseResponse<String>> {
    public final DynamicCallback callback;

    public CallbackTypeRef(DynamicCallback callback) {
        this.callback = callback;
    }
}
