/*
 * Handles QR code results, with type choosing how p1 is read and applied to QrCodeDetailActivity.
 * Type 0 shows a generated bitmap, type 1 validates edited text and saves it, type 2 loads a
 * stored QrCodeBean into the screen, and type 3 falls back to default content. Any other type only
 * logs a result. Type 1 chains into type 4 by subscribing a new QrCodeHandler for the save.
 */
package app.device.presenter

import android.graphics.Bitmap
import app.config.ByteUtils
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.QrCodeBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.google.android.gms.internal.mlkit_vision_common.AppLogger

class QrCodeHandler(
    val owner: QrCodeDetailPresenter,
    val type: Int
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    (owner.view as QrCodeDetailActivity).binding.qrCodeIv.setImageBitmap(bitmap)
                }
            }

            1 -> {
                val text = p1 as String
                (owner.view as XXBaseActivity<*, *>).hideLoading()
                val v = owner.view as QrCodeDetailActivity
                when {
                    text.isEmpty() -> v.showToast(R.string.str_qr_code_error)
                    // Length is checked in UTF-8 bytes, not characters, so 100 three-byte
                    // characters make 300 bytes and are rejected.
                    ByteUtils.stringToUtf8Bytes(text).size > 256 -> v.showToast(R.string.str_qrcode_length_out_limit)
                    else -> {
                        // The content is set and the preview redrawn before subscribing, so the
                        // saved bean carries the new text.
                        v.getQrCodeBean().content = text
                        (v.getPresenter() as QrCodeDetailPresenter).createQrBitmap(text)
                        val presenter = v.getPresenter() as QrCodeDetailPresenter
                        BasePresenter.subscribeData(v.getQrCodeBean(), ErrorHandler(24), QrCodeHandler(presenter, 4))
                    }
                }
            }

            2 -> {
                val bean = p1 as QrCodeBean
                // An appType of -1 leads to default content instead of copying the bean's fields.
                if (bean.appType == -1) {
                    (owner.view as QrCodeDetailActivity).initDefaultContent()
                } else {
                    val activity = owner.view as QrCodeDetailActivity
                    activity.getQrCodeBean().appType = bean.appType
                    activity.getQrCodeBean().content = bean.content
                    activity.getQrCodeBean().name = bean.name

                    (activity.getPresenter() as QrCodeDetailPresenter).createQrBitmap(bean.content)
                    activity.binding.editEt.setText(bean.name)
                }
            }

            3 -> {
                // The value is only cast, so a non-Int p1 throws before the defaults are applied.
                p1 as Int
                (owner.view as QrCodeDetailActivity).initDefaultContent()
            }

            else -> {
                val value = p1 as Long
                AppLogger.log(owner.TAG, "" + value)
            }
        }
        return Unit
    }
}
