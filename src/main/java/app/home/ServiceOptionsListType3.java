package app.home;

import com.welmenix.insurance.bean.ServiceOptions;

import java.util.List;

/**
 * Type token for parsing a ServiceOptions list.
 */
public class ServiceOptionsListType3 extends b.h.a.b.a_2<List<ServiceOptions>> {
    public final MyZoneFragment fragment;

    public ServiceOptionsListType3(MyZoneFragment fragment) {
        this.fragment = fragment;
    }
}
