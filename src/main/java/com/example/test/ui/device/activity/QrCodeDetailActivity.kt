/*
 * Edits the QR code entry for one app type and sends it to the connected device. typeLazy gives an
 * integer type code that picks the title and is passed to the presenter tasks. createBinding
 * builds the view binding by hand. Save encodes the name and content into a payload for command 47
 * and registers a DeviceAnswerHandler for that command first. It then always runs the presenter's
 * save task. Change opens an image picker, asking for storage permissions first on older Android
 * versions, and clear runs another presenter task with the type.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.device.callback.QrCodeBeanProvider
import app.device.callback.QrCodeDetailAction
import com.dh.imagepick.ImagePickClient
import com.example.blesdk.bean.function.QrCodeBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.view.TitleView
import com.example.test.utils.PickImageResultCallback
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import common.PermissionResultCallback
import app.config.ByteUtils
import contract.QrView
import app.device.link.DeviceAnswerHandler
import databinding.QrCodeDetailBinding
import app.mvp.base.BasePresenter
import permission.PermissionRequest
import app.pick.builder.PreviewBuilder
import app.device.presenter.QrCodeDetailPresenter
import app.device.presenter.QrCodeSaveCallback
import app.device.presenter.QrCodeHandler
import app.device.presenter.ErrorHandler

class QrCodeDetailActivity : XXBaseActivity<QrCodeDetailPresenter, QrCodeDetailBinding>(), QrView,
    View.OnClickListener {
    /**
     * Lazily provided bean holding the name, content and appType that save encodes; getQrCodeBean
     * casts it on each access.
     */
    val qrCodeBeanLazy = lazy(QrCodeBeanProvider(this, 0))
    /**
     * Integer app-type code; initView maps 0 to 16 onto titles, and initData and clear pass it to
     * the presenter.
     */
    val typeLazy = lazy(QrCodeBeanProvider(this, 1))

    companion object {
        @JvmField
        val defaultValue = 0

    }

    override fun createPresenter(): BasePresenter {
        return QrCodeDetailPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    /**
     * Each view comes from te_2.a with its id, and `id` is updated before each lookup. When a
     * lookup returns null, the chain stops and `id` still names that view. For example, if editEt
     * is missing, the exception message carries the resource name of R.id.editEt.
     */
    override fun createBinding(): Any? {
        val view = layoutInflater.inflate(R.layout.activity_qr_code_detail, null, false)
        var id = R.id.changeBtn
        val changeBtn = te_2.a(id, view) as Button?
        if (changeBtn != null) {
            id = R.id.clearBtn
            val clearBtn = te_2.a(id, view) as Button?
            if (clearBtn != null) {
                id = R.id.editEt
                val editEt = te_2.a(id, view) as EditText?
                if (editEt != null) {
                    id = R.id.qrCodeIv
                    val qrCodeIv = te_2.a(id, view) as ImageView?
                    if (qrCodeIv != null) {
                        id = R.id.saveBtn
                        val saveBtn = te_2.a(id, view) as Button?
                        if (saveBtn != null) {
                            id = R.id.titleView
                            val titleView = te_2.a(id, view) as TitleView?
                            if (titleView != null) {
                                return QrCodeDetailBinding(
                                    view as LinearLayout, changeBtn, clearBtn, editEt, qrCodeIv, saveBtn, titleView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun getQrCodeBean(): QrCodeBean {
        return qrCodeBeanLazy.value as QrCodeBean
    }

    /**
     * Resets the bean to an empty name and the default QR text, sends that content to the
     * presenter's shareContent, and shows the empty name in the edit field.
     */
    fun initDefaultContent() {
        getQrCodeBean().name = ""
        getQrCodeBean().content = getString(R.string.str_qrcode)
        getPresenter().shareContent(getQrCodeBean().content);
        binding.editEt.setText(getQrCodeBean().name)
    }

    override fun initData() {
        val presenter = getPresenter()
        val type = (typeLazy.value as Number).toInt()
        // Runs presenter task mode 2 on the type code, with error code 22.
        BasePresenter.runAsync(type, ErrorHandler(22), QrCodeHandler(presenter, 2))
    }

    override fun initView() {
        // Types 2 and 3 both get the WhatsApp title; a code outside 0 to 16 leaves the title as
        // the layout set it.
        when ((typeLazy.value as Number).toInt()) {
            0 -> {
                binding.titleView.setTitle(R.string.str_qq)
            }

            1 -> {
                binding.titleView.setTitle(R.string.str_wechat)
            }

            2 -> {
                binding.titleView.setTitle(R.string.str_whatsapp)
            }

            3 -> {
                binding.titleView.setTitle(R.string.str_whatsapp)
            }

            4 -> {
                binding.titleView.setTitle(R.string.str_facebook)
            }

            5 -> {
                binding.titleView.setTitle(R.string.str_linkedin)
            }

            6 -> {
                binding.titleView.setTitle(R.string.str_instagram)
            }

            7 -> {
                binding.titleView.setTitle(R.string.str_other)
            }

            8 -> {
                binding.titleView.setTitle(R.string.str_line)
            }

            9 -> {
                binding.titleView.setTitle(R.string.str_e_wechat)
            }

            10 -> {
                binding.titleView.setTitle(R.string.str_dingding)
            }

            11 -> {
                binding.titleView.setTitle(R.string.str_viber)
            }

            12 -> {
                binding.titleView.setTitle(R.string.str_skype)
            }

            13 -> {
                binding.titleView.setTitle(R.string.str_tumblr)
            }

            14 -> {
                binding.titleView.setTitle(R.string.str_snapchat)
            }

            15 -> {
                binding.titleView.setTitle(R.string.str_youtube)
            }

            16 -> {
                binding.titleView.setTitle(R.string.str_pinterset)
            }
        }
        binding.titleView.setOnTitleListener {
            finish()
        }
        binding.changeBtn.setOnClickListener(this)
        binding.clearBtn.setOnClickListener(this)
        binding.saveBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.changeBtn -> {
                // On Android 11 and later, the image picker starts directly. Earlier versions
                // first request read and write storage permissions, and PermissionResultCallback
                // with code 15 handles the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val action = QrCodeDetailAction(this, 0)
                    val resultHandler = okio.internal.a_2(11)
                    val client = ImagePickClient.with(this)
                    PreviewBuilder(client).start(PickImageResultCallback(resultHandler, action, 0))
                } else {
                    PermissionRequest(this).apply {
                        addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                        addPermission("android.permission.READ_EXTERNAL_STORAGE")
                        request(PermissionResultCallback(this@QrCodeDetailActivity, 15))
                    }
                }

            }


            R.id.clearBtn -> {
                val presenter = getPresenter()
                val type = (typeLazy.value as Number).toInt()
                // Clearing runs presenter task mode 3 on the type code, with error code 23.
                BasePresenter.runAsync(type, ErrorHandler(23), QrCodeHandler(presenter, 3))
            }

            R.id.saveBtn -> {
                // An empty edit field stores an empty string, not null, so the UTF-8 length check
                // below always has a string to measure.
                getQrCodeBean().name =
                    if (TextUtils.isEmpty(binding.editEt.text)) "" else binding.editEt.text.toString()
                val presenter = getPresenter()
                val qrCodeBean = getQrCodeBean()
                val statusCallback = presenter.statusCallback.value as QrCodeSaveCallback
                // The answer handler for command 47 is added before anything is sent, so the
                // status callback also hears the not-connected and invalid-input results below.
                BleResultHelper.getInstance().addCallback(DeviceAnswerHandler(47, statusCallback))
                (presenter.view as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().connected) {
                    // With no BLE connection, nothing is sent and notifyFlag7 is raised for
                    // command 47.
                    BleResultHelper.getInstance().notifyFlag7(47.toByte())
                } else {
                    val content = qrCodeBean.content
                    // Content must be non-empty, and the name may be at most 255 bytes once
                    // encoded.
                    if (content != null && content.length != 0 && ByteUtils.stringToUtf8Bytes(qrCodeBean.name).size <= 255) {
                        val handler = CommandHandler.getInstance()
                        val logArgs = arrayOf<Any?>("CmdHelper", "getQrCodeCmd $qrCodeBean")
                        l6_2.b(l6_2.d, logArgs)
                        // Payload: app type, name length, name, 2-byte content length, content
                        val nameBytes = ByteUtils.stringToUtf8Bytes(qrCodeBean.name)
                        val contentBytes = ByteUtils.stringToUtf8Bytes(qrCodeBean.content)
                        // The array is sized for the name, 4 header bytes and the content. For
                        // example, name "Bob" and content "abc" give 10 bytes: [0] appType, [1] 3,
                        // [2..4] the name, [5..6] the content length, [7..9] the content.
                        val data = ByteArray(nameBytes.size + 4 + contentBytes.size)
                        // Only the low 8 bits of appType fit in the first byte.
                        data[0] = (qrCodeBean.appType and 0xff).toByte()
                        // The 255-byte check above keeps the name length within this single byte.
                        data[1] = (nameBytes.size and 0xff).toByte()
                        System.arraycopy(nameBytes, 0, data, 2, nameBytes.size)
                        // The content length takes two bytes, which covers lengths up to 65535.
                        val lengthBytes = ByteUtils.intToBytes(contentBytes.size, 2)
                        data[nameBytes.size + 2] = lengthBytes[0]
                        data[nameBytes.size + 3] = lengthBytes[1]
                        System.arraycopy(contentBytes, 0, data, nameBytes.size + 4, contentBytes.size)
                        handler.sendCommand(47.toByte(), data)
                    } else {
                        // Empty content or a name over 255 bytes is reported through notifyFlag8
                        // for command 47, and nothing is sent.
                        BleResultHelper.getInstance().notifyFlag8(47.toByte())
                    }
                }
                // This presenter save task (mode 4, error code 24) runs after every save tap,
                // whether the command was sent, refused or never attempted.
                val savePresenter = getPresenter()
                val savedBean = getQrCodeBean()
                BasePresenter.runAsync(savedBean, ErrorHandler(24), QrCodeHandler(savePresenter, 4))
            }
        }
    }
}
