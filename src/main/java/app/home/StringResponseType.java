/*
 * Fastjson TypeReference for ContentResponse<String>, keeping the String type argument for
 * parsing, the response shape PhotoUploadCallback handles.
 */
package app.home;

import com.alibaba.fastjson.TypeReference;
import com.selmedor.dynamic.base.ContentResponse;

public class StringResponseType extends TypeReference<ContentResponse<String>> {
    public final MyZoneFragment fragment;

    public StringResponseType(MyZoneFragment fragment) {
        this.fragment = fragment;
    }
}
