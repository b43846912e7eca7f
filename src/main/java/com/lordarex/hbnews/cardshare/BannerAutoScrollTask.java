/*
 * Advances AccountFragment's banner pager by one page and reschedules itself on the fragment's
 * handler every 3000 ms.
 */
package com.lordarex.hbnews.cardshare;

class BannerAutoScrollTask implements Runnable {

  private final AccountFragment owner;

  BannerAutoScrollTask(AccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (!owner.dragging) {
      int selected = owner.bannerPager.getCurrentItem();
      selected++;
      owner.bannerPager.setCurrentItem(selected, true);
    }
    // The task is reposted even while dragging, so the loop stays alive and resumes advancing once
    // dragging clears.
    owner.handler.postDelayed(owner.autoScrollTask, 3000L);
  }
}
