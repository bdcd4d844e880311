/*
 * Tests the draw video ad page against the ad manager's static state. freshAds() clears every map
 * and re-initialises that state before each test, so caches, pending callbacks and loading flags
 * can't carry over. open() adds a page for one code id into a plain host activity and records the
 * close callback in a one-element array.
 */
package app.screens.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.ads.sdk.AdManager;
import app.ads.sdk.DrawFeedLoadListener;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.garlarix.AppTest;
import com.garlarix.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The draw video ad page takes a cached ad of its code id or waits for one, and shows its close
 * button when the video has played 15 s or fails.
 */
public class DrawAdFragmentTest extends AppTest {
    private AppCompatActivity host;

    @Before
    public void freshAds() {
        // Nulled along with every map, so the init call below starts with no manager.
        AdManager.manager = null;
        AdManager.drawAdCache.clear();
        AdManager.pendingCallbacks.clear();
        AdManager.natives.clear();
        AdManager.slots.clear();
        AdManager.loading.clear();
        AdManager.init(AdManager.config);
        // A plain AppCompatActivity hosts the page, which keeps MainActivity's startup out of
        // these tests.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private DrawAdFragment open(boolean[] closed) {
        DrawAdFragment page = DrawAdFragment.newInstance("945000002", "18")
                .setCloseListener(() -> closed[0] = true);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void waitsForAnAdThenTakesTheCachedOne() {
        DrawAdFragment first = open(new boolean[1]);
        // With nothing cached, opening registers a pending callback under the code id, and the ad
        // arrives through it.
        assertTrue(AdManager.pendingCallbacks.containsKey("945000002"));
        waitFor(() -> DrawAdFragment.getAd(first) != null);
        assertEquals("945000002", ((TextView) first.findView(R.id.tvTitle)).getText().toString());
        assertEquals("945000002", ((TextView) first.findView(R.id.tvDesc)).getText().toString());
        assertEquals("查看详情", DrawAdFragment.getActionButton(first).getText().toString());
        assertFalse(AdManager.isLoading("945000002"));
        // the stand-in's video starts as the ad shows: 15 s on, the close button shows
        View close = first.findView(R.id.closeButton);
        // Idling 14 s leaves the button hidden and one more second shows it, which pins the
        // threshold at 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());

        // An ad loaded before a page opens is taken from the cache at once; the next is preloaded.
        assertTrue(AdManager.drawAdCache.get("945000002").isEmpty());
        // Loading through the stored native and slot fills the cache without any page asking.
        AdManager.natives.get("945000002").loadDrawFeedAd(AdManager.slots.get("945000002"),
                new DrawFeedLoadListener("945000002"));
        waitFor(() -> AdManager.drawAdCache.get("945000002").size() == 1);
        TTDrawFeedAd cached = AdManager.drawAdCache.get("945000002").get(0);
        DrawAdFragment second = open(new boolean[1]);
        // The second page takes the exact cached object, and taking it starts a preload that
        // refills the cache to one.
        assertSame(cached, DrawAdFragment.getAd(second));
        assertTrue(AdManager.isLoading("945000002"));
        waitFor(() -> AdManager.drawAdCache.get("945000002").size() == 1);
    }

    @Test
    public void videoErrorShowsCloseAtOnceAndNoSdkClosesAWaitingPage() {
        boolean[] closed = new boolean[1];
        DrawAdFragment page = open(closed);
        waitFor(() -> DrawAdFragment.getAd(page) != null);
        View close = page.findView(R.id.closeButton);
        assertEquals(View.GONE, close.getVisibility());
        // A video error shows the close button at once and also calls the close listener.
        new DrawVideoListener(page).onVideoError(1, 0);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(closed[0]);
        close.setVisibility(View.GONE);
        // With the button hidden, the first triggerCloseAd call leaves it hidden and the second
        // shows it.
        DrawAdFragment.triggerCloseAd(page);
        assertEquals(View.GONE, close.getVisibility());
        DrawAdFragment.triggerCloseAd(page);
        assertEquals(View.VISIBLE, close.getVisibility());

        // With no manager and no natives, a new page cannot request an ad, so it closes itself and
        // leaves no pending callback.
        AdManager.manager = null;
        AdManager.natives.clear();
        boolean[] gaveUp = new boolean[1];
        open(gaveUp);
        assertTrue(gaveUp[0]);
        assertFalse(AdManager.pendingCallbacks.containsKey("945000002"));
    }
}
