/*
 * Another Gson TypeToken for List<ServiceOptions>; its generic supertype carries the element type
 * that Gson needs when parsing.
 */
package app.home;

import com.welmenix.insurance.bean.ServiceOptions;

import java.util.List;

public class ServiceOptionsListType3 extends com.google.gson.reflect.TypeToken<List<ServiceOptions>> {
    public final MyZoneFragment fragment;

    public ServiceOptionsListType3(MyZoneFragment fragment) {
        this.fragment = fragment;
    }
}
