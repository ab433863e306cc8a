/*
 * Provides the BaseResponse<String> target type for ContentCallback's first parse and keeps a
 * reference to that callback.
 */
package dynamic.http.callback;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.BaseResponse;

public class ContentCallbackTypeRef extends TypeReference<BaseResponse<String>> {
    public final ContentCallback callback;

    public ContentCallbackTypeRef(ContentCallback callback) {
        this.callback = callback;
    }
}
