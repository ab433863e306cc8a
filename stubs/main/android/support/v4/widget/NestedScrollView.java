/*
 * Stand-in for the support library's NestedScrollView (not the library's code; the support library is not served by
 * Maven Central), written from its callers in this app, not from the library's source: a vertical ScrollView.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
