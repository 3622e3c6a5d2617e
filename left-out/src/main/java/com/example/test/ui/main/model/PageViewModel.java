package com.example.test.ui.main.model;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;

import app.core.InsetsDispatcher;

import app.adapter3.MultiAdapter;

/**
 * The index is the input, and text is derived from it.
 */
public final class PageViewModel extends l0_2 {
    private final a0_2 _index;
    private final x_2 text;

    public PageViewModel() {
        // The mapper passed to the mediator below is built here with a fixed argument.
        InsetsDispatcher textMapper = new InsetsDispatcher(20);
        a0_2 index = new a0_2();
        this._index = index;
        // text follows the index, mapped to a section label
        z_2 mediator = new z_2();
        mediator.l(index, new MultiAdapter(mediator, textMapper));
        this.text = mediator;
    }

    /**
     * Example: textOf(3) gives "Hello world from section: 3", and a null argument gives "Hello
     * world from section: null".
     */
    public static String textOf(Integer integer) {
        return buildText(integer);
    }

    private static final String buildText(Integer integer) {
        return "Hello world from section: " + integer;
    }

    /**
     * Returns the mediator itself, so observers see every value it derives from the index.
     */
    public final x_2 getText() {
        return this.text;
    }

    /**
     * The int is boxed before it is handed to the index holder.
     */
    public final void setIndex(int index) {
        this._index.k(Integer.valueOf(index));
    }
}
