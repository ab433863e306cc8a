/*
 * Gives TargetMessageCallback its BaseResponse<String> parse type and holds that callback.
 */
package dynamic.http.callback;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.BaseResponse;

public class TargetCallbackTypeRef extends TypeReference<BaseResponse<String>> {
    public final TargetMessageCallback callback;

    public TargetCallbackTypeRef(TargetMessageCallback callback) {
        this.callback = callback;
    }
}
