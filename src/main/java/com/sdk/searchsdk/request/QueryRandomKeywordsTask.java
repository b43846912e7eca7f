/*
 * Background task that draws random app_keyword rows of one type through KeywordStore and delivers
 * them to the KeywordListener.
 */
package com.sdk.searchsdk.request;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.interfaces.KeywordListener;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.WeakAsyncTask;

import java.util.List;

public class QueryRandomKeywordsTask extends WeakAsyncTask<String, Void, List<KeyWordEntity>, Context> {

	private KeywordListener listener;

	public QueryRandomKeywordsTask(Context context, KeywordListener listener) {
		super(context);

		this.listener = listener;
	}

	@Override
	protected List<KeyWordEntity> runInBackground(Context weakReferenceInstance, String... params) {

		KeywordStore store = KeywordStore.getInstance(weakReferenceInstance);
		// params[0] is the type and params[1] the row limit, and a limit that does not parse as an
		// int makes the store return null. For example, ("1","4") gives up to four random type-1
		// rows.
		return store.queryRandomAppKeywords(params[0],params[1]);
	}

	@Override
	protected void onResult(Context weakReferenceInstance, List<KeyWordEntity> result) {
		if (listener != null) {
			listener.onKeywordsLoaded(result);
		}
	}
}
