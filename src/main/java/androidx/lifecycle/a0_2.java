package androidx.lifecycle;

import android.os.Looper;

/** A live value that its holders set from any thread and that screens observe. */
public class a0_2 extends MutableLiveData<Object> {
    public a0_2() {
    }

    /** Sets the value at once on the main thread, and posts it to the main thread otherwise. */
    public void j(Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    /** Observes the value while owner is at least started. */
    public void e(LifecycleOwner owner, Observer<? super Object> observer) {
        observe(owner, observer);
    }
}
