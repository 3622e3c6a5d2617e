/*
 * Mutable scheduling state reached through taskScheduler. KeepLiveManager.stop cancels
 * pendingFuture through canceller, sets it to null and resets retryDelayMillis from delayProvider.
 */
package app.keeplive;

import app.factory.ServiceFactory;
import app.sync.ContextFolder;
import app.sync.HealthSyncHandler;

import com.google.common.util.concurrent.e_2;

/**
 * 保活任务调度状态。
 *
 * canceller 用于取消 pendingFuture，delayProvider 用于计算 retryDelayMillis。
 */
public final class KeepLiveWorkerState {
    public final ServiceFactory delayProvider;
    public final ContextFolder starter;
    public final HealthSyncHandler canceller;

    /**
     * KeepLiveManager.stop sets this to the delayProvider value plus 1500.
     */
    public long retryDelayMillis;
    public e_2 pendingFuture;

    public KeepLiveWorkerState(ServiceFactory serviceFactory, ContextFolder starter,
            HealthSyncHandler canceller) {
        this.delayProvider = serviceFactory;
        this.starter = starter;
        this.canceller = canceller;
    }
}
