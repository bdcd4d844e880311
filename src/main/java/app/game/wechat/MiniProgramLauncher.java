package app.game.wechat;

import com.garlarix.wechat.WxManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * Opens a mini program in WeChat through the app's WeChat API.
 */
public class MiniProgramLauncher {

    public static MiniProgramLauncher getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * miniAppId is the mini program's original id (the SDK's userName); extra goes to it as
     * extData. The request goes through the app's own registered WeChat app id, so wechatId is
     * not sent.
     */
    public boolean launch(String wechatId, String miniAppId, String extra) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniAppId;
        req.extData = extra;
        return WxManager.getInstance().getApi().sendReq(req);
    }

    static class Holder {
        static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();
    }
}
