package mlcommon;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import references.TrackedReference;

/**
 * Runs clean-up actions once their objects are collected: the references wait in references and
 * arrive in queue, which a daemon thread drains.
 */
public final class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Set<TrackedReference> references = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
