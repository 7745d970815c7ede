// Stand-in for the push service vendor's SDK (JPush): the full-screen rich-push page root that
// layout jpush_webview_layout uses. A vertical LinearLayout holding the title bar and web view.
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FullScreenView extends LinearLayout {
    public FullScreenView(Context context) {
        this(context, null);
    }

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
