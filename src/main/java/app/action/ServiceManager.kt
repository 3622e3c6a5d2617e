package app.action

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import app.broadcast.StateBroadcaster
import app.keeplive2.KeepLiveManager
import com.dh.keeplive.pix.OnePixActivity
import com.example.test.XXApplication
import com.google.common.util.concurrent.e_2
import java.lang.ref.WeakReference

/**
 * Lifecycle callbacks with two behaviours chosen by the constructor. Mode 1 (no-arg) counts
 * started activities other than OnePixActivity and broadcasts foreground/background changes. Mode
 * 0 watches the single activity it was given.
 */
class ServiceManager : Application.ActivityLifecycleCallbacks {
    /**
     * Delay before a StateBroadcaster runs, used only when mDestroyed is set.
     */
    private var INACTIVITY_DELAY_MS: Long = 1000

    var mContext: Any? = null
    var mFrontActivityCount: Int = 0
    var mStarted: Boolean=false
    var mDestroyed: Boolean=false
    var mRecreated: Boolean=false//mRecreated默认为false
    var mResumedActivity: Any? = null

    /**
     * 1 from the no-arg constructor, 0 from the activity constructor; every callback branches on
     * it.
     */
    val mode: Int

    constructor() {
        mode = 1
    }

    constructor(activity: Activity){
        mode = 0
        mStarted = false
        mDestroyed = false
        mRecreated = false

        mResumedActivity = activity//使用mResumedActivity保留当前Activity
        // In mode 0 this field holds the watched activity's hashCode, not a count;
        // onActivityPaused compares against it.
        mFrontActivityCount = activity.hashCode()//当前Activity的hashCode
    }

    private fun handleCreated(activity: Activity, savedInstanceState: Bundle?){
    }

    private fun handleDestroyed(activity: Activity){
    }

    private fun handleSaveState(activity: Activity, outState: Bundle?){
    }

    private fun handleResumed(activity: Activity){
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (mode) {
            1 -> {
                if (activity !is OnePixActivity) {
                    // Mode 1 keeps only a WeakReference, so notifyVisibility can reach the latest
                    // created activity without keeping it alive.
                    mResumedActivity = WeakReference(activity)
                }
            }

            0 -> {}
            else -> {}
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (mode) {
            1 -> {}
            0 -> {
                // Mode 0 stores the plain Activity, so this cast holds only in that mode.
                if (mResumedActivity as Activity? == activity) {
                    mResumedActivity = null
                    mDestroyed = true
                }
            }
            else -> {}
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> {
                // Runs at most once: only after the watched activity was destroyed and before it
                // starts again, and mRecreated blocks repeats.
                if (mDestroyed && !mRecreated && !mStarted) {
                    val contxt = mContext
                    var resumedActivity: Any?
                    var frontActivityCount: Int
                    var oldDecorView: Any?

                    try {
                        resumedActivity = ReflectCompat.tokenField.get(activity)
                        // Compares by reference identity; any other token leaves all state
                        // unchanged. Reflection failures are logged and also leave state
                        // unchanged.
                        if(resumedActivity !== contxt) return
                        frontActivityCount = activity.hashCode()
                    } catch (e: Throwable) {
                        Log.e("ActivityRecreator", "Exception while fetching field values", e)
                        return
                    }

                    // The paused instance must match the hashCode captured in the constructor.
                    if (frontActivityCount != mFrontActivityCount) return

                    try {
                        oldDecorView = ReflectCompat.activityThreadField.get(activity)
                        // Posted at the front so it runs before messages already queued on the
                        // main handler.
                        ReflectCompat.mainHandler.postAtFrontOfQueue(e_2(2, oldDecorView, resumedActivity))
                    } catch (e: Throwable) {
                        Log.e("ActivityRecreator", "Exception while fetching field values", e)
                        return
                    }

                    // Set only after posting succeeded; clearing mContext stops later pauses from
                    // matching again.
                    mRecreated = true
                    mContext = null
                }
            }

            1 -> {}
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle){
        when (mode) {
            1 -> {}
            0 -> {}
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (mode) {
            1 -> {
                KeepLiveManager.log("onActivityStarted mFrontActivityCount $mFrontActivityCount")
                if (activity !is OnePixActivity) {
                    // Starts minus stops: two started and one stopped leaves 1, which still counts
                    // as foreground.
                    mFrontActivityCount++
                    notifyVisibility()
                }
            }

            0 -> {
                if (mResumedActivity as Activity? == activity) {
                    mStarted = true
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity){
        when (mode) {
            1 -> {
                KeepLiveManager.log("onActivityStopped mFrontActivityCount " + mFrontActivityCount)
                if (activity !is OnePixActivity) {
                    mFrontActivityCount--
                    notifyVisibility()
                }
            }

            0 -> {
            }
        }
    }

    /**
     * Needs a context from the weak reference or from mContext, and does nothing until mRecreated
     * is true.
     */
    fun notifyVisibility(){
        val activity = mResumedActivity as WeakReference<*>?
        var applicationContext = activity?.get() as Context?

        if (applicationContext == null) {
            applicationContext = mContext as XXApplication?
        }

        if (applicationContext == null || !mRecreated) return

        if (mFrontActivityCount == 0) {
            // Reset so the next start reports foreground again.
            mStarted = false
            val handler: Handler = KeepLiveManager.getMainHandler()
            // When mDestroyed is set, the state (0 background, 1 foreground) goes through a
            // delayed StateBroadcaster; otherwise it is broadcast at once.
            if (mDestroyed) {
                handler.postDelayed(StateBroadcaster(this, applicationContext, this, 0), INACTIVITY_DELAY_MS)
            } else {
                applicationContext.sendBroadcast(Intent().setAction(app.keeplive.KeepLiveManager.backgroundTag))
            }
            return
        }

        // Sends the foreground notice once per transition, not once per started activity.
        if (!mStarted) {
            mStarted = true
            val handler: Handler = KeepLiveManager.getMainHandler()
            if (mDestroyed) {
                handler.postDelayed(StateBroadcaster(this, applicationContext, this, 1), INACTIVITY_DELAY_MS)
            } else {
                applicationContext.sendBroadcast(Intent().setAction(app.keeplive.KeepLiveManager.foregroundTag))
            }
        }
    }
}
