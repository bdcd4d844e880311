/*
 * Hidden developer screen opened by bindDevUnlock. It shows the user's phone, channel and user id,
 * copies the id on tap, marks the current API environment, and launches a mini program from typed
 * ids. Choosing an environment clears the user, stores the choice under the apiEnv preference and
 * kills the process, so the new value applies on the next launch. To unlock, the user double taps
 * the title and then, within three seconds, double taps the icon; the static lastTapTime links the
 * two steps.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.core.config.ChannelConfig;
import app.base.core.context.ContextHolder;
import app.base.core.page.BasePage;
import app.game.wechat.MiniProgramLauncher;

import com.common.base.utils.Utils;
import com.common.text.util.Strings;
import com.garlarix.R;
import com.garlarix.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 开发者设置模块
 */
public class DevSettingsPage extends BasePage implements View.OnClickListener {

    /**
     * Milliseconds of the last title double tap, shared by every bound pair. With the initial 0,
     * the difference from now is far above 3000, so the icon does nothing until the title has been
     * double tapped.
     */
    public static long lastTapTime = 0;

    public TextView productionOption;
    public TextView stagingOption;
    public TextView testOption;
    public TextView devOption;
    public TextView phoneText;
    public TextView channelText;
    public TextView userIdText;

    public TextView customEnvButtonA;
    public TextView customEnvButtonB;
    public TextView saveButton;

    public EditText customEnvEditA;
    public EditText customEnvEditB;
    public EditText wechatIdEdit;
    public EditText miniAppIdEdit;
    public EditText extraEdit;

    public LinearLayout copyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.frag_debug_settings;
    }

    @Override
    public void bindViews() {
        productionOption = findView(R.id.tvSettingsProduction);
        stagingOption = findView(R.id.tvSettingsStaging);
        testOption = findView(R.id.tvSettingsTest);
        devOption = findView(R.id.tvSettingsDev);
        phoneText = findView(R.id.tvProfilePhone);
        channelText = findView(R.id.tvProfileChannel);
        copyLayout = findView(R.id.flProfileCopy);
        userIdText = findView(R.id.tvProfileUserId);
        customEnvEditA = findView(R.id.etSettingsCustomA);
        customEnvButtonA = findView(R.id.tvSettingsCustomA);
        customEnvEditB = findView(R.id.etSettingsCustomB);
        customEnvButtonB = findView(R.id.tvSettingsCustomB);

        miniAppIdEdit = findView(R.id.etSettingsMiniAppId);
        wechatIdEdit = findView(R.id.etSettingsAuthorWechatId);
        extraEdit = findView(R.id.etDebugExtra);
        saveButton = findView(R.id.tvDebugSave);

        productionOption.setOnClickListener(this);
        stagingOption.setOnClickListener(this);
        testOption.setOnClickListener(this);
        devOption.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        customEnvButtonA.setOnClickListener(this);
        customEnvButtonB.setOnClickListener(this);
        // Copies the current user id as plain text to the system clipboard and confirms with a
        // toast.
        copyLayout.setOnClickListener(v -> {
            String userId = App.user.getUserId();
            ClipboardManager clipboard = (ClipboardManager) ContextHolder.application.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", userId));
            Utils.showToast("复制成功", Toast.LENGTH_SHORT, 0);
            // Reports the click to analytics, just as each exit path of onClick does.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        phoneText.setText(Strings.builder("手机号： ").append(App.user.getPhone()).toString());
        channelText.setText(Strings.builder("渠道号： ").append(ChannelConfig.channelId).toString());
        userIdText.setText(App.user.getUserId());
        // Any value other than dev, staging or test, including production or an unrecognised one,
        // selects the production option.
        switch (Utils.getApiEnv()) {
            case "dev":
                this.devOption.setSelected(true);
                break;
            case "staging":
                this.stagingOption.setSelected(true);
                break;
            case "test":
                this.testOption.setSelected(true);
                break;
            case "production":
            default:
                this.productionOption.setSelected(true);
                break;
        }
    }

    public static void bindDevUnlock(BasePage fragment, View titleView, View iconView) {
        // Each call creates new detectors, so tap counting is per view while lastTapTime is shared
        // across all of them.
        titleView.setOnTouchListener(new DoubleTapDetector(() -> lastTapTime = System.currentTimeMillis()));
        iconView.setOnTouchListener(new DoubleTapDetector(() -> {
            // Example: a title double tap at 10,000 ms and an icon double tap at 12,000 ms give
            // 2,000 < 3,000, so the page opens; at 13,500 it does not. A null fragment never opens
            // it.
            if (System.currentTimeMillis() - lastTapTime < 3000 && fragment != null) {
                fragment.startPage(new DevSettingsPage());
            }
        }));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String environment;
        // The four environment buttons fall through to the restart sequence below; the custom,
        // save and copy actions return early.
        switch (v.getId()) {
            case R.id.tvSettingsProduction:
                environment = "production";
                break;
            case R.id.tvSettingsDev:
                environment = "dev";
                break;
            case R.id.tvSettingsStaging:
                environment = "staging";
                break;
            case R.id.tvSettingsTest:
                environment = "test";
                break;
            case R.id.tvSettingsCustomA:
                customEnvEditA.getText().toString().trim();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case R.id.tvSettingsCustomB:
                customEnvEditB.getText().toString().trim();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case R.id.tvDebugSave:
                String miniAppId = miniAppIdEdit.getEditableText().toString().trim();
                String wechatId = wechatIdEdit.getEditableText().toString().trim();
                String debugExtra = extraEdit.getEditableText().toString().trim();
                // Both the mini program id and the linked account id are required; the extra field
                // may be empty.
                if (Utils.isEmpty(miniAppId) || Utils.isEmpty(wechatId)) {
                    Utils.showToast("小程序ID 或 小程序关联微信ID 不能为空", Toast.LENGTH_SHORT, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Launches through the MiniProgramLauncher singleton with the linked id, the mini
                // program id and the optional extra, without restarting.
                MiniProgramLauncher.getInstance().launch(wechatId, miniAppId, debugExtra);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                // An unrecognised view id leaves environment null; SharedPreferences treats
                // putString with null as removing apiEnv.
                environment = null;
                break;
        }
        // The user is cleared first, so no session from the old environment survives the restart.
        App.user.clear();
        // commit() writes synchronously, which matters because the process is killed right after;
        // apply() could lose the write.
        Utils.editor().putString("apiEnv", environment).commit();
        getHostActivity().finish();
        // Killing the process makes the stored environment take effect when the app next starts.
        Process.killProcess(Process.myPid());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
