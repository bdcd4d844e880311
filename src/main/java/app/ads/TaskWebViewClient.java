/*
 * Lets AppHelper.overrideUrl handle each navigation first, and a true result stops the web view
 * from loading that URL. Only the URLs it declines go on to the base bridge client's own handling.
 */
package app.ads;

import android.webkit.WebView;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.common.base.web.client.BaseBridgeClient;
import com.module.core.helper.AppHelper;

public class TaskWebViewClient extends BaseBridgeClient {

    public final TaskListFragment taskList;


    public TaskWebViewClient(TaskListFragment parent, BridgeWebViewNative webView) {
        super(webView);
        taskList = parent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AppHelper.overrideUrl(taskList, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
