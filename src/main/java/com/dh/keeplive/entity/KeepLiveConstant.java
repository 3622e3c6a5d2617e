/*
 * Groups the keep-alive string keys and two shared callback lists in a singleton whose constructor
 * is private. Both lists are static, so the accessors reached through INSTANCE always return the
 * same objects to every caller.
 */
package com.dh.keeplive.entity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import keepalive.KeepLiveCallback;

/**
 * KeepLiveConstant
 */
public final class KeepLiveConstant {
    public static final KeepLiveConstant INSTANCE = new KeepLiveConstant();


    /**
     * StopReceiver builds its action from the same text plus a dot and the package name, written
     * as its own literal rather than read from this constant.
     */
    public static final String KEEP_LIVE_FLAG_STOP =
        "com.xj.keeplive.flag.stop";
    public static final String KEEP_LIVE_PACKAGE = "com.xj.keeplive";
    public static final String KEEP_LIVE_TAG = "keeplive";
    public static final String KEEP_LIVE_CONFIG = "keepLiveConfig";
    public static final String KEEP_LIVE_EMOTE_SERVICE = "keepLiveRemoteService";
    public static final String KEEP_LIVE_NOTIFICATION_CONFIG = "notificationConfig";
    public static final String KEEP_LIVE_SERVICE_ID = "serviceId";
    public static final String KEEP_LIVE_JOB_ID = "jobId";
    /**
     * Copy-on-write list: each iteration works on a snapshot, so callbacks can be added or removed
     * while others are being run without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<KeepLiveCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    /**
     * Unlike CALLBACKS, this is a plain ArrayList with no synchronization of its own, reachable
     * from outside only through its accessor.
     */
    private static final ArrayList<Object> BACKGROUND_CALLBACKS = new ArrayList<>();

    private KeepLiveConstant() {
    }

    /**
     * getBACKGROUND_CALLBACKS
     *
     * @return ArrayList
     */
    public final ArrayList<Object> getBACKGROUND_CALLBACKS$revivalfit_keeplive_release() {
        return BACKGROUND_CALLBACKS;
    }

    /**
     * getCALLBACKS
     *
     * @return CopyOnWriteArrayList
     */
    public final CopyOnWriteArrayList<KeepLiveCallback> getCALLBACKS$revivalfit_keeplive_release() {
        return CALLBACKS;
    }
}
