package com.sdk.searchsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeywordListener;
import com.sdk.searchsdk.request.QuerySdkKeywordsTask;

import java.util.List;

/**
 * The search box the news screens show above their content: a one-line box with the search hint.
 * Its host calls onResume when it comes back, and the box then shows one of the stored hot words
 * as its hint. A tap opens SearchActivity, handing it the word shown.
 */
public class SearchView extends TextView {

    static final String HINT = "搜索";

    private String word;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHint(HINT);
        setClickable(true);
    }

    public void onResume() {
        DKSearch.init(getContext());
        new QuerySdkKeywordsTask(getContext(), new KeywordListener() {
            @Override
            public void onKeywordsLoaded(List<KeyWordEntity> list) {
                if (list != null && !list.isEmpty()) {
                    word = list.get(0).text;
                    setHint(HINT + "：" + word);
                } else {
                    word = null;
                    setHint(HINT);
                }
            }
        }).execute("1", "0");
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Intent intent = new Intent(getContext(), SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SearchActivity.HINT, word);
        intent.putExtra(SearchActivity.EXTRA_BUNDLE, bundle);
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        return true;
    }
}
