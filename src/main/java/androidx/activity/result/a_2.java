package androidx.activity.result;

/** An activity result callback whose b hears the result. */
public interface a_2<O> extends ActivityResultCallback<O> {
    void b(O result);

    @Override
    default void onActivityResult(O result) {
        b(result);
    }
}
