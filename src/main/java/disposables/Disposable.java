package disposables;

/**
 * A subscription that can be cancelled: after dispose() no further values reach its observer.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
