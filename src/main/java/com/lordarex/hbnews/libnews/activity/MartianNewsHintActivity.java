/*
 * Shows a small notice screen for one news title, passed in through launch under the "NEWS_TITLE"
 * extra, with a dismiss button and a video button handled by NewsHintCloseListener and
 * NewsHintVideoClickListener. The title survives recreation because onSaveInstanceState writes it
 * back under the same key and onCreate reads saved state before the intent.
 */
package com.lordarex.hbnews.libnews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;

public class MartianNewsHintActivity extends Activity {

  private String newsTitle = "";

  public static void launch(MartianActivity activity, String newsTitle) {
    Bundle extras = new Bundle();
    extras.putString("NEWS_TITLE", newsTitle);
    activity.startActivity(MartianNewsHintActivity.class, extras);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("NEWS_TITLE", newsTitle);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.martian_activity_news_notification);
    // Saved state wins over the intent extras; if neither holds "NEWS_TITLE", getString returns
    // null and newsTitle becomes null rather than the empty default.
    if (savedInstanceState != null) {
      newsTitle = savedInstanceState.getString("NEWS_TITLE");
    } else {
      newsTitle = getStringExtra("NEWS_TITLE");
    }
    TextView hint = (TextView) findViewById(R.id.news_push_hint);
    hint.setText("温馨提示");
    TextView content = (TextView) findViewById(R.id.news_push_title);
    content.setText(newsTitle);
    TextView ignore = (TextView) findViewById(R.id.news_push_ignore);
    TextView enterDetail = (TextView) findViewById(R.id.news_push_detail);
    ignore.setText("知道了");
    enterDetail.setText("去看视频");
    ignore.setOnClickListener(new NewsHintCloseListener(this));
    enterDetail.setOnClickListener(new NewsHintVideoClickListener(this));
  }

  public void showToast(String msg) {
    // A null or empty message shows the unknown_error string resource instead.
    Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.unknown_error) : msg,
        Toast.LENGTH_SHORT).show();
  }

  public String getStringExtra(String key) {
    Bundle extras = getIntent().getExtras();
    // An intent without extras yields null here, just as getIntExtra then yields defaultValue.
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
