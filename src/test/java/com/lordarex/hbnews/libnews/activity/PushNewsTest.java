/*
 * Checks that both push entry points lead to the article screen. First, the push list, built
 * without extras, fills its rows from the test server, and a clicked row starts
 * MartianNewsWebViewActivity with that item's NEWS_ID. Then a push dialog, built from an intent
 * carrying a title, URL, id and channel, shows the title; its detail button starts the same screen
 * and the dialog finishes. In both cases the next screen is read from the Robolectric shadow's
 * started intent and is never launched.
 */
package com.lordarex.hbnews.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushNewsTest extends JobTest {

    /**
     * The pushed-news list (as the mission center opens it) shows the server's pushed items
     * (get_push_news_items.do) and opens the article of a clicked one; the push dialog opens its article.
     */
    @Test
    public void pushListAndPushDialogOpenArticles() throws Exception {
        MartianNewsPushListActivity list = Robolectric.buildActivity(MartianNewsPushListActivity.class).setup().get();
        settle(1500);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.irc);
        // Refresh row, header row, three items and footer make 6 rows, so the count less one is 2
        // + 3 = 5.
        assertEquals(2 + 3, rows.getAdapter().getItemCount() - 1);   // refresh row, header row, 3 items, footer
        // Position 2 is the first item past the refresh and header rows, so this click must open
        // the newest push.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(MartianNewsWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("NEWS_ID"));   // the newest push first

        // The list serves only as the context that names the component; the extras are the ones
        // the dialog reads.
        Intent push = new Intent(list, MartianNewsPushActivity.class);
        push.putExtra("NEWS_TITLE", "推送标题");
        push.putExtra("CONTENT_URL", server.getBaseUrl() + "news/article.html?newsId=1003");
        push.putExtra("NEWS_ID", "1003");
        push.putExtra("CHANNEL_ID", 3);
        MartianNewsPushActivity dialog = Robolectric.buildActivity(MartianNewsPushActivity.class, push).setup().get();
        assertEquals("推送标题", ((TextView) dialog.findViewById(R.id.news_push_title)).getText().toString());
        dialog.findViewById(R.id.news_push_detail).performClick();
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(MartianNewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1003", opened.getStringExtra("NEWS_ID"));
        // After opening the article, the dialog must close itself rather than stay on top.
        assertTrue(dialog.isFinishing());
    }
}
