/*
 * Handles clicks in the language picker list. It maps the clicked position to an entry in the
 * dialog's filtered entries. It then closes the dialog and passes the entry's two strings to the
 * dialog's callback.
 */
package app.ring.ui;

import android.view.View;
import android.widget.AdapterView;

import kotlin.Pair;

public final class LanguagePickerItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguagePickerDialog dialog;

    public LanguagePickerItemClickListener(LanguagePickerDialog languagePickerDialog) {
        this.dialog = languagePickerDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        LanguagePickerDialog languagePickerDialog = this.dialog;
        // The entry is looked up by position in the filtered entries, and when the lookup yields
        // null the click does nothing.
        Pair pair = (Pair) kotlin.collections.k_2.t(position, languagePickerDialog.getFilteredEntries());
        if (pair == null) return;
        String string = (String) pair.component1();
        String string2 = (String) pair.component2();
        // The dialog is dismissed first. Then the callback receives both parts of the picked pair.
        languagePickerDialog.dismiss();
        languagePickerDialog.getCallback().invoke(string, string2);
    }
}
