/*
 * Callback that receives the search result item the user picked.
 */
package app.net;

import com.raldeto.app.ui.adapter.models.SearchConversationModel;

public interface SearchResultSelectListener {

    void onSearchResultSelected(SearchConversationModel item);
}
