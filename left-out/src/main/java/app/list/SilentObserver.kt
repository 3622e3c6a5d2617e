/*
 * Seals the error and completion callbacks as no-ops that subclasses cannot override.
 */
package app.list

import nj.BaseObserver

abstract class SilentObserver : BaseObserver() {
    final override fun onError(error: Throwable) {
        // IGNORED
    }

    final override fun onComplete() {
        // IGNORED
    }
}
