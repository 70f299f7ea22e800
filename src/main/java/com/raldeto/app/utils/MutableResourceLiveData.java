/*
 * MediatorLiveData that forwards a replaceable source and counts every value it sets. Each
 * observer is wrapped so it stays silent until the count passes where it stood when the observer
 * subscribed. This hides the stored value that LiveData would otherwise replay on subscribe.
 */
package com.raldeto.app.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Mirrors one source at a time; setting a new source drops the previous one. An observer sees
 * the values that arrive after it started observing, not one left from an earlier request.
 */
public class MutableResourceLiveData<T> extends MediatorLiveData<T> {
    private LiveData<T> source;
    private int valueCount;

    public void setSource(LiveData<T> newSource) {
        if (source != null) {
            // Removing the old source first keeps a late answer from a replaced request from
            // reaching observers.
            removeSource(source);
        }
        source = newSource;
        addSource(newSource, this::setValue);
    }

    @Override
    public void setValue(T value) {
        valueCount++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, later(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(later(observer));
    }

    private Observer<T> later(final Observer<? super T> observer) {
        // For example, after two values the count is 2, so this observer skips the stored value
        // replayed at once and receives the third value.
        final int seen = valueCount;
        return value -> {
            if (valueCount > seen) {
                observer.onChanged(value);
            }
        };
    }
}
