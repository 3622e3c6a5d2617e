// Stand-in for RxJava 2 (io.reactivex.rxjava2:rxjava): the compact form of stream notifications,
// here only the error form that the app wraps into its notifications.
package io.reactivex.internal.util;

public final class NotificationLite {
    private NotificationLite() {
    }

    static final class ErrorNotification {
        final Throwable e;

        ErrorNotification(Throwable e) {
            this.e = e;
        }

        @Override
        public String toString() {
            return "NotificationLite.Error[" + e + "]";
        }
    }

    /** The notification value that carries an error. */
    public static Object error(Throwable e) {
        return new ErrorNotification(e);
    }

    public static boolean isError(Object o) {
        return o instanceof ErrorNotification;
    }

    public static Throwable getError(Object o) {
        return ((ErrorNotification) o).e;
    }
}
