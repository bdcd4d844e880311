package app.ads;

import com.app.tab.HomeTab;
import com.garlarix.R;
import com.module.core.helper.AppHelper;

/**
 * 转盘: the lucky wheel web page; its bridge opens the ads and the lottery dialog.
 */
public class ThirdTabFragment extends BaseAdPage {

    @Override
    public int getLayoutId() {
        return R.layout.ad_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findView(R.id.webView);
        webView.loadUrl(AppHelper.buildUrl("wheel/index.html"));
        registerBridgeHandler();
        AppHelper.trackPage(HomeTab.BIG_WHEEL.title);
    }
}
