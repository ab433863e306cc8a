/*
 * Fixes the fastjson target type to BaseResponse<String> for AltContentCallback's first parse and
 * keeps the callback that created it.
 */
package dynamic.http.callback;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.BaseResponse;

public class AltContentCallbackTypeRef extends TypeReference<BaseResponse<String>> {
    public final AltContentCallback callback;

    public AltContentCallbackTypeRef(AltContentCallback callback) {
        this.callback = callback;
    }
}
