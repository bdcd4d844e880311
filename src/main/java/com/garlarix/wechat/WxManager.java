package com.garlarix.wechat;

import app.base.core.context.ContextHolder;

import com.garlarix.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat SDK API for the app id in the resources (wx_app_id), made on first use.
 */
public class WxManager {
    private IWXAPI api;

    public static WxManager getInstance() {
        return Holder.INSTANCE;
    }

    public IWXAPI getApi() {
        if (api == null) {
            String appId = ContextHolder.application.getString(R.string.wx_app_id);
            api = WXAPIFactory.createWXAPI(ContextHolder.application, appId);
            api.registerApp(appId);
        }
        return api;
    }

    static class Holder {
        static final WxManager INSTANCE = new WxManager();
    }
}
