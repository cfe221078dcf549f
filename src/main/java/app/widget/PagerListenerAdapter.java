/*
 * Forwards pager events from a Pager.Listener to static handlers. The scroll-finished event goes
 * to PagerListeners with this adapter itself. The scrolled event goes to PagerHost with the stored
 * owner, and its override is final.
 */
package app.widget;

import app.pager.Pager;
import app.pager.PagerListeners;

public final class PagerListenerAdapter implements Pager.Listener {
  /**
   * Set once at construction and passed unchanged to PagerHost on every scrolled event.
   */
  public final PagerHost owner;

  public PagerListenerAdapter(PagerHost owner) {
    this.owner = owner;
  }

  @Override
  public void onPagerScrollFinished(int position, float positionOffset, Pager pager) {
    PagerListeners.onPagerScrollFinished(this, position, positionOffset, pager);
  }

  @Override
  public final void onPagerScrolled(int position, float positionOffset, float positionOffsetPixels, Pager pager) {
    PagerHost.onPagerScrolled(owner, position, positionOffset, positionOffsetPixels, pager);
  }
}
