package app.ads;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the user's gold or cash changed, so the shown balances rebind.
 */
public class BalanceNotifier {

    public static void notifyChanged() {
        EventBus.getDefault().post(new BalanceNotifier());
    }
}
