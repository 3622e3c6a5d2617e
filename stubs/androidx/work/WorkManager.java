// Stand-in for androidx.work:work-runtime (WorkManager): runs enqueued work on one background thread, keeps
// unique work by name (keep, replace, append), retries with backoff and repeats periodic work. Nothing is
// persisted across process restarts.
package androidx.work;

import android.content.Context;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every worker runs on one daemon thread, and each worker's background executor runs on that same
 * thread, so work runs strictly one at a time. WorkManager runs workers on a thread pool.
 */
public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WorkManager");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, List<Job>> unique = new HashMap<>();
    private final Map<String, MutableLiveData<List<WorkInfo>>> uniqueInfos = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new WorkManager(app != null ? app : context);
        }
        return instance;
    }

    /** One enqueued request and where it stands. */
    private final class Job {
        final WorkRequest request;
        final String name;
        WorkInfo.State state = WorkInfo.State.ENQUEUED;
        int attempt;
        Data output = Data.EMPTY;
        Job after;
        final List<Job> dependents = new ArrayList<>();
        ScheduledFuture<?> scheduled;
        ListenableWorker worker;

        Job(WorkRequest request, String name) {
            this.request = request;
            this.name = name;
        }

        WorkInfo info() {
            return new WorkInfo(request.id, state, request.tags, output, attempt);
        }
    }

    private final Operation done = () -> {
        MutableLiveData<Operation.State> state = new MutableLiveData<>();
        state.postValue(new Operation.State.SUCCESS());
        return state;
    };

    public Operation enqueue(WorkRequest request) {
        synchronized (this) {
            schedule(new Job(request, null), request.initialDelayMillis);
        }
        return done;
    }

    public Operation enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (this) {
            List<Job> jobs = jobs(name);
            Job last = jobs.isEmpty() ? null : jobs.get(jobs.size() - 1);
            boolean running = last != null && !last.state.isFinished();
            Job job = new Job(request, name);
            if (running && policy == ExistingWorkPolicy.KEEP) return done;
            boolean append = last != null && (policy == ExistingWorkPolicy.APPEND
                    || policy == ExistingWorkPolicy.APPEND_OR_REPLACE && (running || last.state == WorkInfo.State.SUCCEEDED));
            if (!append) cancelAll(name);
            jobs.add(job);
            if (append && running) {
                job.after = last;
                job.state = WorkInfo.State.BLOCKED;
                last.dependents.add(job);
            } else if (append && last.state != WorkInfo.State.SUCCEEDED) {
                job.state = last.state == WorkInfo.State.CANCELLED ? WorkInfo.State.CANCELLED : WorkInfo.State.FAILED;
            } else {
                schedule(job, request.initialDelayMillis);
            }
            publish(name);
        }
        return done;
    }

    public Operation enqueueUniquePeriodicWork(String name, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        synchronized (this) {
            List<Job> jobs = jobs(name);
            boolean running = !jobs.isEmpty() && !jobs.get(jobs.size() - 1).state.isFinished();
            if (running && policy == ExistingPeriodicWorkPolicy.KEEP) return done;
            // UPDATE is handled like REPLACE here: running work is cancelled and the request
            // starts anew. WorkManager's UPDATE keeps the work running and changes its spec.
            cancelAll(name);
            Job job = new Job(request, name);
            jobs.add(job);
            schedule(job, request.initialDelayMillis);
            publish(name);
        }
        return done;
    }

    public Operation cancelUniqueWork(String name) {
        synchronized (this) {
            cancelAll(name);
            publish(name);
        }
        return done;
    }

    public LiveData<List<WorkInfo>> getWorkInfosForUniqueWorkLiveData(String name) {
        synchronized (this) {
            MutableLiveData<List<WorkInfo>> data = uniqueInfos.get(name);
            if (data == null) {
                data = new MutableLiveData<>(infos(name));
                uniqueInfos.put(name, data);
            }
            return data;
        }
    }

    private List<Job> jobs(String name) {
        List<Job> jobs = unique.get(name);
        if (jobs == null) {
            jobs = new ArrayList<>();
            unique.put(name, jobs);
        }
        return jobs;
    }

    private List<WorkInfo> infos(String name) {
        List<WorkInfo> list = new ArrayList<>();
        for (Job j : jobs(name)) list.add(j.info());
        return Collections.unmodifiableList(list);
    }

    private void publish(String name) {
        if (name == null) return;
        MutableLiveData<List<WorkInfo>> data = uniqueInfos.get(name);
        if (data != null) data.postValue(infos(name));
    }

    private void cancelAll(String name) {
        for (Job j : jobs(name)) cancel(j);
        unique.remove(name);
    }

    private void cancel(Job job) {
        if (job.state.isFinished()) return;
        job.state = WorkInfo.State.CANCELLED;
        if (job.scheduled != null) job.scheduled.cancel(false);
        if (job.worker != null) job.worker.stop();
        for (Job d : job.dependents) cancel(d);
    }

    private void schedule(Job job, long delayMillis) {
        job.state = WorkInfo.State.ENQUEUED;
        job.scheduled = executor.schedule(() -> run(job), delayMillis, TimeUnit.MILLISECONDS);
    }

    private void run(Job job) {
        ListenableWorker worker;
        synchronized (this) {
            if (job.state != WorkInfo.State.ENQUEUED) return;
            job.state = WorkInfo.State.RUNNING;
            publish(job.name);
            WorkerParameters params = new WorkerParameters(job.request.id, job.request.inputData, job.request.tags,
                    job.attempt, Runnable::run);
            try {
                worker = job.request.workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
            } catch (ReflectiveOperationException e) {
                finish(job, WorkInfo.State.FAILED, Data.EMPTY);
                return;
            }
            job.worker = worker;
        }
        ListenableWorker.Result result;
        try {
            result = worker.startWork().get();
        } catch (Exception e) {
            result = ListenableWorker.Result.failure();
        }
        synchronized (this) {
            job.worker = null;
            if (job.state == WorkInfo.State.CANCELLED) return;
            long period = job.request.periodMillis();
            if (result instanceof ListenableWorker.Result.Retry) {
                job.attempt++;
                long base = job.request.backoffDelayMillis;
                long delay = job.request.backoffPolicy == BackoffPolicy.LINEAR
                        ? base * job.attempt : base * (1L << Math.min(job.attempt - 1, 20));
                schedule(job, Math.min(delay, 5 * 60 * 60 * 1000L));
                publish(job.name);
            } else if (period > 0) {
                job.attempt = 0;
                job.output = result.getOutputData();
                schedule(job, period);
                publish(job.name);
            } else if (result instanceof ListenableWorker.Result.Success) {
                finish(job, WorkInfo.State.SUCCEEDED, result.getOutputData());
            } else {
                finish(job, WorkInfo.State.FAILED, result.getOutputData());
            }
        }
    }

    private void finish(Job job, WorkInfo.State state, Data output) {
        job.state = state;
        job.output = output;
        for (Job d : job.dependents) {
            if (d.state != WorkInfo.State.BLOCKED) continue;
            if (state == WorkInfo.State.SUCCEEDED) schedule(d, d.request.initialDelayMillis);
            else d.state = state;
        }
        publish(job.name);
    }
}
