/*
 * Drives video playback in the preview list. Each time a view holder is bound, it tears down the
 * previously tracked video and, for a VideoViewHolder, subscribes a VideoPlayerSubscriber to a
 * stream delayed by 300 ms. The fields videoHolder and disposable hold the one tracked video item
 * and its subscription, and the bind, click and lifecycle callbacks all share them. Once the class
 * is registered as a lifecycle observer, pause events pause the tracked video and destroy events
 * release it. A click fades out the decorations and forgets the tracked item.
 */
package com.dh.imagepick.preview.control

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListener
import com.dh.imagepick.R
import com.dh.imagepick.preview.widgets.video.ExoVideoView
import video.preview.VideoPlayerSubscriber
import ej.l_2
import gj.b
import imagepick.preview.adapter.VideoViewHolder
import pj.e_2
import java.util.concurrent.TimeUnit

/**
 * 预览页面显示
 */
class MyViewerCustomizer : LifecycleObserver, ItemListener {

    private var disposable: VideoPlayerSubscriber? = null
    private var videoHolder: VideoViewHolder? = null

    private var decorView: View? = null

    private var positionText: TextView? = null

    override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder?, position: Int) {

        positionText?.text = "$position"

        // Ends the previous item's subscription first, so a stale subscriber is not kept alongside
        // the new one.
        disposable?.dispose()

        // Releases the player of the previously tracked video holder before a new holder is taken
        // on; if videoView is not found, the release is skipped.
        videoHolder?.run {
            itemView.findViewById<ExoVideoView>(R.id.videoView)?.let {
                it.release()
                Log.i("viewer", "video reset null")
            }
        }

        val holderTmp = viewHolder
        if (holderTmp is VideoViewHolder) {
            val exoPlayerView = holderTmp.itemView.findViewById<ExoVideoView>(R.id.videoView)

            // lifecycle stays null when the player view is missing or no owner is set on its view
            // tree, and it is passed to the subscriber as null.
            val lifecycleOwner = exoPlayerView?.let {
                ViewTreeLifecycleOwner.get(it)
            }
            val lifecycle = lifecycleOwner?.lifecycle

            val videoSubscriber = VideoPlayerSubscriber(exoPlayerView, holderTmp, lifecycle)

            val time = 250
            // The delay is time + 50, so 250 + 50 = 300 ms. If b.a is null, this throws at bind
            // time.
            val dsp = l_2.timer(
                time.toLong() + 50,
                TimeUnit.MILLISECONDS
            )
                .observeOn(b.a ?: throw NullPointerException("scheduler == null"))
                .subscribeOn(e_2.b)

            dsp.subscribe(videoSubscriber)

            // Stored after subscribing, so the next bind, click or destroy can dispose it.
            disposable = videoSubscriber

            videoHolder = holderTmp
        }
    }

    override fun onItemViewClicked(viewHolder: RecyclerView.ViewHolder, view: View) {
        viewHolder.itemView.findViewById<View>(R.id.customizeDecor)?.animate()?.setDuration(200)
            ?.alpha(0f)?.start()
        decorView?.animate()?.setDuration(200)?.alpha(0f)?.start()
        // Clearing disposable and videoHolder means later pause and destroy events no longer reach
        // this item's player; the player itself is not released here.
        disposable?.dispose()
        disposable = null
        videoHolder = null
        decorView = null
        positionText = null
    }

    @OnLifecycleEvent(Event.ON_DESTROY)
    private fun onDestroy() {
        videoHolder?.run {
            itemView.findViewById<ExoVideoView>(R.id.videoView)?.release()
        }
        disposable?.dispose()
        disposable = null
    }

    @OnLifecycleEvent(Event.ON_PAUSE)
    private fun onPause() {
        videoHolder?.run {
            itemView.findViewById<ExoVideoView>(R.id.videoView)?.pause()
        }
    }

    @OnLifecycleEvent(Event.ON_RESUME)
    private fun onResume() {
        videoHolder?.run {
            if (itemView.findViewById<ExoVideoView>(R.id.videoView) != null) {
                ExoVideoView.obtainCache
            }
        }
    }
}
