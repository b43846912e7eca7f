/*
 * Hosts a single NewsListFragment2 in the fragmentContainer view, tagged
 * "news_push_list_fragment".
 */
package com.lordarex.hbnews.libnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.libnews.fragment.NewsListFragment2;
import com.lordarex.libmars.activity.MartianActivity;

public class MartianNewsPushListActivity extends MartianActivity {

  private NewsListFragment2 listFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleTransparentSystemBar(true);
    setBackable(true);
    setContentView(R.layout.martian_activity_news_push_list);
    // After a configuration change the fragment manager restores the fragment itself, so looking
    // it up by tag first stops a second copy from being added on top.
    listFragment = (NewsListFragment2) getSupportFragmentManager()
          .findFragmentByTag("news_push_list_fragment");
    if (listFragment == null) {
      listFragment = new NewsListFragment2();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragmentContainer, listFragment, "news_push_list_fragment")
          .commit();
    }
  }
}
