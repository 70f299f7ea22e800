package com.raldeto.app.ui.adapter.models;

/**
 * A contact or conversation in a list where it can be ticked.
 */
public class CheckableContactModel<T> {
}
