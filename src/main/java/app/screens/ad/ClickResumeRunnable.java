/*
 * Delayed task posted after an ad click; it runs the close step of the DrawAdFragment behind the
 * owning listener.
 */
package app.screens.ad;

public class ClickResumeRunnable implements Runnable {
    private final DrawInteractionListener owner;

    @Override
    public void run() {
        DrawAdFragment.triggerCloseAd(owner.owner);
    }

    public ClickResumeRunnable(DrawInteractionListener owner) {
        this.owner = owner;
    }
}
