/*
 * About screen: inflates the settings-about layout, titles it, and shows a fixed version string
 * formatted with the China locale.
 */
package app.settings;

import android.widget.TextView;

import app.base.core.page.BasePage;

import com.garlarix.R;

import java.util.Locale;

/**
 * 关于我们模块
 */
public class AboutPage extends BasePage {
    @Override
    public int getLayoutId() {
        return R.layout.frag_settings_about;
    }

    @Override
    public void bindViews() {
        getTitleBar().titleView.setText("关于");
        TextView version = findView(R.id.tvAppVersion);
        version.setText(String.format(Locale.CHINA, "版本号: %s", "1.0.0.4"));
    }
}
