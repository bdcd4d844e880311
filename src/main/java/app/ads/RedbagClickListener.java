package app.ads;

import com.garlarix.application.App;
import com.garlarix.view.RedbagView;

public class RedbagClickListener implements RedbagView.OnOpenListener {

    public final HomeFragment home;

    public RedbagClickListener(HomeFragment parent) {
        home = parent;
    }

    @Override
    public void onOpened(int counter) {
        // After a bag is opened, gold is bound again into home's goldText.
        App.userInfo.bindGold(home.getGoldText());
    }

}
