/*
 * Holds nine typed references to the views of a translate screen, plus its ConstraintLayout root.
 * It has no inflate or bind, so whoever constructs it supplies every view, and the constructor
 * checks none of them for null.
 */
package app.binding2;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View holder for activity_text_translate; TextTranslateActivity.getBinding looks the views up. */
public final class TextTranslateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnTranslate;
    public final CheckBox cbTts;
    public final EditText etInput;
    public final ImageView ivBack;
    public final Spinner spEngine;
    public final Spinner spSourceLang;
    public final Spinner spTargetLang;
    public final TextView tvResult;
    public final TextView tvSource;

    /**
     * Arguments are stored as given. The three Spinners and the three TextViews each share a type,
     * so passing them in a different order compiles and swaps which view a field refers to.
     */
    public TextTranslateBinding(ConstraintLayout rootView, TextView btnTranslate, CheckBox cbTts, EditText etInput,
                                ImageView ivBack, Spinner spEngine, Spinner spSourceLang, Spinner spTargetLang,
                                TextView tvResult, TextView tvSource) {
        this.rootView = rootView;
        this.btnTranslate = btnTranslate;
        this.cbTts = cbTts;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.spEngine = spEngine;
        this.spSourceLang = spSourceLang;
        this.spTargetLang = spTargetLang;
        this.tvResult = tvResult;
        this.tvSource = tvSource;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, unchanged.
        return rootView;
    }
}
