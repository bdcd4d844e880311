/*
 * Shows the task list as a web page inside a bridge web view and tracks the visit. On refresh it
 * sends the page an updatePageState message as JSON through the bridge. URL handling goes to
 * TaskWebViewClient, which is set after the URL starts loading and the bridge handlers are
 * registered.
 */
package app.ads;

import com.garlarix.R;
import com.garlarix.js.JsBridgeData;
import com.module.core.helper.AppHelper;

/**
 * 任务列表展示页
 */
public class TaskListFragment extends BaseAdPage {

    @Override
    public int getLayoutId() {
        return R.layout.ad_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findView(R.id.webView);
        webView.loadUrl(AppHelper.buildUrl("taskList/index.html"));
        registerBridgeHandler();
        setupWebView();

        AppHelper.trackPage("任务");
    }

    @Override
    public void refresh() {
        JsBridgeData js = new JsBridgeData("updatePageState");
        webView.sendData(js.toJsonString());
    }


    public void setupWebView() {
        webView.setWebViewClient(new TaskWebViewClient(this, webView));
    }

}
