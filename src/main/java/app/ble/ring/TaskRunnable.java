/*
 * Runs one of many small deferred actions, chosen by an integer kind and applied to a single
 * target fixed at construction. The actions cover UI, lifecycle, work scheduling, BLE scan results
 * and camera preview. An instance is meant to be posted to a handler, view or executor. Some kinds
 * post this same instance again to form a repeating loop: the scan-loss check, the auto-scroll
 * step and the sticky-view redraw. Others reschedule a runnable that the target holds. All
 * changing state lives on the targets, and several branches take the target's own lock before
 * touching it. The target must be of the type the chosen kind casts to, or run throws
 * ClassCastException.
 */
package app.ble.ring;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.n0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.u1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.t;
import androidx.viewpager.widget.ViewPager;
import androidx.work.CoroutineWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.y_2;

import com.example.blesdk.ble.scan.ScanResult;
import com.example.test.ui.view.RadarView;
import com.google.android.gms.internal.mlkit_vision_barcode.ve_2;
import com.lxj.xpopup.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.widget.LoadingView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import o1.ViewPostCompat;
import viewcompat.ViewTagStore;

import app.device.callback.MultiCallback;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 28 each have their own case, and any other value falls to
     * the default popup animation.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match kind.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Set by kind 13 to the first due job found under the scheduler lock, then used after the
        // lock is released.
        Object dueJob = null;
        // Set by kind 24 when either scale exceeds 1.02.
        boolean cropped = false;
        // Each kind runs a different deferred action on its target.
        switch (this.kind) {
            case 0:
                // Read once before locking, so every result in this pass is judged against the
                // same instant.
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                ScanSession scanSession = (ScanSession) this.target;
                synchronized (scanSession.lock) {
                    Iterator it = scanSession.batchResults.values().iterator();
                    while (it.hasNext()) {
                        ScanResult scanResult = (ScanResult) it.next();
                        // A result counts as lost when its timestamp is older than now minus the
                        // match-lost timeout. With now at 10 s and a 3 s timeout, anything stamped
                        // before 7 s is removed and reported.
                        if (scanResult.getTimestampNanos() < elapsedRealtimeNanos - ((ScanSession) this.target).settings.getMatchLostTimeoutNanos()) {
                            // Removing through the iterator keeps the walk over the map valid
                            // while entries drop out. Each loss report is posted to the handler
                            // instead of running here under the lock.
                            it.remove();
                            ((ScanSession) this.target).handler.post(new DispatchRunnable(0, this, scanResult));
                        }
                    }
                    // The check rearms itself only while results remain; once the map is empty the
                    // loop stops until something posts it again.
                    if (!((ScanSession) this.target).batchResults.isEmpty()) {
                        ScanSession scanSession2 = (ScanSession) this.target;
                        scanSession2.handler.postDelayed(this, scanSession2.settings.getMatchLostIntervalMillis());
                    }
                }
                return;
            case 1:
                // An IllegalStateException carrying exactly the post-onSaveInstanceState message
                // is swallowed; any other is rethrown.
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                }
            case 2:
                n0_2 actionBar = (n0_2) this.target;
                Window.Callback callback = actionBar.b;
                Menu menu = actionBar.p();
                j.k_2 menuBuilder;
                // Item-change dispatch can be paused only when the menu is a j.k_2, and the
                // finally block resumes it even if a callback throws.
                if (menu instanceof j.k_2) {
                    menuBuilder = (j.k_2) menu;
                } else {
                    menuBuilder = null;
                }
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // The menu is rebuilt from scratch; if either panel callback returns false it
                    // is cleared again, so no half-built menu is left.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 3:
                u1_2 listView = (u1_2) this.target;
                // l is cleared before drawableStateChanged, so the recomputed drawable state no
                // longer sees it.
                listView.l = null;
                listView.drawableStateChanged();
                return;
            case 4:
                ((Toolbar) this.target).u();
                return;
            case 5:
                androidx.core.widget.h_2 autoScroller = (androidx.core.widget.h_2) this.target;
                // Each frame returns at once while o is false. Further down, o is set false when
                // the end time has passed or e() returns false, which ends the loop.
                if (!autoScroller.o) {
                    return;
                }
                // The first frame after m is set restarts the timing: e and f take the current
                // time, and g of -1 means no end time yet, so the end check below (which needs g >
                // 0) cannot fire.
                if (autoScroller.m) {
                    autoScroller.m = false;
                    androidx.core.widget.a_2 startScroller = autoScroller.a;
                    startScroller.e = AnimationUtils.currentAnimationTimeMillis();
                    startScroller.g = -1L;
                    startScroller.f = startScroller.e;
                    startScroller.h = 0.5f;
                }
                androidx.core.widget.a_2 scroller = autoScroller.a;
                // With g positive, scrolling ends once the clock passes g plus i; for g 1000 and i
                // 500 it stops after 1500.
                if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
                    autoScroller.o = false;
                    return;
                }
                if (!autoScroller.e()) {
                    autoScroller.o = false;
                    return;
                }
                // When n is set, view c receives one ACTION_CANCEL event (action 3), so its
                // current gesture is cancelled before scrolling moves it; the event is then
                // recycled.
                if (autoScroller.n) {
                    autoScroller.n = false;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    autoScroller.c.onTouchEvent(obtain);
                    obtain.recycle();
                }
                // f of zero means timing was never started, so no delta can be computed.
                if (scroller.f == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                float scrollValue = scroller.a(currentAnimationTimeMillis);
                long elapsed = currentAnimationTimeMillis - scroller.f;
                // f moves to now, so the next frame measures only its own elapsed time.
                scroller.f = currentAnimationTimeMillis;
                // Elapsed milliseconds are scaled by 4v - 4v² for the value v from a(), then by d.
                // For v = 0.5 the factor is 1, so 16 ms with d = 2 gives 32.
                int delta = (int) (elapsed * (scrollValue * 4.0f + -4.0f * scrollValue * scrollValue) * scroller.d);
                androidx.core.widget.i_2.b(autoScroller.q, delta);
                WeakHashMap weakHashMap = ViewTagStore.viewMap;
                // Posting again on the next animation frame keeps scrolling until one of the
                // checks above returns early.
                ViewPostCompat.postOnAnimation(autoScroller.c, this);
                return;
            case 6:
                AtomicBoolean invalid;
                boolean computed;
                do {
                    ve_2 liveDataSource = (ve_2) this.target;
                    AtomicBoolean computing = (AtomicBoolean) liveDataSource.d;
                    // Only the caller that flips the computing flag from false to true recomputes;
                    // the others fall through without work.
                    boolean acquired = computing.compareAndSet(false, true);
                    invalid = (AtomicBoolean) liveDataSource.c;
                    computed = false;
                    if (acquired) {
                        Object value = null;
                        try {
                            // Each pass consumes one invalidation. Repeated invalidations during
                            // computing cause further a() calls, and only the last value is
                            // published.
                            while (invalid.compareAndSet(true, false)) {
                                value = liveDataSource.a();
                                computed = true;
                            }
                            // Nothing is published when no invalidation was pending.
                            if (computed) {
                                ((androidx.lifecycle.e_2) liveDataSource.b).i(value);
                            }
                        } finally {
                            // The flag is released even if a() throws.
                            computing.set(false);
                        }
                    }
                } while (computed && invalid.get());
                return;
            case 7:
                Object pendingValue;
                // The pending value is swapped for the k_3 marker under lock a, so each posted
                // value is taken once; k is then called outside the lock.
                synchronized (((androidx.lifecycle.x_2) this.target).a) {
                    pendingValue = ((androidx.lifecycle.x_2) this.target).f;
                    ((androidx.lifecycle.x_2) this.target).f = androidx.lifecycle.x_2.k_3;
                }
                ((androidx.lifecycle.x_2) this.target).k(pendingValue);
                return;
            case 8:
                e0_2 processOwner = (e0_2) this.target;
                int resumedCount = processOwner.b;
                t registry = processOwner.f;
                // With b at zero, c is set and ON_PAUSE is dispatched. Then, if a is zero and c is
                // set, ON_STOP follows and d is set, so both events can fire in one run with
                // ON_PAUSE first.
                if (resumedCount == 0) {
                    processOwner.c = true;
                    registry.e(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.e(Lifecycle.Event.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 9:
                // f is cancelled only when the future g has been cancelled.
                if (((CoroutineWorker) this.target).g.isCancelled()) {
                    ((CoroutineWorker) this.target).f.cancel((java.util.concurrent.CancellationException) null);
                    return;
                }
                return;
            case 10:
                Worker worker = (Worker) this.target;
                try {
                    // doWork runs on this thread. Its result or any Throwable it throws completes
                    // future f, so f receives an outcome either way.
                    androidx.work.ListenableWorker.Result result = worker.doWork();
                    worker.f.set(result);
                    return;
                } catch (Throwable throwable) {
                    worker.f.setException(throwable);
                    return;
                }
            case 11:
                c3.ClientConnection connection = (c3.ClientConnection) this.target;
                // The client is found by its messenger's binder, so the entry stored under that
                // binder is removed.
                connection.service.clients.remove(((Messenger) connection.client.messenger).getBinder());
                return;
            case 12:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // The delegate's class name comes from the input data under this key. A missing or
                // non-String value becomes null and is handled like an empty name.
                Object argument = constraintTrackingWorker.b_3.getInputData().getKeyValueMap().get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String className;
                if (argument instanceof String) {
                    className = (String) argument;
                } else {
                    className = null;
                }
                if (TextUtils.isEmpty(className)) {
                    androidx.work.n_2.e().d(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    // i is settled with a new j_2 here and on the other give-up paths below; the
                    // paths logged as retries use k_2 instead.
                    constraintTrackingWorker.i.j(new androidx.work.j_2());
                    return;
                }
                y_2 workerFactory = constraintTrackingWorker.factory;
                Context context = constraintTrackingWorker.a;
                WorkerParameters workerParameters = constraintTrackingWorker.f;
                workerFactory.getClass();
                // The delegate is built by y_2.a from the class name, this worker's context and
                // its parameters; a null result ends the attempt with j_2.
                constraintTrackingWorker.j = y_2.a(context, className, workerParameters);
                if (constraintTrackingWorker.j == null) {
                    androidx.work.n_2.e().c(ConstraintTrackingWorker.k, "No worker to delegate to.");
                    constraintTrackingWorker.i.j(new androidx.work.j_2());
                    return;
                }
                // The work spec is looked up by this worker's id; when none exists there are no
                // constraints to check, and i gets j_2.
                y3.WorkSpec workSpec = q3.WorkScheduler.getInstance(constraintTrackingWorker.a).database.workSpecDao().getWorkSpec(constraintTrackingWorker.b_3.getId().toString());
                if (workSpec == null) {
                    constraintTrackingWorker.i.j(new androidx.work.j_2());
                    return;
                }
                Context context2 = constraintTrackingWorker.a;
                u3.ConstraintsTracker tracker = new u3.ConstraintsTracker(context2, q3.WorkScheduler.getInstance(context2).taskExecutor, constraintTrackingWorker);
                tracker.replace(Collections.singletonList(workSpec));
                // Unmet constraints end this attempt with k_2, logged as a retry request.
                if (!tracker.areAllConstraintsMet(constraintTrackingWorker.b_3.getId().toString())) {
                    androidx.work.n_2.e().c(ConstraintTrackingWorker.k, com.belsara.xkllmagent.asr.SqlExecutor.concatThree("Constraints not met for delegate ", className, ". Requesting retry."));
                    constraintTrackingWorker.i.j(new androidx.work.k_2());
                    return;
                }
                androidx.work.n_2.e().c(ConstraintTrackingWorker.k, com.belsara.xkllmagent.asr.SqlExecutor.concatTwo("Constraints met for delegate ", className));
                try {
                    // The delegate starts only after its constraints are met. A listener built
                    // from this worker, kind 5 and the future runs on the background executor when
                    // the future completes.
                    final com.google.common.util.concurrent.ListenableFuture future = constraintTrackingWorker.j.startWork();
                    future.addListener(new com.google.common.util.concurrent.e_2(constraintTrackingWorker, 5, future, false), constraintTrackingWorker.b_3.getBackgroundExecutor());
                    return;
                } catch (Throwable throwable2) {
                    String tag = ConstraintTrackingWorker.k;
                    androidx.work.n_2.e().c(tag, com.belsara.xkllmagent.asr.SqlExecutor.concatThree("Delegated worker ", className, " threw exception in startWork."), throwable2);
                    synchronized (constraintTrackingWorker.g) {
                        if (constraintTrackingWorker.h) {
                            androidx.work.n_2.e().c(tag, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.i.j(new androidx.work.k_2());
                        } else {
                            constraintTrackingWorker.i.j(new androidx.work.j_2());
                        }
                        return;
                    }
                }
            case 13:
                ci.JobScheduler scheduler = (ci.JobScheduler) this.target;
                Object lock = scheduler.lock;
                synchronized (lock) {
                    // While dispatching is set, no further job is picked in this branch.
                    if (!scheduler.dispatching) {
                        long currentTimeMillis = System.currentTimeMillis();
                        Iterator it2 = ((ArrayDeque) ((ci.JobScheduler) this.target).jobs).iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            ci.Job job = (ci.Job) it2.next();
                            // The first job in queue order whose time has come is taken, not
                            // necessarily the earliest. With now at 1000 and jobs queued at 1200
                            // then 900, the 900 job is chosen.
                            if (job.scheduledAt <= currentTimeMillis) {
                                dueJob = job;
                                break;
                            }
                        }
                        if (dueJob != null) {
                            ((ci.JobScheduler) this.target).dispatching = true;
                        }
                    }
                }
                // The job starts after the lock is released. It runs inline when already on the
                // worker's thread and is otherwise posted to that worker's handler.
                if (dueJob != null) {
                    ci.JobScheduler scheduler2 = (ci.JobScheduler) this.target;
                    scheduler2.getClass();
                    fi.WorkerHandler workerHandler = scheduler2.callback.owner.worker;
                    ci.JobRunnable jobRunnable = new ci.JobRunnable(scheduler2, 0, dueJob, workerHandler);
                    workerHandler.getClass();
                    if (Thread.currentThread() == workerHandler.thread) {
                        jobRunnable.run();
                        return;
                    } else {
                        workerHandler.handler.post(jobRunnable);
                        return;
                    }
                }
                return;
            case 14:
                com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) this.target;
                requestManager.c.b(requestManager);
                return;
            case 15:
                EditText editText = (EditText) this.target;
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 16:
                throw null;
            case 17:
                LoadingView loadingView = (LoadingView) this.target;
                // Each tick advances j, redraws the whole measured area and schedules runnable o
                // again 80 ms later, 12.5 ticks a second.
                loadingView.j++;
                loadingView.postInvalidate(0, 0, loadingView.getMeasuredWidth(), loadingView.getMeasuredHeight());
                loadingView.postDelayed(loadingView.o, 80L);
                return;
            case 18:
                StickyNestedScrollView stickyNestedScrollView = (StickyNestedScrollView) this.target;
                View view = stickyNestedScrollView.E;
                // The sticky view's bottom is summed up its parent chain to the scroll view's
                // first child. The dirty area spans from there to the view's height plus F plus
                // the current scroll.
                if (view != null) {
                    int left = stickyNestedScrollView.z(view);
                    View stickyView = stickyNestedScrollView.E;
                    stickyNestedScrollView.getClass();
                    int bottom = stickyView.getBottom();
                    View ancestor = stickyView;
                    while (ancestor.getParent() != null && ancestor.getParent() != stickyNestedScrollView.getChildAt(0)) {
                        View parent = (View) ancestor.getParent();
                        bottom += parent.getBottom();
                        ancestor = parent;
                    }
                    int right = stickyNestedScrollView.A(stickyNestedScrollView.E);
                    float scrollY = stickyNestedScrollView.getScrollY();
                    stickyNestedScrollView.invalidate(left, bottom, right, (int) (stickyNestedScrollView.E.getHeight() + stickyNestedScrollView.F + scrollY));
                }
                // The redraw repeats every 16 ms, about once per 60 Hz frame, even while no sticky
                // view is set.
                stickyNestedScrollView.postDelayed(this, 16L);
                return;
            case 19:
                RadarView radarView = (RadarView) this.target;
                // Once running is false, the next tick neither redraws nor reschedules.
                if (radarView.running) {
                    radarView.invalidate();
                    radarView.postDelayed(radarView.tickTask, radarView.delay);
                    return;
                }
                return;
            case 20:
                ((CountDownLatch) this.target).countDown();
                return;
            case 21:
                ((xf.ClickHolder) this.target).view.setOnClickListener(null);
                return;
            case 22:
                j4.PickerController pickerController = (j4.PickerController) this.target;
                // The picker view is detached from its owner's root view, and the showing and
                // dismissing flags are cleared.
                pickerController.owner.rootView.removeView(pickerController.view);
                pickerController.showing = false;
                pickerController.dismissing = false;
                pickerController.getClass();
                return;
            case 23:
                ki.GlPreview glPreview = ((ki.PreviewCallback) this.target).renderer.preview;
                SurfaceTexture surfaceTexture = glPreview.surfaceTexture;
                if (surfaceTexture != null) {
                    // The frame listener is removed before release, so no callback reaches a
                    // released texture. Both fields are nulled, so a later run skips them.
                    surfaceTexture.setOnFrameAvailableListener(null);
                    glPreview.surfaceTexture.release();
                    glPreview.surfaceTexture = null;
                }
                fi.TextureDrawer drawer = glPreview.drawer;
                if (drawer != null) {
                    drawer.release();
                    glPreview.drawer = null;
                    return;
                }
                return;
            case 24:
                ki.CameraPreview preview = (ki.TexturePreview) this.target;
                // Returns without scaling while any of the four sizes is zero.
                if (preview.outputHeight != 0 && preview.outputWidth != 0) {
                    int inputHeight = preview.inputHeight;
                    if (inputHeight == 0) {
                        return;
                    }
                    int inputWidth = preview.inputWidth;
                    if (inputWidth == 0) {
                        return;
                    }
                    li.AspectRatio inputRatio = li.AspectRatio.of(inputWidth, inputHeight);
                    li.AspectRatio outputRatio = li.AspectRatio.of(preview.outputWidth, preview.outputHeight);
                    float scaleY = 1.0f;
                    float scaleX;
                    // The view is stretched along one axis only. With an input ratio of 1.5 and an
                    // output ratio of 1.0, scaleY becomes 1.5 and scaleX stays 1; otherwise scaleX
                    // takes output over input and scaleY stays 1.
                    if (inputRatio.toFloat() >= outputRatio.toFloat()) {
                        scaleY = inputRatio.toFloat() / outputRatio.toFloat();
                        scaleX = 1.0f;
                    } else {
                        scaleX = outputRatio.toFloat() / inputRatio.toFloat();
                    }
                    ((TextureView) preview.view).setScaleX(scaleX);
                    ((TextureView) preview.view).setScaleY(scaleY);
                    // Scales up to 1.02 still count as uncropped, so a mismatch of up to 2% does
                    // not set cropping.
                    if (scaleX > 1.02f || scaleY > 1.02f) {
                        cropped = true;
                    }
                    preview.cropping = cropped;
                    camera.CameraLogger logger = ki.CameraPreview.LOG;
                    logger.log(1, "crop:", "applied scaleX=", scaleX);
                    logger.log(1, "crop:", "applied scaleY=", scaleY);
                    return;
                }
                return;
            case 25:
                app.dependency.DependencyHolder dependencyHolder = (app.dependency.DependencyHolder) this.target;
                pa.b dispatcher = dependencyHolder.dispatcher;
                // The dispatched action is a DeviceActionDispatcher of kind 8 bound to the holder.
                app.util.factory.DeviceActionDispatcher action = new app.util.factory.DeviceActionDispatcher(dependencyHolder, 8);
                ((app.data.store.DispatcherImpl) dispatcher).dispatch(action);
                return;
            case 26:
                ViewPager viewPager = (ViewPager) this.target;
                // Scroll state 0 is ViewPager's idle state, set before q() runs.
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 27:
                ((AttachPopupView) this.target).q();
                return;
            case 28:
                LoadingPopupView loadingPopupView = (LoadingPopupView) this.target;
                if (loadingPopupView.a == null) {
                    throw new IllegalArgumentException("如果弹窗对象是复用的，则不要设置isDestroyOnDismiss(true)");
                }
                // When hosted in a FragmentActivity, the popup observes that activity's lifecycle.
                if (loadingPopupView.getContext() instanceof FragmentActivity) {
                    ((FragmentActivity) loadingPopupView.getContext()).getLifecycle().addObserver(loadingPopupView);
                }
                loadingPopupView.h();
                loadingPopupView.a.getClass();
                // The dialog is created once and kept in j. The popup is first detached from any
                // parent, since a view can have only one parent and the dialog takes it as
                // payload.
                if (loadingPopupView.j == null) {
                    app.ring.ui.AiServicePickerDialog aiServicePickerDialog = new app.ring.ui.AiServicePickerDialog(loadingPopupView.getContext(), R.style._XPopup_TransparentDialog);
                    if (loadingPopupView.getParent() != null) {
                        ((ViewGroup) loadingPopupView.getParent()).removeView(loadingPopupView);
                    }
                    aiServicePickerDialog.setPayload(loadingPopupView);
                    loadingPopupView.j = aiServicePickerDialog;
                }
                Activity activity = loadingPopupView.getActivity();
                // The dialog is shown only while the activity exists, is not finishing and the
                // dialog is not already showing, so repeated runs do not show it twice.
                if (activity != null && !activity.isFinishing() && !loadingPopupView.j.isShowing()) {
                    loadingPopupView.j.show();
                }
                Window hostWindow = loadingPopupView.getHostWindow();
                MultiCallback multiCallback = new MultiCallback(loadingPopupView, 11);
                SparseArray sparseArray = com.lxj.xpopup.util.d_2.a;
                // FLAG_LAYOUT_NO_LIMITS is cleared so the content frame tracks the window's real bounds.
                if ((hostWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                    hostWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                FrameLayout frameLayout = (FrameLayout) hostWindow.findViewById(android.R.id.content);
                // The value from d_2.a(hostWindow) is handed to the layout listener inside a
                // one-element array.
                int[] decorHeight = {com.lxj.xpopup.util.d_2.a(hostWindow)};
                com.lxj.xpopup.util.c_2 layoutListener = new com.lxj.xpopup.util.c_2(hostWindow, decorHeight, multiCallback);
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                // The listener is stored in d_2.a under the popup's id.
                com.lxj.xpopup.util.d_2.a.append(loadingPopupView.getId(), layoutListener);
                return;
            default:
                ((LoadingPopupView) ((MultiCallback) this.target).target).getPopupContentView().animate().translationY(0.0f).setInterpolator(new LinearInterpolator()).setDuration(100L).start();
                return;
        }
    }

    /**
     * Always builds a kind-16 task around target.
     */
    public TaskRunnable(Context context, Object target) {
        this.kind = 16;
        this.target = target;
    }
}
