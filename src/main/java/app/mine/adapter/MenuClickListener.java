/*
 * Handles a tap on one entry of a profile menu section. It reads the OptionContent at list index
 * position - 1, matching the offset MineAdapter uses when binding, and picks its title by the
 * stored language code. It then routes by the entry's path. Paths containing "html" open
 * WebViewActivity, either directly or through a login page when the entry requires login and the
 * user is not logged in. Three fixed path keys open the language, about and biometric switch
 * screens, and any other path does nothing.
 */
package app.mine.adapter;

import android.content.Intent;
import android.view.View;

import app.common.PrefStore;
import app.url.AppUrls;

import com.welmenix.insurance.activity.AboutActivity;
import com.welmenix.insurance.activity.ChangeLanguageActivity;
import com.welmenix.insurance.activity.WebViewActivity;
import com.welmenix.insurance.activity.fingerlogin.SwitchActivity;
import com.welmenix.insurance.bean.OptionContent;

import java.util.List;

/**
 * Description: define menu click event
 */
public class MenuClickListener implements View.OnClickListener {

    public final MineAdapter adapter;
    /**
     * Raw list of OptionContent entries; position is the adapter position, one past the matching
     * list index, so adapter position 1 reads entry 0.
     */
    public final List items;
    public final int position;
    public final String language;

    public MenuClickListener(final MineAdapter adapter, final List items, final int position, final String language) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
        this.language = language;
    }

    @Override
    public void onClick(final View v) {
        final String path = ((OptionContent) items.get(position - 1)).getPath();
        String title;
        switch (language) {
            case "CN":
                title = ((OptionContent) items.get(position - 1)).getContentTitleCN();
                break;
            case "EN":
                title = ((OptionContent) items.get(position - 1)).getContentTitleEN();
                break;
            // Any language code other than "CN" or "EN" falls back to the TW title.
            default:
                title = ((OptionContent) items.get(position - 1)).getContentTitleTW();
                break;
        }
        if (!"".equals(path) && path.contains("html")) {
            final Intent intent = new Intent(adapter.getHostContext(), WebViewActivity.class);
            // A judgeLogin of "1" marks an entry that needs a logged-in user; other values open
            // the page directly.
            if ("1".equals(((OptionContent) items.get(position - 1)).getJudgeLogin())) {
                // A loginState other than "1" counts as logged out, so the web view first loads
                // the login URL built with the stored fingerprint flag.
                if (!"1".equals(PrefStore.get("loginState", String.class))) {
                    boolean hasFinger = PrefStore.get("fingerprintState", Boolean.class);
                    // The real target travels as webViewLastUrl and its title as
                    // titleNameAfterLogin, while titleName stays blank for the login page itself.
                    adapter.getHostContext().startActivity(intent.putExtra("webViewUrl", AppUrls.buildLoginUrl(null, hasFinger, null))
                            .putExtra("webViewLastUrl", path)
                            .putExtra("showTitle", true)
                            .putExtra("titleName", "")
                            .putExtra("showTitle", true)
                            .putExtra("titleNameAfterLogin", title)
                            .putExtra("intent_int_1", "1"));
                } else {
                    adapter.getHostContext().startActivity(intent.putExtra("webViewUrl", path)
                            .putExtra("showTitle", true)
                            .putExtra("titleName", title));
                }
            } else {
                adapter.getHostContext().startActivity(intent.putExtra("webViewUrl", path)
                        .putExtra("showTitle", true)
                        .putExtra("titleName", title));
            }
        } else if ("BOCLanguage".equals(path)) {
            adapter.getHostContext().startActivity(new Intent(adapter.getHostContext(), ChangeLanguageActivity.class));
        } else if ("BOCAbout".equals(path)) {
            adapter.getHostContext().startActivity(new Intent(adapter.getHostContext(), AboutActivity.class));
        } else if ("Biometric".equals(path)) {
            adapter.getHostContext().startActivity(new Intent(adapter.getHostContext(), SwitchActivity.class));
        }
    }
}
