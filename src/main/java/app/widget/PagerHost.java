/*
 * Hears pager scroll steps with page, offset and pixel offset. The static onPagerScrolled forwards
 * the same arguments to a given owner.
 */
package app.widget;

import app.pager.Pager;

/**
 * The caller's host of a pager, which hears it scroll.
 */
public interface PagerHost {
  void onPagerScrolled (int position, float positionOffset, float positionOffsetPixels, Pager pager);

  /**
   * Gives the scrolled event to the owner.
   */
  static void onPagerScrolled (PagerHost owner, int position, float positionOffset, float positionOffsetPixels, Pager pager) {
    owner.onPagerScrolled(position, positionOffset, positionOffsetPixels, pager);
  }
}
