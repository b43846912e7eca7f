package com.sdk.searchsdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.lordarex.libcomm.http.ServerAddress;
import com.sdk.searchsdk.adapter.KeyWordAdapter;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.interfaces.KeywordListener;
import com.sdk.searchsdk.interfaces.RewardCountListener;
import com.sdk.searchsdk.interfaces.RewardListener;
import com.sdk.searchsdk.request.QueryKeywordTask;
import com.sdk.searchsdk.request.QueryRandomKeywordsTask;
import com.sdk.searchsdk.request.QuerySdkKeywordsTask;
import com.sdk.searchsdk.utils.PrefsUtil;
import com.sdk.searchsdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The search screen. It shows the stored hot words (app hot words and the SDK's realtime words,
 * "换一换" draws others) and the search reward status, and refreshes both from the search server
 * on opening. A search (typed, or a word tapped) is reported to the search server, which counts
 * it for the user's reward, and its result page opens below the search bar: a typed text that
 * is a stored search word opens that word's page, anything else the search server's result page.
 * The Intent extra "BUNDLE" may carry the word the search box showed (HINT), searched when the
 * input is left empty. The result is RESULT_OK once a search was made.
 */
public class SearchActivity extends Activity implements KeyWordAdapter.OnWordClickListener,
        RewardListener, RewardCountListener {

    public static final String EXTRA_BUNDLE = "BUNDLE";
    public static final String HINT = "HINT";

    static final String SEARCH_URL = "http://so.searchstats.example/search.html";
    static final String PLATFORM = "android";
    /** reportSearchRecord flag: "0" a typed search, "1" a tapped word. */
    static final String FLAG_TYPED = "0";
    static final String FLAG_WORD = "1";
    /** How many app hot words and SDK words (type 0, type 3) the list shows. */
    static final String HOT_WORDS_COUNT = "6";
    static final String SDK_WORDS_COUNT = "6";
    static final String BUSINESS_WORDS_COUNT = "2";

    private EditText inputView;
    private TextView rewardView;
    private RecyclerView wordsView;
    private WebView webView;
    private KeyWordAdapter adapter;
    private String hint;
    private boolean wordsRefreshed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchsdk_activity_search);
        DKSearch.init(this);
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        if (bundle != null) {
            hint = bundle.getString(HINT);
        }
        inputView = (EditText) findViewById(R.id.searchsdk_input);
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.searchsdk_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput();
            }
        });
        findViewById(R.id.searchsdk_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rewardView = (TextView) findViewById(R.id.searchsdk_reward);
        wordsView = (RecyclerView) findViewById(R.id.searchsdk_words);
        wordsView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new KeyWordAdapter();
        adapter.setListener(this);
        wordsView.setAdapter(adapter);
        webView = (WebView) findViewById(R.id.searchsdk_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(ServerAddress.resolve(url));
                return true;
            }
        });

        // The stored words show at once; the server's answers replace them in the store, and
        // since SearchApi's requests and the store tasks each run in order, the reward answer
        // comes after both and the words are read again then (the first onReward).
        loadWords();
        SearchApi.getInstance().fetchAppKeyWords(this, DKSearch.WORDS_APP);
        SearchApi.getInstance().fetchSdkKeyWords(this, DKSearch.WORDS_SDK);
        updateRewardCount();
    }

    /**
     * Draws hot words from the store: app hot words (type 1) and SDK words (types 0 and 3).
     */
    private void loadWords() {
        new QueryRandomKeywordsTask(this, new KeywordListener() {
            @Override
            public void onKeywordsLoaded(List<KeyWordEntity> list) {
                adapter.setWords(list, null);
            }
        }).execute("1", HOT_WORDS_COUNT);
        new QuerySdkKeywordsTask(this, new KeywordListener() {
            @Override
            public void onKeywordsLoaded(List<KeyWordEntity> list) {
                adapter.setWords(null, list);
            }
        }).execute(SDK_WORDS_COUNT, BUSINESS_WORDS_COUNT);
    }

    private void searchInput() {
        String words = inputView.getText().toString().trim();
        if (words.length() == 0 && !TextUtils.isEmpty(hint)) {
            words = hint;
        }
        if (words.length() == 0) {
            ToastUtil.show(this, "请输入搜索内容");
            return;
        }
        final String text = words;
        new QueryKeywordTask(this, new KeywordListener() {
            @Override
            public void onKeywordsLoaded(List<KeyWordEntity> list) {
                String url = null;
                if (list != null && !list.isEmpty()) {
                    url = list.get(0).url;
                }
                search(text, FLAG_TYPED, url);
            }
        }).execute(text);
    }

    /**
     * Reports the search, opens its page (url, or the search result page when url is empty) and
     * asks for the reward status it changed.
     */
    private void search(String words, String flag, String url) {
        SearchApi.getInstance().reportSearchRecord(this, String.valueOf(DKSearch.getTimeStamp()),
                flag, words, PLATFORM);
        if (TextUtils.isEmpty(url)) {
            url = searchUrl(words);
        }
        wordsView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(ServerAddress.resolve(url));
        setResult(RESULT_OK);
        updateRewardCount();
    }

    private String searchUrl(String words) {
        try {
            return SEARCH_URL + "?pid=" + URLEncoder.encode(DKSearch.getPid(this), "UTF-8")
                    + "&userid=" + URLEncoder.encode((String) PrefsUtil.get(this, DKSearch.KEY_USER_ID, DKSearch.NO_USER), "UTF-8")
                    + "&q=" + URLEncoder.encode(words, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onWordClick(int position, KeyWordEntity entity) {
        SearchApi.getInstance().reportWordClick(this, entity.type, entity.text,
                String.valueOf(position), PLATFORM);
        inputView.setText(entity.text);
        search(entity.text, FLAG_WORD, entity.url);
    }

    @Override
    public void onRefresh() {
        loadWords();
    }

    @Override
    public void onReward(RewardEntity rewardEntity) {
        if (!TextUtils.isEmpty(rewardEntity.rewardText)) {
            rewardView.setText(rewardEntity.rewardText);
            rewardView.setVisibility(View.VISIBLE);
        }
        if (!wordsRefreshed) {
            wordsRefreshed = true;
            loadWords();
        }
    }

    /**
     * Asks the search server for the reward status; the answer goes to onReward.
     */
    @Override
    public void updateRewardCount() {
        SearchApi.getInstance().fetchRewardInfo(this, this);
    }

    /**
     * Back steps through the result pages, then back to the word list, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView.setVisibility(View.GONE);
                wordsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
