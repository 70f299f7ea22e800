package com.raldeto.app.ui.adapter.models;

/**
 * A conversation found by a search.
 */
public class SearchConversationModel {
}
