/*
 * Wraps an OkHttpUtils instance and a fixed index as a Runnable that calls one of three static
 * OkHttpUtils methods: 0 runs toastNetworkUnavailableForPutSync, 1 runs
 * toastNetworkUnavailableForPutAsync, and any other index runs toastNetworkUnavailableForGoto.
 */
package com.belsara.xkllmagent.utils;

public final class OkHttpTaskRunnable implements Runnable {
    public final int index;

    public final OkHttpUtils utils;

    public OkHttpTaskRunnable(final OkHttpUtils utils, final int index) {
        this.index = index;
        this.utils = utils;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                OkHttpUtils.toastNetworkUnavailableForPutSync(utils);
                break;
            case 1:
                OkHttpUtils.toastNetworkUnavailableForPutAsync(utils);
                break;
            // Negative indexes and any index above 1 also land here.
            default:
                OkHttpUtils.toastNetworkUnavailableForGoto(utils);
                break;
        }
    }
}
