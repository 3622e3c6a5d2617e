// Stand-in for androidx.work:work-runtime (WorkRequest, OneTimeWorkRequest, PeriodicWorkRequest and builders).
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30000L;
    public static final long MIN_BACKOFF_MILLIS = 10000L;

    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;
    final BackoffPolicy backoffPolicy;
    final long backoffDelayMillis;
    final long initialDelayMillis;

    WorkRequest(Builder<?, ?> b) {
        workerClass = b.workerClass;
        tags = Collections.unmodifiableSet(new LinkedHashSet<>(b.tags));
        inputData = b.inputData;
        backoffPolicy = b.backoffPolicy;
        backoffDelayMillis = b.backoffDelayMillis;
        initialDelayMillis = b.initialDelayMillis;
    }

    public UUID getId() {
        return id;
    }

    public Set<String> getTags() {
        return tags;
    }

    long periodMillis() {
        return 0;
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        final Set<String> tags = new LinkedHashSet<>();
        Data inputData = Data.EMPTY;
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        long backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;
        long initialDelayMillis;

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        public B setInputData(Data data) {
            inputData = data;
            return self();
        }

        public B setInitialDelay(long duration, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(duration);
            return self();
        }

        public B setBackoffCriteria(BackoffPolicy policy, long backoffDelay, TimeUnit unit) {
            backoffPolicy = policy;
            // Only the lower bound is applied here; WorkManager also caps the backoff delay at its
            // maximum of five hours (MAX_BACKOFF_MILLIS).
            backoffDelayMillis = Math.max(MIN_BACKOFF_MILLIS, unit.toMillis(backoffDelay));
            return self();
        }

        public abstract W build();
    }
}
