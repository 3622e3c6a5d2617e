package j4;

import android.view.View;
import android.view.ViewGroup;

/**
 * A picker shown inside its owner's root view: view is the picker, and showing and dismissing tell
 * whether it is on screen and whether it is being taken off.
 */
public final class PickerController {
    /** The screen the picker is shown on. */
    public static final class Owner {
        public final ViewGroup rootView;

        public Owner(ViewGroup rootView) {
            this.rootView = rootView;
        }
    }

    public final Owner owner;
    public final View view;
    public boolean showing;
    public boolean dismissing;

    public PickerController(Owner owner, View view) {
        this.owner = owner;
        this.view = view;
    }
}
