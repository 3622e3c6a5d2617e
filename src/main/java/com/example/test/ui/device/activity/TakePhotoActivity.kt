/*
 * Hosts a camera preview that takes photos when a local button or a TakePhotoEvent asks for one,
 * and lets the user switch between the front and back cameras. CmdHelper.sendTakePhotoCommand
 * sends 1 on entry when the isFromClickIn extra is set, and 0 on exit unless the exit itself came
 * from event 0. The camera view gets a TakePhotoHelper listener built with this activity.
 * handleMessage takes a saved file path as text, then confirms the save and asks the system media
 * scanner to index the file.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.View
import android.widget.Toast

import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.MediaScanHelper
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode

import java.io.File

import org.greenrobot.eventbus.ThreadMode

import app.device.callback.TakePhotoHelper

import org.greenrobot.eventbus.Subscribe

import app.binding2.TakePhotoBinding

import app.device.presenter.CmdHelper

import presenter.ReminderView

import app.handler2.MessageHandler

class TakePhotoActivity:
    XXBaseActivity<CmdHelper, TakePhotoBinding>(),ReminderView,View.OnClickListener,MessageHandler {


    /**
     * Read from the intent extra in initView and checked in initData, so it must be set before
     * initData runs for command 1 to be sent.
     */
    var isFromClickIn:Boolean =false
    /**
     * Set to System.currentTimeMillis() each time takePicture actually starts a capture, in
     * milliseconds.
     */
    var captureStartTime: Long = 0//起始时间
    /**
     * Decides whether onBackPressed sends command 0. The back button sets it to true, and event 0
     * sets it to false so that no command 0 is sent in reply.
     */
    var exitRequested = true

    override fun inflateBinding(): TakePhotoBinding {
        return TakePhotoBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.rootView
    }

    override fun createPresenter(): CmdHelper {
        return CmdHelper(this)
    }

    override fun initData() {
        if(isFromClickIn){
            CmdHelper.sendTakePhotoCommand(1)
        }

    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding.backIv.setOnClickListener(this)
        binding.takePhoto.setOnClickListener(this)
        binding.toggleCamera.setOnClickListener(this)
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(cameraListener)
        isFromClickIn=intent.getBooleanExtra("isFromClickIn",false)


    }

    /**
     * Sends command 0 only when exitRequested is true. It detaches the listener before destroying
     * the camera, then finishes without calling the superclass.
     */
    override fun onBackPressed() {
        if (exitRequested){
            CmdHelper.sendTakePhotoCommand(0)
        }

        cameraListener?.let {
            binding.camera.removeCameraListener(it)
        }

        binding.camera.destroy()

        finish()

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backIv -> {
                exitRequested=true
                onBackPressed()
            }
            R.id.takePhoto -> {
                takePicture()
            }
            R.id.toggle_camera -> {
                // A facing switch is refused while a capture is running, like a second capture in
                // takePicture.
                if (binding.camera.isTakingPicture) return
                when (binding.camera.toggleFacing()) {
                    Facing.BACK -> l6_2.c("Switched to back camera!", false)

                    Facing.FRONT -> l6_2.c("Switched to front camera!", false)

                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)

    }

    /**
     * Runs on the main thread. Event 0 closes the screen without sending command 0, event 2 takes
     * a picture, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTakePhotoEvent(takePhotoEvent:EventBusBeans.TakePhotoEvent){
        when(takePhotoEvent.event){
            0->{
                exitRequested=false
                onBackPressed()
            }
            2->{
                takePicture()
            }
        }
    }





    val cameraListener = TakePhotoHelper(this)

    override fun handleMessage(message: Message) {
        // message.obj is expected to hold the saved file's path. toString() is applied without a
        // null check.
        val fileName=message.obj.toString()
        scanSavedFile(fileName)
    }

    fun takePicture() {
        // Captures are skipped in VIDEO mode and while one is already running, so captureStartTime
        // is only reset for a capture that really starts.
        if (binding.camera.mode === Mode.VIDEO) {
            l6_2.c("Can't take HQ pictures while in VIDEO mode.", false)
            return
        }
        if (binding.camera.isTakingPicture) return

        captureStartTime = System.currentTimeMillis()
        l6_2.c("Capturing picture...", false)
        binding.camera.takePicture()
    }

    fun scanSavedFile(filePath: String){
        Toast.makeText(this, R.string.str_save_success, Toast.LENGTH_SHORT).show()
        // 通知扫描系统
        val file = File(filePath)
        MediaScanHelper(this, file)
        // 通知系统刷新相册
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        sendBroadcast(intent)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
