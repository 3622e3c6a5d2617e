/*
 * Shows and edits the device's video HID setting as two switches, "open" and "default open", both
 * backed by one lazily created VideoHidBean. initData asks the presenter for the current state
 * with one of two sets of queries, chosen by isOldCmd(). Replies reach setVideoHidData, which
 * copies both flags into the held bean and redraws the switches. Every switch change writes the
 * whole combined value through switchTypeToBle. onWriteSuccess and onWriteFailure report the
 * result of a write.
 */
package com.example.test.ui.device.activity

import android.view.View

import com.example.blesdk.bean.function.VideoHidBean
import com.example.test.ui.XXBaseActivity
import com.example.test.R
import toast.ToastUtils
import com.example.test.ui.view.ActionItemView

import view.VideoHidView

import app.binding2.VideoHidBinding

import app.device.presenter.VideoHidPresenter

class VideoHidActivity: XXBaseActivity<VideoHidPresenter, VideoHidBinding>(), VideoHidView, View.OnClickListener {
    /**
     * A private delegated property gets a JVM getter named getVideoHidBean, which would clash with
     * the explicit getVideoHidBean() below, so the generated getter is renamed.
     */
    @get:JvmName("getVideoHidBeanProperty")
    private val videoHidBean by lazy{
        VideoHidBean()
    }

    override fun inflateBinding(): VideoHidBinding {
        return VideoHidBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun createPresenter(): VideoHidPresenter {
        return VideoHidPresenter(this)
    }

    /**
     * When isOldCmd() is true, only the ring query is sent. Otherwise both the old-command query
     * and the version query are sent.
     */
    override fun initData() {
        if(presenter.isOldCmd()){
            presenter.getVideoHidRingCmd()
        }else{
            presenter.getVideoHidOldCMD()
            presenter.getVideoHidVersionOldCmd()
        }
    }

    override fun initView() {
        binding.titleView.setOnTitleListener {
            run {

            }

        }
        binding.videoHidOpenAv.setOnSwitchStatusChangListener { isBtnOpen: Boolean ->
            run {
                // Only one flag changes here, but switchTypeToBle encodes both flags, so the other
                // switch's last value is written again too.
                getVideoHidBean().isOpen = isBtnOpen
                presenter.setVideoHidType(getVideoHidBean().switchTypeToBle())
            }

        }
        binding.videoHidOpenDefaultAv.setOnSwitchStatusChangListener { isBtnOpen: Boolean ->
            run {
                getVideoHidBean().isDefaultOpen = isBtnOpen
                presenter.setVideoHidType(getVideoHidBean().switchTypeToBle())
            }

        }
        refreshSwitches()
    }

    override fun onClick(view:View?){
        when(view?.id){

        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws both switches from the held bean, not from the device.
        refreshSwitches()
    }

    fun refreshSwitches(){
        binding.videoHidOpenAv.setItemOpen(getVideoHidBean().isOpen)
        binding.videoHidOpenDefaultAv.setItemOpen(getVideoHidBean().isDefaultOpen)
    }

    fun getVideoHidBean():VideoHidBean{
        return videoHidBean
    }

    fun setVideoHidData(data: VideoHidBean){
        // Fields are copied into the existing bean, so the switch listeners keep working on the
        // same object.
        getVideoHidBean().isOpen = data.isOpen
        getVideoHidBean().isDefaultOpen = data.isDefaultOpen
        refreshSwitches()
    }
    /** The ring stored the mode: confirm and leave, as the other save results do. */
    fun onWriteSuccess() {
        ToastUtils.show(R.string.str_save_success)
        onBackPressed()
    }

    /**
     * Shows the failure toast only, leaving the screen open with the switches as the user set
     * them.
     */
    fun onWriteFailure() = ToastUtils.show(R.string.str_save_fail)

    companion object{
        const val DEFAULT_MODE = 0
    }
}
