/*
 * Background task that replaces all app_keyword rows of one type with a new list: it deletes first
 * and inserts only if the delete succeeded.
 */
package com.sdk.searchsdk.request;

import android.content.Context;

import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.utils.KeywordStore;
import com.sdk.searchsdk.utils.WeakAsyncTask;

import java.util.List;

public class ReplaceAppKeywordsTask extends WeakAsyncTask<Void, Void, Void, Context> {

	private int type;
	
	private List<KeyWordEntity> keywords;
	
	public ReplaceAppKeywordsTask(Context context, List<KeyWordEntity> list,int type) {
		super(context);
		this.type = type;
		this.keywords = list;
	}

	@Override
	protected Void runInBackground(Context weakReferenceInstance, Void... params) {

		KeywordStore store = KeywordStore.getInstance(weakReferenceInstance);
		// Delete and insert run in separate transactions, so a failed insert, or a null or empty
		// list, leaves that type with no rows.
		boolean success = store.deleteAppKeywordsByType(type);
		if (success) {
			store.insertAppKeywords(keywords);
		}
		return null;
	}

	@Override
	protected void onResult(Context weakReferenceInstance, Void result) {
	}
}
