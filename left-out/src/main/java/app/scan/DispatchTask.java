/*
 * Runs one of many unrelated small jobs on a stored target, picked by an integer type fixed at
 * construction. run casts the target to the class that type expects and does that job, so each
 * type must be paired with a target of the matching class. Jobs include showing the shared toast,
 * updating camera parameters, forwarding gestures, peeking drawers, pager and refresh callbacks,
 * draining a reference queue and handing a file download from a pool to a download service. Type
 * 13 reposts itself as a type-12 task on the toast handler, and any type outside 0 to 21 clears a
 * RefPair.
 */
package app.scan;

import android.graphics.PointF;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.impl.h1_2;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter2.DelegateAdapter;
import api.ApiClientListener;
import api.ApiTask;
import api.ConnectionCallback;
import basic.ChainNoop;
import app.device.callback.DialListRefreshListener;
import app.camera.CameraController;
import app.camera.CameraTaskHolder;
import app.camera.ChainHost;
import chain.ChainStep;
import chain.TaskChain;
import chunk.ChunkPoster;
import app.dispatch2.EglContextHolder;
import download.DownloadDispatcher;
import download.DownloadHolder;
import download.DownloadPool;
import download.DownloadServiceBinder;
import download.DownloadTask;
import download.DownloadWorker;
import download.FileDownloadTask;
import download.ServiceManager;
import drawer.DrawerCloser;
import drawer.DrawerLayoutParams;
import egl.ContextRef;
import focus.AutoFocusTask;
import host.PagerHost;
import refs.RefPair;
import steps.ChainInit;
import tasks.PendingTask;
import toast.ToastData;
import toast.ToastUtils;
import util.CancelToken;

import com.contrarywind.view.WheelView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.internal.mlkit_vision_barcode.nc;
import com.google.android.gms.internal.mlkit_vision_barcode.oc_2;
import com.google.common.util.concurrent.h_2;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;

public final class DispatchTask implements Runnable {

	/**
	 * Selects the job run performs; it also changes equals for type 20.
	 */
	public final int type;

	/**
	 * Object the job acts on; its runtime class must match what the case for type casts it to, or
	 * run throws ClassCastException.
	 */
	public final Object target;

	public DispatchTask(final Object target, final int type) {
		super();
		this.type = type;
		this.target = target;
	}

	/**
	 * Stores only the pending task, with type 17; the ApiTask argument is not kept.
	 */
	public DispatchTask(final ApiTask task, final PendingTask pending) {
		this(pending, 17);
	}

	/**
	 * Stores only the controller, with type 9, whose job re-reads, configures and writes back the
	 * camera parameters; the location is not kept.
	 */
	public DispatchTask(final CameraController controller, final Location location) {
		this(controller, 9);
	}

	@Override
	public boolean equals(final Object o) {
		switch (this.type) {
		case 20: {
			// A type-20 task also counts as equal to the FileDownloadTask it wraps, so comparing
			// it against that download task finds it.
			return super.equals(o) || o == ((FileDownloadTask) this.target);
		}
		default: {
			return super.equals(o);
		}
		}
	}

