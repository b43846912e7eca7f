/*
 * Shows a pushed news item's title with ignore and enter buttons, and keeps the values tied to
 * that item: content URL, the "UKEY" and "TKEY" values, news id and channel id. All six are
 * written to the saved-state Bundle and read back on recreation; on a first start they come from
 * the intent extras under the same keys. Click handling sits in NewsPushCloseListener and
 * NewsPushEnterListener, which both receive this activity.
 */
package com.lordarex.hbnews.libnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.hbnews.R;

public class MartianNewsPushActivity extends Activity {

  private String newsTitle = "";
  /**
   * These fields are package-private, so other classes in this package can read them from the
   * activity instance.
   */
  String contentUrl = "";
  String userKey = "";
  String tokenKey = "";
  String newsId = "";
  int channelId;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("NEWS_TITLE", newsTitle);
    outState.putString("CONTENT_URL", contentUrl);
    outState.putString("UKEY", userKey);
    outState.putString("TKEY", tokenKey);
    outState.putString("NEWS_ID", newsId);
    outState.putInt("CHANNEL_ID", channelId);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.martian_activity_news_notification);
    // Restored state takes priority over the intent. In both branches a missing string key gives
    // null, and a missing "CHANNEL_ID" gives 0.
    if (savedInstanceState != null) {
      newsTitle = savedInstanceState.getString("NEWS_TITLE");
      contentUrl = savedInstanceState.getString("CONTENT_URL");
      userKey = savedInstanceState.getString("UKEY");
      tokenKey = savedInstanceState.getString("TKEY");
      newsId = savedInstanceState.getString("NEWS_ID");
      channelId = savedInstanceState.getInt("CHANNEL_ID");
    } else {
      newsTitle = getStringExtra("NEWS_TITLE");
      contentUrl = getStringExtra("CONTENT_URL");
      userKey = getStringExtra("UKEY");
      tokenKey = getStringExtra("TKEY");
      newsId = getStringExtra("NEWS_ID");
      channelId = getIntExtra("CHANNEL_ID", 0);
    }
    TextView content = (TextView) findViewById(R.id.news_push_title);
    content.setText(newsTitle);
    TextView ignore = (TextView) findViewById(R.id.news_push_ignore);
    TextView enterDetail = (TextView) findViewById(R.id.news_push_detail);
    ignore.setOnClickListener(new NewsPushCloseListener(this));
    enterDetail.setOnClickListener(new NewsPushEnterListener(this));
  }

  public void showToast(String msg) {
    // Falls back to the unknown_error string when msg is null or empty.
    Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.unknown_error) : msg,
        Toast.LENGTH_SHORT).show();
  }

  public String getStringExtra(String key) {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      return extras.getString(key);
    }
    return null;
  }

  public int getIntExtra(String key, int defaultValue) {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      return extras.getInt(key, defaultValue);
    }
    return defaultValue;
  }
}
