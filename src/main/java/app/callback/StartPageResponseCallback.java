package app.callback;

import com.welmenix.insurance.activity.StartActivity;
import httpclient.HttpCall;
import httpclient.HttpCallback;
import httpclient.HttpResponse;

import java.io.IOException;

/**
 * Saves a successful start page download under fileName; failures are ignored.
 */
public class StartPageResponseCallback implements HttpCallback {
    public final StartActivity activity;
    public final String fileName;

    public StartPageResponseCallback(final StartActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        if (response.isSuccessful()) {
            StartActivity.writeResponseToFile(activity, response, fileName);
        }
    }
}
