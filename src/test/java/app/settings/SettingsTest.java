/*
 * Walks from login to the settings page and its subpages, checking cache clearing, the about page,
 * upgrade checks and the developer settings. openFromMine() signs in through the login button,
 * switches to the me tab and taps its settings row. openDev() then reaches the developer page with
 * touch events. Results are read from the pages' fields and from the latest toast, dialog or
 * started activity.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ads.HomeFragment;
import app.ads.MineFragment;
import app.base.core.context.ContextHolder;
import app.base.core.util.download.DownloadPaths;
import app.screens.login.LoginFragment;

import com.app.tab.HomeTab;
import com.common.base.utils.Utils;
import com.garlarix.AppTest;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {
    MainActivity activity;
    HomeFragment home;

    @After
    public void unregister() {
        // home is set by openFromMine, which every test here runs first.
        EventBus.getDefault().unregister(home);
        home.fragmentsByTab.values().forEach(EventBus.getDefault()::unregister);
    }

    SettingsPage openFromMine() {
        LoginFragment login = startOn(LoginFragment.class, false);
        activity = (MainActivity) login.getActivity();
        // Signing in with the button exercises the login flow. The wait needs both the home screen
        // and a user id because either can come first.
        login.findView(R.id.btnLogin).performClick();
        waitFor(() -> top(activity) instanceof HomeFragment && App.user.getUserId() != null);
        home = (HomeFragment) top(activity);
        home.showTab(HomeTab.ME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The view is checked too, since findView below needs the inflated layout.
        waitFor(() -> home.currentFragment instanceof MineFragment && home.currentFragment.getView() != null);
        home.currentFragment.findView(R.id.tvSetting).performClick();
        waitFor(() -> top(activity) instanceof SettingsPage);
        return (SettingsPage) top(activity);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void tap(View view) {
        // Sends a bare ACTION_DOWN at the origin through dispatchTouchEvent rather than a click,
        // so the view's touch handling sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void settingsAboutAndClearCache() throws Exception {
        SettingsPage page = openFromMine();
        assertEquals("设置", page.getTitleBar().titleView.getText().toString());

        // A nested file in the download directory and a file in the cache directory are both
        // created, so the clear is seen to reach each.
        File dir = new File(Environment.getExternalStorageDirectory(), DownloadPaths.downloadDir);
        new File(dir, "old").mkdirs();
        new File(dir, "old/a.apk").createNewFile();
        File cached = new File(activity.getCacheDir(), "page.html");
        cached.createNewFile();
        page.findView(R.id.tvSettingsClearCache).performClick();
        // The cache file is gone by the time the toast shows, but the download directory empties
        // later, hence the wait.
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        waitFor(() -> dir.list().length == 0);

        page.findView(R.id.tvSettingsAbout).performClick();
        waitFor(() -> top(activity) instanceof AboutPage);
        AboutPage about = (AboutPage) top(activity);
        assertEquals("关于", about.getTitleBar().titleView.getText().toString());
        assertEquals("版本号: 1.0.0.4", text(about.findView(R.id.tvAppVersion)));
    }

    @Test
    public void upgradeDownloadsAndInstallsOrSaysLatest() {
        SettingsPage page = openFromMine();
        // With no update the page only toasts. With one, a dialog shows the server's version.
        server.upgrade.update = false;
        page.findView(R.id.tvSettingsUpgrade).performClick();
        waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.upgrade.update = true;
        page.findView(R.id.tvSettingsUpgrade).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.findViewById(R.id.tvUpgradeVersion)).contains(server.upgrade.version));
        // Confirming downloads the package and launches the installer with the apk MIME type. The
        // dialog then closes with its progress text left at 100%.
        dialog.findViewById(R.id.tvUpgradeConfirm).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
        assertEquals("正在下载 100%", text(dialog.findViewById(R.id.tvUpgradeProgress)));
        // The first file in the download directory is the fetched package and must be non-empty.
        File apk = new File(Environment.getExternalStorageDirectory(), DownloadPaths.downloadDir).listFiles()[0];
        assertTrue(apk.length() > 0);
    }

    DevSettingsPage openDev() {
        SettingsPage page = openFromMine();
        // Two taps on tvSettings, then two on the icon, open the developer page.
        tap(page.findView(R.id.tvSettings));
        tap(page.findView(R.id.tvSettings));
        tap(page.findView(R.id.ivSettingsIcon));
        tap(page.findView(R.id.ivSettingsIcon));
        waitFor(() -> top(activity) instanceof DevSettingsPage);
        return (DevSettingsPage) top(activity);
    }

    @Test
    public void devSettingsShowProfileAndCopyUserId() {
        DevSettingsPage dev = openDev();
        assertEquals("手机号： 13800000000", text(dev.phoneText));
        assertEquals("渠道号： official", text(dev.channelText));
        assertEquals("10001", text(dev.userIdText));
        assertTrue(dev.productionOption.isSelected());
        assertFalse(dev.testOption.isSelected());

        // Copying puts the user id shown above on the system clipboard.
        dev.copyLayout.performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) ContextHolder.application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveNeedsBothMiniProgramFields() {
        DevSettingsPage dev = openDev();
        // Only one of the two mini-program fields is filled, so saving refuses with a toast.
        dev.miniAppIdEdit.setText("gh_mini");
        dev.saveButton.performClick();
        assertEquals("小程序ID 或 小程序关联微信ID 不能为空", ShadowToast.getTextOfLatestToast());

        dev.wechatIdEdit.setText("wx_author");
        dev.saveButton.performClick();
        // The count stays at one, so the save with both fields filled showed no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void choosingTestStoresEnvAndFinishes() {
        DevSettingsPage dev = openDev();
        // Picking test switches the stored API env, drops the signed-in user and finishes the
        // activity.
        dev.testOption.performClick();
        assertEquals("test", Utils.getApiEnv());
        assertNull(App.user.getUserId());
        assertTrue(activity.isFinishing());
    }
}
