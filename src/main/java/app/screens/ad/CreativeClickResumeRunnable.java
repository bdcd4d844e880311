/*
 * Delayed task posted after a creative click; it runs the close step of the DrawAdFragment behind
 * the owning listener.
 */
package app.screens.ad;

public class CreativeClickResumeRunnable implements Runnable {
    private final DrawInteractionListener owner;

    @Override
    public void run() {
        DrawAdFragment.triggerCloseAd(owner.owner);
    }

    public CreativeClickResumeRunnable(DrawInteractionListener owner) {
        this.owner = owner;
    }
}
