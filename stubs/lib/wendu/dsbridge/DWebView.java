package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for DSBridge's DWebView, X5 variant (not served by any registry here): the X5 WebView
 * with JavaScript and DOM storage on, as DSBridge sets it up. The app calls only WebView members.
 */
public class DWebView extends WebView {
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Unlike DSBridge, no JavaScript bridge is added.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
