/*
 * Background task that fetches a random mix of sdk_keyword rows through KeywordStore and passes
 * them to the KeywordListener.
 */
package com.sdk.searchsdk.request;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeywordListener;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.WeakAsyncTask;

import java.util.List;

public class QuerySdkKeywordsTask extends WeakAsyncTask<String, Void, List<KeyWordEntity>, Context> {

	private KeywordListener listener;

	public QuerySdkKeywordsTask(Context context, KeywordListener listener) {
		super(context);

		this.listener = listener;
	}

	@Override
	protected List<KeyWordEntity> runInBackground(Context weakReferenceInstance, String... params) {

		KeywordStore store = KeywordStore.getInstance(weakReferenceInstance);
		// params[0] limits type-0 rows and params[1] type-3 rows. For example, ("5","2") yields up
		// to seven keywords, each with only its text set.
		return store.queryRandomSdkKeywords(params[0],params[1]);
	}

	@Override
	protected void onResult(Context weakReferenceInstance, List<KeyWordEntity> result) {
		if (listener != null) {
			listener.onKeywordsLoaded(result);
		}
	}
}
