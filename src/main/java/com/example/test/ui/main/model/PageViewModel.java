package com.example.test.ui.main.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z_2;

import app.core.InsetsDispatcher;

import app.adapter3.MultiAdapter;

/**
 * The index is the input, and text is derived from it.
 */
public final class PageViewModel extends ViewModel {
    private final MutableLiveData<Integer> _index;
    private final LiveData<String> text;

    public PageViewModel() {
        // The mapper passed to the mediator below is built here with a fixed argument.
        InsetsDispatcher textMapper = new InsetsDispatcher(20);
        MutableLiveData<Integer> index = new MutableLiveData<>();
        this._index = index;
        // text follows the index, mapped to a section label
        z_2<String> mediator = new z_2<>();
        mediator.addSource(index, new MultiAdapter(mediator, textMapper)::g);
        this.text = mediator;
    }

    /**
     * Example: formatSectionText(3) gives "Hello world from section: 3", and a null argument gives "Hello
     * world from section: null".
     */
    public static String formatSectionText(Integer integer) {
        return buildText(integer);
    }

    private static final String buildText(Integer integer) {
        return "Hello world from section: " + integer;
    }

    /**
     * Returns the mediator itself, so observers see every value it derives from the index.
     */
    public final LiveData<String> getText() {
        return this.text;
    }

    /**
     * The int is boxed before it is handed to the index holder.
     */
    public final void setIndex(int index) {
        this._index.setValue(Integer.valueOf(index));
    }
}
