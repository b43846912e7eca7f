/*
 * Background task that uses KeywordStore to look up app_keyword rows whose keyword equals
 * params[0], then passes the list to the KeywordListener.
 */
package com.sdk.searchsdk.request;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeywordListener;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.WeakAsyncTask;

import java.util.List;

public class QueryKeywordTask extends WeakAsyncTask<String, Void, List<KeyWordEntity>, Context> {

	private KeywordListener listener;

	public QueryKeywordTask(Context context, KeywordListener listener) {
		super(context);

		this.listener = listener;
	}

	@Override
	protected List<KeyWordEntity> runInBackground(Context weakReferenceInstance, String... params) {

		KeywordStore store = KeywordStore.getInstance(weakReferenceInstance);
		// params[0] must be supplied to execute; the store matches only type-2 rows and yields
		// null if the query throws.
		return store.queryAppKeywordsByKeyword(params[0]);
	}

	@Override
	protected void onResult(Context weakReferenceInstance, List<KeyWordEntity> result) {
		// The listener is optional, and a null result from a failed query is passed on unchanged.
		if (listener != null) {
			listener.onKeywordsLoaded(result);
		}
	}
}
