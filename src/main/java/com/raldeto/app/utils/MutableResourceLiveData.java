package com.raldeto.app.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Mirrors one source at a time; setting a new source drops the previous one.
 */
public class MutableResourceLiveData<T> extends MediatorLiveData<T> {
    private LiveData<T> source;

    public void setSource(LiveData<T> newSource) {
        if (source != null) {
            removeSource(source);
        }
        source = newSource;
        addSource(newSource, this::setValue);
    }
}
