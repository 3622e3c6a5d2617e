/*
 * Builds the two parts of the personal QR-code screen through startAsyncTask, whose first block
 * produces the value and whose second block hands it to the view. The first part is a QR image
 * with the app logo drawn over its centre, passed to showQrCode. The second is today's step,
 * distance and calorie summary for the logged-in user, passed to showShareData. Today's record is
 * read from RawStepsImpl or StepsImpl depending on the u_2.r flag.
 */
package com.example.test.presenter.mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.example.baselibrary.preseneter.BasePresenter
import com.example.database.db.RawStepsImpl
import com.example.database.db.StepsImpl
import com.example.database.table.RawDataStep
import com.example.test.ui.mine.model.PersonalQrCodeBean
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.QrCodeUtils
import com.example.test.utils.metersToMiles
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.rw.revivalfit.R
import views.MyQrCodeView
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

class MyQrCodePresenter(myQrCodeView: MyQrCodeView) : BasePresenter<MyQrCodeView>(myQrCodeView) {
    fun getQrCode() {
        startAsyncTask<Bitmap?>("", object : Function1<String, Bitmap?> {
            override fun invoke(input: String): Bitmap? {
                var qrBitmap: Bitmap? = null
                // The code is 600 by 600 at error-correction level H, the highest level, which
                // leaves room for a logo covering part of it.
                qrBitmap = QrCodeUtils.createQrCode("http://www.appdownload.example/app/download.html", 600, 600, ErrorCorrectionLevel.H.name)
                val logoBitmap = BitmapFactory.decodeResource(baseView.getViewContext()?.resources, R.mipmap.ic_logo)

                // If either bitmap is missing, the plain QR bitmap is returned; if that is null
                // too, the result block does not call the view.
                if (qrBitmap != null && logoBitmap != null) {
                    val qrHeight = qrBitmap.height
                    val qrWidth = qrBitmap.width

                    val logoHeight = logoBitmap.height
                    val logoWidth = logoBitmap.width

                    val canvasBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(canvasBitmap)

                    canvas.drawBitmap(qrBitmap, 0f, 0f, null)

                    val centerX = qrWidth / 2
                    val centerY = qrHeight / 2

                    // Each factor scales the logo to about 30% of the code's size, e.g. a
                    // 600-pixel code and a 200-pixel logo give 600 * 0.3 / 200 = 0.9.
                    val sx = qrHeight * 0.3f / logoWidth
                    val sy = qrWidth * 0.3f / logoHeight

                    // Scaling pivots on the centre, so a logo placed centred in unscaled
                    // coordinates stays centred, e.g. logo 200 wide: dx = 300 - 100 = 200.
                    canvas.scale(sx, sy, centerX.toFloat(), centerY.toFloat())

                    val dx = centerX - (logoWidth / 2)
                    val dy = centerY - (logoHeight / 2)


                    canvas.drawBitmap(logoBitmap, dx.toFloat(), dy.toFloat(), null)

                    return canvasBitmap
                }


                return qrBitmap
            }

        }, {
            it?.let { baseView.showQrCode(it) }
        })
    }

    fun getUserShareData() {
        startAsyncTask("", {
            PersonalQrCodeBean().run {
                val user = DataCacheUtils.getInstance()?.loggedUser
                user?.let {
                    userAvatar = it.avatar
                    // The display name falls back from name to account to the "unset" string
                    // resource.
                    nickName = if (!it.name.isNullOrEmpty()) it.name else if (!it.account.isNullOrEmpty()) it.account else baseView.getViewContext()?.getString(R.string.str_unset)
                    val currentDateMills = Calendar.getInstance().timeInMillis
                    // The date is formatted as eight digits (year, month, day); if formatting
                    // throws, the lookup below uses an empty string.
                    val sdf: Format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                    val currentDate =
                        try {
                            sdf.format(currentDateMills)
                        } catch (e: Exception) {
                            u_2.h0(u_2.c, arrayOf<Any?>("$currentDateMills date translate error $e"))
                            null
                        } ?: ""

                    if (u_2.r) {
                        val stepByDate = RawStepsImpl.getStepByDate(DataCacheUtils.getInstance()?.lastBoundMac, user.userId, currentDate)
                        if (stepByDate.isNotEmpty()) {
                            // 取当天步数最多的一条记录
                            val steps = stepByDate.stream().max(Comparator.comparingInt(RawDataStep::getStep)).get()
                            // With meterUnit 0 the distance is divided by 1000 and labelled km,
                            // otherwise it is converted to miles; calories are always divided by
                            // 1000.
                            distance = if (user.meterUnit == 0) steps.distance / 1000 else steps.distance.metersToMiles()
                            step = steps.step
                            cal = steps.calorie / 1000
                        }
                    } else {
                        val stepByDate = StepsImpl.getStepByDate(DataCacheUtils.getInstance()?.lastBoundMac, user.userId, currentDate)
                        // With no summary row for today, step, distance and calories keep the
                        // bean's defaults, but the unit label is still set.
                        if (stepByDate != null) {
                            distance = if (user.meterUnit == 0) stepByDate.distance / 1000 else stepByDate.distance.metersToMiles()
                            step = stepByDate.totalStep
                            cal = stepByDate.calorie / 1000
                        }
                    }
                    unit = if (user.meterUnit == 0) "km" else "mile"
                }
                // With no logged-in user the bean is returned unfilled and is still shown.
                return@run this
            }
        }, {
            baseView.showShareData(it)
        })
    }

    override fun release() {

    }
}
