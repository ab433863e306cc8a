/*
 * OkHttp callback that saves a successful start image download to fileName through the start
 * activity.
 */
package app.callback;

import com.welmenix.insurance.activity.StartActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class StartPageResponseCallback implements Callback {
    public final StartActivity activity;
    public final String fileName;

    public StartPageResponseCallback(final StartActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only codes 200 to 299 are written; any other status is dropped silently.
        if (response.isSuccessful()) {
            activity.writeResponseToFile(response, fileName);
        }
    }
}
