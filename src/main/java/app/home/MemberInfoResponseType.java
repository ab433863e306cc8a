/*
 * Fastjson TypeReference subclass that captures ContentResponse<MemberInfo> as its generic
 * supertype, so the parser keeps the MemberInfo type argument.
 */
package app.home;

import com.alibaba.fastjson.TypeReference;
import com.welmenix.insurance.bean.MemberInfo;
import com.selmedor.dynamic.base.ContentResponse;

public class MemberInfoResponseType extends TypeReference<ContentResponse<MemberInfo>> {
    public final MyZoneFragment fragment;

    public MemberInfoResponseType(MyZoneFragment fragment) {
        this.fragment = fragment;
    }
}