	public final void run() {
		int i = 1;
		switch (this.type) {
		default: {
			// Reached for any type outside 0 to 21; drops both references held by the pair.
			final RefPair refPair = (RefPair) this.target;
			refPair.second = null;
			refPair.first = null;
			return;
		}
		case 17: {
			throw null;
		}
		case 0: {
			((BubbleAttachPopupView) this.target).q();
			return;
		}
		case 10: {
			final ChunkPoster poster = (ChunkPoster) ((CameraTaskHolder) this.target).poster;
			final int mode = ChainHost.mode;
			final ChainHost chainHost = (ChainHost) poster.owner;
			chainHost.getClass();
			// Runs a two-step chain against the poster owner's ChainHost: a ChainInit built with
			// 2, then ChainNoop(1).
			new TaskChain(Arrays.asList(new ChainStep[] { new ChainInit(chainHost, 2), new ChainNoop(1) }))
					.execute(chainHost);
			return;
		}
		case 11: {
			// Holding ToastUtils.lock keeps text changes, creation of the shared toast and show
			// from interleaving between threads; an existing toast is reused so only one is on
			// screen, and a new one is made with duration 0, the short length.
			synchronized (ToastUtils.lock) {
				final Toast toast = ToastUtils.toast;
				if (toast != null) {
					toast.setText(((ToastData) this.target).text);
				} else {
					ToastUtils.toast = Toast.makeText(ToastUtils.context, ((ToastData) this.target).text, 0);
				}
				// The parsed value is 17, so the center branch runs; 48 would pin the toast to the
				// top, and other values leave gravity unchanged.
				final int gravity = Integer.valueOf("17");
				if (gravity != 17) {
					if (gravity == 48) {
						ToastUtils.toast.setGravity(48, 0, 0);
					}
				} else {
					ToastUtils.toast.setGravity(17, 0, 0);
				}
				ToastUtils.toast.show();
			}
			return;
		}
		case 12: {
			synchronized (ToastUtils.lock) {
				final Toast toast = ToastUtils.toast;
				if (toast != null) {
					// The target here is the type-13 task that posted this one, and that task's
					// own target holds the message string.
					toast.setText((String) ((DispatchTask) this.target).target);
				} else {
					ToastUtils.toast = Toast.makeText(ToastUtils.context, (String) ((DispatchTask) this.target).target, 0);
				}
				final int gravity = Integer.valueOf("17");
				if (gravity != 17) {
					if (gravity == 48) {
						ToastUtils.toast.setGravity(48, 0, 0);
					}
				} else {
					ToastUtils.toast.setGravity(17, 0, 0);
				}
				ToastUtils.toast.show();
			}
			return;
		}
		case 13: {
			// Wraps this task as a type-12 job and posts it, so the toast is updated on the
			// handler's thread rather than the caller's.
			ToastUtils.handler.post(new DispatchTask(this, 12));
			return;
		}
		case 14: {
			((ApiClientListener) this.target).connect();
			return;
		}
		case 2: {
			((PagerHost) this.target).setPage(0);
			return;
		}
		case 15: {
			final c_2 client = ((ApiClientListener) ((DelegateAdapter) this.target).target).client;
			client.h(client.getClass().getName() + " disconnecting because it was signed out.");
			return;
		}
		case 16: {
			((ConnectionCallback) this.target).listener.onConnectionFailed(new ConnectionResult(4));
			return;
		}
		case 18: {
			final EglContextHolder eglContextHolder = (EglContextHolder) this.target;
			// getAndSet(null) claims the pending value atomically, so when two calls race, only
			// the one that sees a non-null value removes the callback.
			if (((CancelToken) eglContextHolder.cancelToken).pending.getAndSet(null) != null) {
				((Handler) eglContextHolder.handler).removeCallbacks((CancelToken) eglContextHolder.cancelToken);
			}
			return;
		}
		case 19: {
			((DownloadWorker) this.target).start();
			return;
		}
		case 1: {
			final SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.target;
			final DialListRefreshListener a0 = smartRefreshLayout.a0;
			// A registered listener handles the refresh itself; only without one does the layout
			// call n(2000, false).
			if (a0 != null) {
				a0.onRefresh(smartRefreshLayout);
				return;
			}
			smartRefreshLayout.n(2000, false);
			return;
		}
		case 20: {
			final FileDownloadTask fileDownloadTask;
			// Status 10 is the toLaunchPool state named in the messages; any other status means
			// the task has moved on, so it is not started.
			if ((fileDownloadTask = (FileDownloadTask) this.target).status != 10) {
				oc_2.b(fileDownloadTask,
						"High concurrent cause, this task %d will not start, because the of status isn't toLaunchPool: %d",
						new Object[] { fileDownloadTask.getId(), fileDownloadTask.status });
				return;
			}
			final DownloadTask download = fileDownloadTask.download;
			download.getClass();
			final DownloadPool acquire = DownloadHolder.instance.acquire();
			try {
				// When the pool takes the download, nothing else is done here; otherwise the task
				// goes to the download service.
				if (!acquire.tryAcquire(download)) {
					synchronized (fileDownloadTask.lock) {
						// Rechecked under the task lock because status may change between the
						// unlocked check above and here; the move to 11, toFileDownloadService,
						// happens only while the lock is held.
						if (fileDownloadTask.status != 10) {
							oc_2.b(fileDownloadTask,
									"High concurrent cause, this task %d will not start, the status can't assign to toFileDownloadService, because the status isn't toLaunchPool: %d",
									new Object[] { fileDownloadTask.getId(), fileDownloadTask.status });
							return;
						}
						fileDownloadTask.status = 11;
					}
					final h1_2 instance = DownloadDispatcher.instance;
					instance.a(download);
					final int id = download.getId();
					final String targetPath = download.getTargetPath();
					// The service is asked to start only when nc.b returns false for this id,
					// resumable flag and target path.
					if (!nc.b(id, download.resumable, true, targetPath)) {
						final DelegateAdapter services = ServiceManager.instance;
						final String url = download.url;
						final String path = download.path;
						final boolean forceRedownload = download.forceRedownload;
						final boolean resumable = download.resumable;
						fileDownloadTask.download.getClass();
						final boolean started = ((DownloadServiceBinder) services.target).startDownload(url, path,
								forceRedownload, resumable);
						// A pause that arrived while the start request was in flight sets status
						// -2; the start is then undone by pausing the same id, but only if the
						// service accepted it.
						if (fileDownloadTask.status == -2) {
							oc_2.b(fileDownloadTask,
									"High concurrent cause, this task %d will be paused,because of the status is paused, so the pause action must be applied",
									new Object[] { fileDownloadTask.getId() });
							if (started) {
								((DownloadServiceBinder) services.target).pauseDownload(fileDownloadTask.getId());
							}
						} else if (!started) {
							// A failed service start gets one more try in the pool; only if that
							// also refuses is an error snapshot built and delivered.
							if (!acquire.tryAcquire(download)) {
								final MessageSnapshot snapshot = fileDownloadTask.toSnapshot(
										(Throwable) new RuntimeException("Occur Unknown Error, when request to start "
												+ "maybe some problem in binder, maybe the process was killed in " + "unexpected."));
								final ArrayList pending = instance.a;
								// i stays 1 only when the download is already in the dispatcher's
								// list a; an empty list, for example, sets i to 0, so the pool
								// slot is released and a is called with the download before g
								// receives the snapshot.
								if (pending.isEmpty() || !pending.contains(download)) {
									i = 0;
								}
								if (i == 0) {
									acquire.release(download);
									instance.a(download);
								}
								instance.g(download, snapshot);
							}
						} else {
							// Once the service has the download, the pool lets it go.
							acquire.release(download);
						}
					}
				}
				return;
			} catch (Throwable t) {
				// Any failure in the hand-off becomes a snapshot of that throwable and goes to the
				// dispatcher's g, as a failed start does.
				t.printStackTrace();
				DownloadDispatcher.instance.g(download, fileDownloadTask.toSnapshot(t));
				return;
			}
		}
		case 21: {
			((h_2) this.target).cancel(true);
			return;
		}
		case 3: {
			final EglContextHolder refHolder = (EglContextHolder) this.target;
			refHolder.getClass();
			// Drains the reference queue for as long as the thread runs
			while (true) {
				try {
					while (true) {
						// remove blocks until the garbage collector enqueues a reference, so the
						// thread waits while nothing is collected and passes each ContextRef to
						// releaseRef.
						refHolder.releaseRef((ContextRef) ((ReferenceQueue<Object>) refHolder.queue).remove());
					}
				} catch (InterruptedException ex) {
					// Restoring the interrupt flag lets the thread's owner still see the
					// interrupt; interruption is the only way this job ends.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		case 4: {
			((WheelView) this.target).e.d(((WheelView) this.target).getCurrentItem());
			return;
		}
		case 5: {
			((Carousel) this.target).o.setProgress(0.0f);
			((Carousel) this.target).getClass();
			((Carousel) this.target).getClass();
			final int count = ((Carousel) this.target).n;
			throw null;
		}
		case 6: {
			final DrawerCloser drawerCloser = (DrawerCloser) this.target;
			final int edgeSize = drawerCloser.dragHelper.edgeSize;
			// Gravity 3 is LEFT and 5 is RIGHT; i stays 1 for the left drawer and becomes 0
			// otherwise.
			if (drawerCloser.gravity != 3) {
				i = 0;
			}
			final DrawerLayout drawerLayout = drawerCloser.drawerLayout;
			View view;
			int targetLeft;
			if (i != 0) {
				view = drawerLayout.e(3);
				if (view != null) {
					// The left drawer's target leaves edgeSize pixels showing: a width of 300 and
					// an edgeSize of 20 give a target left of -280.
					targetLeft = -view.getWidth();
				} else {
					targetLeft = 0;
				}
				targetLeft += edgeSize;
			} else {
				view = drawerLayout.e(5);
				// The right drawer's target works the same way: a 1080-pixel layout with an
				// edgeSize of 20 gives 1060.
				targetLeft = drawerLayout.getWidth() - edgeSize;
			}
			if (view != null) {
				// Slides only a drawer hidden further than the target and for which h returns 0; a
				// drawer already at or past the target is left alone.
				if (((i != 0 && view.getLeft() < targetLeft) || (i == 0 && view.getLeft() > targetLeft))
						&& drawerLayout.h(view) == 0) {
					final DrawerLayoutParams drawerLayoutParams = (DrawerLayoutParams) view.getLayoutParams();
					drawerCloser.dragHelper.slideViewTo(view, targetLeft, view.getTop());
					drawerLayoutParams.dismissed = true;
					drawerLayout.invalidate();
					// The drawer on the opposite side is passed to b.
					final View otherDrawer = drawerLayout.e(drawerCloser.gravity == 3 ? 5 : 3);
					if (otherDrawer != null) {
						drawerLayout.b(otherDrawer);
					}
					if (!drawerLayout.r) {
						// Cancel touches on all children once
						final long uptimeMillis = SystemClock.uptimeMillis();
						// Action 3 is ACTION_CANCEL; the one event goes to every child and is then
						// recycled.
						final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
						for (int childCount = drawerLayout.getChildCount(), k = 0; k < childCount; ++k) {
							drawerLayout.getChildAt(k).dispatchTouchEvent(obtain);
						}
						obtain.recycle();
						// While r is true, the cancel is not sent again.
						drawerLayout.r = true;
					}
				}
			}
			return;
		}
		case 7: {
			// Forwards the stored gesture and point to the controller's gesture handler, with
			// false as the flag.
			final ChunkPoster chunkPoster = (ChunkPoster) this.target;
			((CameraController) chunkPoster.owner).gestureHandler.handleGesture((Gesture) chunkPoster.gesture,
					false, (PointF) chunkPoster.point);
			return;
		}
		case 8: {
			final AutoFocusTask autoFocusTask = (AutoFocusTask) this.target;
			((CameraController) ((ChunkPoster) autoFocusTask.poster).owner).camera.cancelAutoFocus();
			// The edits below reach the camera only through the setParameters call at the end,
			// after applyParameters has also changed them.
			final Camera.Parameters parameters = ((CameraController) ((ChunkPoster) autoFocusTask.poster).owner).camera
					.getParameters();
			// Areas are cleared only where the camera reports a maximum above 0.
			final int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
			final int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
			if (maxNumFocusAreas > 0) {
				parameters.setFocusAreas(null);
			}
			if (maxNumMeteringAreas > 0) {
				parameters.setMeteringAreas(null);
			}
			((CameraController) ((ChunkPoster) autoFocusTask.poster).owner).applyParameters(parameters);
			((CameraController) ((ChunkPoster) autoFocusTask.poster).owner).camera.setParameters(parameters);
			return;
		}
		case 9: {
			final CameraController cameraController = (CameraController) this.target;
			final Camera.Parameters parameters = cameraController.camera.getParameters();
			// Settings reach the camera only through setParameters, so configuration has to happen
			// before that call.
			cameraController.configureParameters(parameters);
			cameraController.camera.setParameters(parameters);
			return;
		}
		}
	}

}
