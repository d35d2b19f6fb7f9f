/*
 * Keeps recent search queries as suggestions under AUTHORITY; DATABASE_MODE_QUERIES stores only
 * the query text, with no second line.
 */
package com.belsavo.domuscliente.adapter;

import android.content.SearchRecentSuggestionsProvider;

public class SearchHistoryProvider extends SearchRecentSuggestionsProvider {
	public SearchHistoryProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}

	public final static String AUTHORITY =
			"com.belsavo.domuscliente.adapter.SearchHistoryProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

}
