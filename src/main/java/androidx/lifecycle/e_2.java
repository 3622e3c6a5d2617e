package androidx.lifecycle;

import com.google.android.gms.internal.mlkit_vision_barcode.ve_2;

import java.util.concurrent.Executor;

/**
 * The live value of a ve_2: the first observer starts a computation on the computable's
 * executor a with its refresh runnable e, and i posts each computed value.
 */
public class e_2 extends MutableLiveData<Object> {
    public final ve_2 computable;

    public e_2(ve_2 computable) {
        this.computable = computable;
    }

    public void i(Object value) {
        postValue(value);
    }

    /** Observes the value while owner is at least started. */
    public void e(LifecycleOwner owner, Observer<? super Object> observer) {
        boolean first = !hasObservers();
        observe(owner, observer);
        if (first && hasObservers()) {
            ((Executor) computable.a).execute((Runnable) computable.e);
        }
    }
}
