/*
 * Background task that clears the sdk_keyword table and, if that succeeded, refills it with the
 * given list; no result is reported.
 */
package com.sdk.searchsdk.request;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.WeakAsyncTask;

import java.util.List;

public class ReplaceSdkKeywordsTask extends WeakAsyncTask<Void, Void, Void, Context> {

	private List<KeyWordEntity> keywords;
	
	public ReplaceSdkKeywordsTask(Context context, List<KeyWordEntity> list) {
		super(context);

		this.keywords = list;
	}

	@Override
	protected Void runInBackground(Context weakReferenceInstance, Void... params) {

		KeywordStore store = KeywordStore.getInstance(weakReferenceInstance);
		// The deletion commits before insertion starts, so a failed or empty insert leaves the
		// table empty.
		boolean success = store.deleteSdkKeywords();
		if (success) {
			store.insertSdkKeywords(keywords);
		}
		return null;
	}

	@Override
	protected void onResult(Context weakReferenceInstance, Void result) {

	}
}
