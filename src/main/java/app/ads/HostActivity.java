package app.ads;

import android.support.v7.app.AppCompatActivity;

import app.game.model.SdkType;

import java.util.EnumSet;
import java.util.Set;

/**
 * The activity the pages run in; it keeps which SDKs are initialised.
 */
public class HostActivity extends AppCompatActivity {
    public final InitTracker initTracker = new InitTracker();

    public static class InitTracker {
        public final Set<SdkType> ready = EnumSet.noneOf(SdkType.class);

        public void markReady(SdkType type) {
            ready.add(type);
        }
    }
}
