/*
 * Handles a tap on a service option. It reads the entry at position in the adapter's
 * ServiceOptions content, using position directly as the content index with no header offset. A
 * non-empty path opens WebViewActivity. When the stored login state is not "1", the web view first
 * loads a login URL built with the fingerprint flag and "2", and carries the path and title so the
 * target opens after login. When logged in, the view loads the path directly under the given
 * title. An empty path does nothing.
 */
package app.service.adapter;

import android.content.Intent;
import android.view.View;

import app.common.PrefStore;
import app.url.AppUrls;

import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.bean.ServiceOptions;

public class OptionClickListener implements View.OnClickListener {

    public final ServiceOptionAdapter adapter;
    public final int position;
    /**
     * Title already localized by the adapter at bind time, so a tap shows the same text as the
     * cell.
     */
    public final String title;

    public OptionClickListener(final ServiceOptionAdapter adapter, final int position, final String title) {
        this.adapter = adapter;
        this.position = position;
        this.title = title;
    }

    @Override
    public void onClick(final View v) {
        final String path = ((ServiceOptions) adapter.getOptions()).getContent().get(position).getPath();
        // Used only in the logged-out branch; the logged-in branch builds its own intent.
        final Intent intent = new Intent(adapter.getHostContext(), WebViewActivity.class);
        if (!"".equals(path)) {
            if (!"1".equals(PrefStore.get("loginState", String.class))) {
                final boolean hasFinger = PrefStore.get("fingerprintState", Boolean.class);
                adapter.getHostContext().startActivity(intent.putExtra("webViewUrl", AppUrls.buildLoginUrl(null, hasFinger, "2"))
                        .putExtra("webViewLastUrl", path)
                        .putExtra("showTitle", true)
                        .putExtra("titleName", "")
                        .putExtra("showTitle", true)
                        .putExtra("titleNameAfterLogin", title));
            } else {
                adapter.getHostContext().startActivity(new Intent(adapter.getHostContext(), WebViewActivity.class)
                        .putExtra("webViewUrl", path)
                        .putExtra("showTitle", true)
                        .putExtra("titleName", title));

            }
        }
    }
}
