package androidx.emoji2.text;

/** A task that does nothing; kind only tells the shared instances apart. */
public final class n_2 implements Runnable {
    public final int kind;

    public n_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
