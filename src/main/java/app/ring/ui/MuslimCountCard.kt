/*
 * Shows today's Muslim count as a progress ring on a home-screen card and clears that count over
 * BLE. convert binds the theme backgrounds, today's date, the goal and the ring, and keeps the
 * ring view in progressRing for later callbacks. Tapping the action area registers a
 * CommandHandler wrapping this card and sends the clear command. onStarted2 blanks the ring and
 * deletes today's stored record for the bound device and logged-in user, and onError shows a
 * failure toast. Tapping the content opens the statistics screen.
 */
package app.ring.ui

import android.content.Intent
import android.widget.TextView
import app.ble.BleResultCallback
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.camera.state.BaseHomeAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.db.MuslimCountImpl
import com.example.test.R
import com.example.test.ui.main.model.BaseDataModel
import com.example.test.ui.main.model.HomeMuslinModel
import com.example.test.ui.testui.TRingMuslinStatisticsActivity
import com.example.test.ui.view.HalfCircle
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class MuslimCountCard (viewType: Int)  : BaseHomeAdapter(viewType),
    BleResultCallback {
    /**
     * Only convert sets this, so it stays null, and onStarted2 skips the ring reset, until the
     * card has been bound once.
     */
    private var progressRing: HalfCircle? = null

    override fun onError(errorCode: Int) {
        ToastUtils.show(R.string.ring_clean_Failed)
    }

    override fun onStarted2() {
        if (progressRing != null) {
            progressRing?.setText("--")
            progressRing?.setProgress(0f)
        }

         // Today's date goes through a "yyyy/MM/dd" string and back to a Date so it can be
         // reformatted as the "yyyyMMdd" key the store is queried with; a parse failure leaves
         // date null and skips the delete.
         val dateString = LocalDateTime.now()
             .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
         var date:Date? = null
         try {
            date = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).parse(dateString)
         }catch (ex:Exception){
            //ignore
         }
         date?.also { dt ->
             val millis = dt.time
             var dateStr:String? = null
             try{
                 dateStr = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(millis)
             }catch (ex:Exception){
                 l6_2.c("$millis date translate error ${ex.message}")
             }


             if(dateStr!= null) {
                 // Nothing is deleted when there is no settings store, no logged-in user or no
                 // record for that day.
                 val user = UserSettingsStore.instance?.loggedUser
                 user?.also {
                     MuslimCountImpl.getDataByDate(UserSettingsStore.instance?.boundMacAddress,
                         it.userId, dateStr)?.also { data ->
                         MuslimCountImpl.deleteAday(data)
                     }

                 }
             }

         }





    }

    override fun onResult(state: Any?) {
        val muslimTotal = state as Int? ?: return


    }

    override fun onContentClick() {
        context.startActivity(Intent(context, TRingMuslinStatisticsActivity::class.java))
    }

    override val layoutId: Int get() {
        return R.layout.item_ring_muslin
    }

    public override fun convert(helper: BaseViewHolder, item: BaseDataModel) {
        val dataModel = item as BaseDataModel
        // The settings store must exist here or the !! throws; themes 1 and 2 use their own
        // background and more icon, and every other value uses the default pair.
        when (UserSettingsStore.instance!!.appThemeStyle) {
            1 -> {
                helper.setBackgroundResource(
                    R.id.muslin_content,
                    R.mipmap.homepage_muslim_bg_1
                )
                helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white)
            }

            2 -> {
                helper.setBackgroundResource(
                    R.id.muslin_content,
                    R.mipmap.homepage_muslim_bg_2
                )
                helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink)
            }

            else -> {
                helper.setBackgroundResource(R.id.muslin_content, R.mipmap.homepage_muslim_bg)
                helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more)
            }
        }
        val dateString = LocalDateTime.now()
            .format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        helper.setText(R.id.tv_date, dateString)


        // item must be a HomeMuslinModel or this cast throws.
        val muslimModel = item as HomeMuslinModel
        progressRing = helper.getView(R.id.pcycle_progress)
        helper.getView<TextView>(R.id.tv_desc).text = ("/" + muslimModel.goalCount
                + context.getString(R.string.str_count))
        if (muslimModel.totalCount > 0) {
            progressRing!!.setText(muslimModel.totalCount.toString() + "")
            progressRing!!.setMaxProgress(100f)
            // targetPerCent is scaled to the 0–100 range set above, e.g. 0.45 gives 45.
            progressRing!!.setProgress(muslimModel.targetPerCent * 100)
        } else {
            progressRing!!.setText("--")
            progressRing!!.setProgress(0f)
        }

        setContentClick(helper.getView(R.id.muslin_content))
        setActionClick(helper.getView(R.id.rl_period))
    }

    override fun onActionClick() {
        // On every tap the card itself is unregistered and a new CommandHandler wrapping it is
        // registered before the clear command goes out.
        BleResultHelper.getInstance().removeCallback(this)
        BleResultHelper.getInstance().addCallback(CommandHandler(this))
        l6_2.b(l6_2.d, "CmdHelper", "getMuslimCleanCmdJL")
        // clear command payload
        RingBleDataManager.send(
            BleKey.BLE_KEY_MUSLIM_COUNT_CLEAR,
            BleKeyFlag.UPDATE,
            byteArrayOf(0),
            SendDataType.SET_ACK
        )
    }

    override val itemViewType: Int get() {
        return 10
    }
}
