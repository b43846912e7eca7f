package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.WebViewActivity;

/**
 * The question bank (题库) of the account tab and the mission center: the questions-and-answers
 * page of the server, shown in the app's web view.
 */
public class MartianQuestionActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(INTENT_WEBVIEW_URL, getString(R.string.martian_question_link));
        getIntent().putExtra(INTENT_DOWNLOAD_HINT, false);
        super.onCreate(savedInstanceState);
    }
}
