/*
 * Handler that runs MyZoneFragment work on the looper it was created on, chosen by msg.what: 1
 * loads service options, 2 hides the loading view, and 3 passes msg.obj to the shared service
 * adapter and attaches it to the member services list. Other codes do nothing.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

public class HomeMessageHandler extends Handler {
    public final MyZoneFragment fragment;

    public HomeMessageHandler(MyZoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.loadServiceOptions();
                break;
            case 2:
                fragment.hideLoading();
                break;
            case 3:
                // Both null checks let message 3 arrive before the adapter or the list exists
                // without throwing.
                if (MyZoneFragment.serviceAdapter != null) {
                    MyZoneFragment.serviceAdapter.setExtraData(msg.obj);
                }
                if (fragment.memberServicesRecycler != null) {
                    fragment.memberServicesRecycler.setAdapter(MyZoneFragment.serviceAdapter);
                }
                break;
        }
    }
}
