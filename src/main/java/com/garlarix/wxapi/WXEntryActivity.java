/*
 * Receives WeChat SDK callbacks by passing its intent to the IWXAPI from WxManager on resume. Each
 * request or response is then forwarded to every handler in the static listeners list, and the
 * activity finishes. Iteration runs over a copy, so handlers may remove themselves during
 * dispatch, and null entries are dropped as they are met.
 */
package com.garlarix.wxapi;

import android.app.Activity;

import com.garlarix.wechat.WxManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and shared across instances; handlers stay registered until removed.
     */
    public static List<IWXAPIEventHandler> listeners = new ArrayList<>();

    public static boolean removeListener(IWXAPIEventHandler listener){
        return listeners.remove(listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        IWXAPI wxApi = WxManager.getInstance().getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // Iterates over a copy so removals during dispatch cannot break the loop.
        for (IWXAPIEventHandler handler : new ArrayList<>(listeners)) {
            if (handler == null) {
                // Removes one null occurrence for each null met in the copy.
                removeListener(null);
            } else {
                handler.onReq(baseReq);
            }
        }
        // Finishes after dispatch, so the activity only lives while it handles one callback.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        for (IWXAPIEventHandler handler : new ArrayList<>(listeners)) {
            if (handler == null) {
                removeListener(null);
            } else {
                handler.onResp(baseResp);
            }
        }
        finish();
    }
}
