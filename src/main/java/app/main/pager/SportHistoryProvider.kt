/*
 * Binds the rows of a multi-type list through one BaseItemProvider whose integer type is fixed at
 * construction; that type picks the view type reported to the adapter, the layout that is inflated
 * and the branch of convert that fills the row. Types 0, 1 and 2 show sport history: a date header
 * with an expand arrow, and record rows built from a SportRecordModel's detailBean, where type 2
 * is bound through convertSportRecord. Type 4 fills a DialMarketView with up to three dial
 * previews from a DialInfoModel. Record rows read the logged-in user from AppSingleton on each
 * bind to choose between kilometres and miles, and the String.format calls use Locale.ENGLISH so
 * decimals always print with a dot.
 */
package app.main.pager

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.test.R
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.ui.device.model.DialInfoModel
import com.example.test.ui.main.model.BaseDataModel
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.ui.view.DialMarketView
import com.example.test.utils.AppSingleton
import com.example.test.utils.AppUtils
import app.device.callback.CommonHelpers
import java.util.Locale

/**
 * Each instance handles one row kind, chosen by type, and itemViewType, layoutId and convert read
 * type on every access. T is left open, so the compiler does not tie the item class to the type.
 * convert casts with as, and an item of the wrong class throws ClassCastException during binding.
 * For example, a provider built with type 0 must only receive SportRecordModel items.
 */
class SportHistoryProvider<T : Any>(val type: Int) : BaseItemProvider<T>() {


    /**
     * Maps type to the view type reported to the adapter. Several types collapse onto one value:
     * 1, 2, 3 and 4 all give 1, and 5 shares 10087 with every unlisted type, so this value alone
     * cannot tell those providers apart. Among the listed types, only 0 and 6 (which gives 17)
     * have a view type of their own.
     */
    override val itemViewType: Int
        get() = when (type) {
            0 -> {
                0
            }

            // Type 1 reports view type 1 and uses the item_sport_record layout, which is the same
            // pair type 2 uses.
            1 -> {
                1
            }
            2 -> {
                1
            }
            3 -> {
                1
            }
            4 -> {
                1
            }
            // Type 5 and the else branch both give 10087, and the layout getter also gives them
            // both item_space. An unlisted type therefore gets the spacer's view type and layout,
            // and convert binds nothing for it.
            5 -> {
                10087
            }
            6 -> {
                17
            }
            else -> {
                10087
            }
        }

    /**
     * Chooses the layout inflated for this provider's rows, keyed by the same type as
     * itemViewType. The cases are constants, so listing 6 before 5 changes nothing. Types 1 and 2
     * share item_sport_record, which is why convert's type 1 branch and convertSportRecord write
     * to the same view ids.
     */
    override val layoutId: Int
        get() = when (type) {
            0 -> {
                R.layout.item_sport_date
            }
            1 -> {
                R.layout.item_sport_record
            }
            2 -> {
                R.layout.item_sport_record
            }
            3 -> {
                // Type 3 inflates item_alarm_add while reporting view type 1, the same value the
                // sport record rows report.
                R.layout.item_alarm_add
            }
            4 -> {
                R.layout.item_device_market
            }
            6 -> {
                R.layout.item_device_unbind
            }
            5 -> {
                R.layout.item_space
            }

            else -> {
                R.layout.item_space
            }
        }

    /**
     * Fills one row. The branch is picked by the provider's type, not by the item's runtime class,
     * and each branch casts item to the model it expects. The when has no else, so an unlisted
     * type leaves the inflated layout untouched. Because the holder may be a recycled row, any
     * view that a branch does not write keeps whatever an earlier bind left in it.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        when (type) {
            0 -> {
                // Date header row. The tv_date text is taken directly from the model's date field,
                // with no formatting in this provider.
                val sportRecordModel = item as SportRecordModel
                holder.setText(R.id.tv_date, sportRecordModel.date)
                val iv_arrow = holder.getView<View>(R.id.iv_arrow)
                // Both arms set the rotation, because a recycled header would otherwise keep the
                // angle from its previous item. Expanded points the arrow at 90 degrees and
                // collapsed at 270, half a turn apart.
                if (sportRecordModel.isExpand) {
                    iv_arrow.rotation = 90F
                } else {
                    iv_arrow.rotation = 270F
                }
            }
            1 -> {
                val sportRecordModel = item as SportRecordModel
                // The rest of this branch depends on detailBean. When it is null nothing is
                // written, not even the date, so a reused row goes on showing its previous record.
                val detailBean = sportRecordModel.detailBean
                if (detailBean != null) {
                    // ll_pace is made visible before anything else because several sportType cases
                    // below hide it. Without this reset, a recycled row that last showed a yoga
                    // record would keep the pace area hidden when it is reused for a running
                    // record.
                    holder.setVisible(R.id.ll_pace, true)
                    // records with from in 1..8 take their name and icon from the jlrunning resources
                    if (detailBean.from > 0 && detailBean.from < 9) {
                        // This icon is overwritten a few lines below, once sport_icon gets the
                        // jlrunning_<sportType> mipmap.
                        holder.setImageResource(R.id.sport_icon, AppUtils.getWorkoutIconRes(context, detailBean.sportType))
                        // sportType is used directly as an array index, so it must lie within
                        // jlrunning_string_array. A value past its end throws
                        // ArrayIndexOutOfBoundsException and the row fails to bind.
                        val sportType = context.resources.getStringArray(R.array.jlrunning_string_array)[detailBean.sportType]
                        // Here tv_sport_type gets the localized array entry chosen by sportType.
                        // The other branch passes string resource ids instead.
                        holder.setText(R.id.tv_sport_type, sportType)

                        // viewType below 4 shows distance here and pace further down. A viewType of 4 or above
                        // hides distance and later puts avgHr with the heart-rate unit in tv_pace.
                        if (detailBean.viewType < 4) {
                            // Both distance views are shown explicitly because the else arm hides
                            // them, and the holder may still carry that hidden state from an
                            // earlier record.
                            holder.setVisible(R.id.tv_distance, true)
                            holder.setVisible(R.id.tv_distance_unit, true)
                            // The unit setting is read from the logged-in user at bind time. With
                            // no user, the distance views stay visible but their text is not
                            // written.
                            val loggedUser = AppSingleton.getInstance().loggedUser
                            if (loggedUser != null) {
                                val distance: Double
                                val unit: String
                                if (loggedUser.meterUnit == 0) {
                                    // meterUnit 0 selects kilometres, and any other value selects
                                    // miles. In the kilometre case, distance = 5230 gives 5.23.
                                    distance = (detailBean.distance ?: 0.0) / 1000.0
                                    unit = context.getString(R.string.str_km)
                                } else {
                                    // For any meterUnit other than 0, the raw distance is used,
                                    // with null treated as 0.0. It is narrowed to Float for
                                    // AppUtils.kmToMiles, and the result is widened back to
                                    // Double.
                                    distance = AppUtils.kmToMiles((detailBean.distance ?: 0.0).toFloat()).toDouble()
                                    unit = context.getString(R.string.str_mile)
                                }
                                // The value is cut, not rounded, to two decimals before %.2f
                                // prints it. For example, 5.238 becomes 523 hundredths and prints
                                // as 5.23, and 0.999 prints as 0.99.
                                holder.setText(R.id.tv_distance, String.format(
                                    Locale.ENGLISH,
                                    "%.2f",
                                    ((distance.toFloat() * 100).toInt() / 100.0f)
                                ))
                                // The unit label is written on every bind together with the
                                // number, so a changed meterUnit shows up the next time the row is
                                // bound.
                                holder.setText(R.id.tv_distance_unit, unit)
                            }
                        } else {
                            // A viewType of 4 or above hides both distance views. Their old text
                            // stays in place but is not shown.
                            holder.setVisible(R.id.tv_distance, false)
                            holder.setVisible(R.id.tv_distance_unit, false)
                        }
                        // This icon replaces the one set from getWorkoutIconRes at the top of the
                        // branch, so the mipmap named jlrunning_<sportType> wins. getIdentifier returns 0
                        // when no mipmap of that name exists.
                        val sportId =
                            context.resources.getIdentifier("jlrunning_" + detailBean.sportType, "mipmap", context.packageName)
                        holder.setImageResource(R.id.sport_icon, sportId)
                    } else {
                        // Outside from 1..8, the icon and name come from sportType. Values 2, 5, 7, 14 and 26
                        // show the distance views, and the other listed values hide distance and
                        // ll_pace. Any unlisted sportType falls back to the indoor running icon and name,
                        // with distance shown.
                        when (detailBean.sportType) {
                            // The cases that show distance (5 here, along with 7, 2, 14, 26 and
                            // the fallback) leave ll_pace alone. It therefore stays visible from
                            // the reset at the top of this branch.
                            5 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_run)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_running_outdoor)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                            7 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_walk)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_walking)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                            2 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_bike)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_biking)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                            14 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_clim)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_climing)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                            // This case and the other distance-hiding cases also hide ll_pace. If
                            // a user is logged in, distance and pace text is still computed and
                            // written further down, into views that are not shown.
                            6 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_tennis)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_tennis)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            9 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_yoga)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_yoga)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            11 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_basketball)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_basketball)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            13 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_football)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_football)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            10 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_badminton)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_badminton)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            12 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_skipping_rope)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_jumprope)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            16 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_free_exercise)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_free_exercise)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            17 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_ballet)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_ballet)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            18 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_golf)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_golf)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            19 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_square_dance)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_square_dance)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            20 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_baseball)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_baseball)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            21 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_rugby)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_rugby)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            22 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_poppy_jump)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_poppy_jump)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            23 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_elliptical_machine)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_elliptical_machine)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            24 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_fitness)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_fitness)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            25 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_kayak)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_kayak)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            26 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_on_foot)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_on_foot)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                            27 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_water_sports)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_snow_sports)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            28 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_paddle_board)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_paddle_board)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            29 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_pilates)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_pilates)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            30 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_roller_skating)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_roller_skating)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            31 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_boating)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_boating)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            32 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_sailboat)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sailboat)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            33 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_skateboard)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_skateboard)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            34 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_strench)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_stretch)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            35 -> {
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_water_polo)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_water_polo)
                                holder.setVisible(R.id.tv_distance, false)
                                holder.setVisible(R.id.tv_distance_unit, false)
                                holder.setVisible(R.id.ll_pace, false)
                            }
                            else -> {
                                // Any sportType not listed, including 0, 1, 3, 4, 8, 15, negatives
                                // and values above 35, is shown as indoor running with distance
                                // visible.
                                holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_run)
                                holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_running_indoor)
                                holder.setVisible(R.id.tv_distance, true)
                                holder.setVisible(R.id.tv_distance_unit, true)
                            }
                        }
                    }
                    // Multiplying by the Long literal 1000L makes the product a Long, so a large
                    // Int timestamp does not wrap before it reaches the formatter.
                    holder.setText(R.id.tv_date, AppUtils.formatDateWithPattern((detailBean.timestamp ?: 0L) * 1000L, "yyyy/MM/dd HH:mm:ss"))
                    // calories is divided by 1000 and cut, not rounded, to one decimal. For example, calories =
                    // 12345 becomes 123.45, is truncated to 123, and is shown as "12.3 KCAL".
                    holder.setText(R.id.tv_calorie, String.format(Locale.ENGLISH, "%.1f KCAL", ((detailBean.calories ?: 0.0).toFloat() / 1000.0f * 10).toInt() / 10.0f))
                    // totalTime is split into hours, minutes and seconds using 3600 and 60. For example, totalTime
                    // = 3725 gives "01:02:05". Hours are not capped, so 100 hours or more prints
                    // three digits.
                    holder.setText(
                        R.id.tv_time,
                        String.format(Locale.ENGLISH, "%02d:%02d:%02d", (detailBean.totalTime ?: 0L) / 3600, (detailBean.totalTime ?: 0L) % 3600 / 60, (detailBean.totalTime ?: 0L) % 3600 % 60))

                    // from == 9: recorded by the app, otherwise by the device
                    holder.setImageResource(R.id.sport_from_type, if (detailBean.from == 0x09) R.mipmap.ic_sport_app else R.mipmap.ic_sport_device)
                    // The pace slot uses the same from 1..8 test as the name. Those rows show avgPace or avgHr,
                    // and the rest compute pace from totalTime and the distance.
                    if (detailBean.from > 0 && detailBean.from < 9) {
                        // This uses the same viewType threshold as the distance block above. A row
                        // that shows distance also shows pace, and a row without distance shows
                        // average heart rate instead.
                        if (detailBean.viewType < 4) {
                            // The icon is set in both arms because iv_item_pace on a recycled row
                            // may still hold the heart icon.
                            holder.setImageResource(R.id.iv_item_pace, R.mipmap.ic_pics)
                            // avgPace is shown unchanged when meterUnit is not 1. For example, avgPace = 330
                            // gives "5′30″".
                            var pace = detailBean.avgPace
                            // pace is stored per km; convert to per mile
                            if (AppSingleton.getInstance().loggedUser?.meterUnit == 1) {
                                // toLong truncates the scaled value. For example, avgPace = 330 becomes
                                // 530.97, then 530, shown as "8′50″".
                                pace = (pace * 1.609).toLong()
                            }
                            // Minutes and seconds come from pace / 60 and pace % 60 on the Long,
                            // and %02d pads the seconds. For example, 65 prints "1′05″".
                            holder.setText(R.id.tv_pace, String.format(Locale.ENGLISH, "%d′%02d″", pace / 60, pace % 60))
                        } else {
                            holder.setImageResource(R.id.iv_item_pace, R.mipmap.ic_history_item_heart)
                            // The heart-rate text is built by CommonHelpers.concatLong from avgHr,
                            // a space and the localized unit string.
                            holder.setText(R.id.tv_pace, (CommonHelpers.concatLong(detailBean.avgHr, " ", context.getString(R.string.str_hr_unit))))
                        }
                    } else {
                        // Rows outside from 1..8 compute pace here instead of reading avgPace.
                        // With no logged-in user, neither distance nor pace text is written.
                        val loggedUser = AppSingleton.getInstance().loggedUser
                        if (loggedUser != null) {
                            val distance: Double
                            val unit: String
                            val pace: Long
                            if (loggedUser.meterUnit == 0) {
                                // Distance is converted to kilometres first, so the pace below is
                                // totalTime per kilometre.
                                distance = (detailBean.distance ?: 0.0) / 1000.0
                                // Pace is totalTime divided by the shown distance. For example, totalTime = 1800
                                // and distance = 5000 give 360, shown as "6′00″". A zero distance gives
                                // pace 0 and "0′00″" rather than an Infinity that toLong would
                                // turn into Long.MAX_VALUE.
                                pace = if (distance > 0) ((detailBean.totalTime ?: 0L) / distance).toLong() else 0
                                unit = context.getString(R.string.str_km)
                            } else {
                                // The Float from kmToMiles is used both for the pace and for the
                                // shown distance, so the two figures agree.
                                val value = AppUtils.kmToMiles((detailBean.distance ?: 0.0).toFloat())
                                // Same zero guard, applied to the mile value, so the pace here is
                                // totalTime per mile.
                                pace = if (value > 0) ((detailBean.totalTime ?: 0L) / value).toLong() else 0
                                distance = value.toDouble()
                                unit = context.getString(R.string.str_mile)
                            }
                            // Distance is written the same way as in the from 1..8 case, cut to
                            // two decimals. For sports whose distance views were hidden above, the
                            // text goes into an invisible view.
                            holder.setText(R.id.tv_distance, String.format(Locale.ENGLISH, "%.2f", ((distance.toFloat() * 100).toInt() / 100.0f)))
                            holder.setText(R.id.tv_distance_unit, unit)
                            // Example in miles: totalTime = 1800 and a kmToMiles result of 3.0
                            // give a pace of 600, printed as "10′00″".
                            holder.setText(R.id.tv_pace, String.format(Locale.ENGLISH, "%d′%02d″", pace / 60, pace % 60))
                        }
                    }
                }
            }
            2 -> {
                // Type 2 rows share the record layout with type 1 but are bound by
                // convertSportRecord. It differs in how it names the sport, which icon it keeps
                // and how it prints calories.
                convertSportRecord(holder, item)
            }

            3 -> {
                val sportRecordModel = item as AlarmModel
            }
            4 -> {
                // Dial market row. The DialInfoModel supplies one shared dialInfoBean and a list
                // of dial models for the three slots of a single DialMarketView.
                val sportRecordModel = item as DialInfoModel
                val dialMarket = holder.getView<DialMarketView>(R.id.dial_market)
                sportRecordModel.toString()
                val dialInfoBean = sportRecordModel.dialInfoBean
                // The same dialInfoBean is applied to all three slots before any per-dial data is
                // set. A null bean skips this step for every slot.
                if (dialInfoBean != null) {
                    dialMarket.dialFirst.applyDialInfo(dialInfoBean)
                    dialMarket.dialSecond.applyDialInfo(dialInfoBean)
                    dialMarket.dialThird.applyDialInfo(dialInfoBean)
                }
                val dialModels = sportRecordModel.dialModels
                // Only indexes 0, 1 and 2 are bound, and a fourth or later model is visited but
                // ignored. A list shorter than three leaves the remaining slots as they were. A
                // null list binds no dial at all.
                dialModels?.forEachIndexed { index, dialModel ->
                    if (index == 0) {
                        // setData receives the element even when it is null. Only the preview load
                        // below is guarded, by the null-safe access to dialBean.
                        dialMarket.dialFirst.setData(dialModel)
                        val bean = dialModel?.dialBean
                        bean?.let {
                            // The slot loads the preview URL and name of its dial only when
                            // dialBean is present, so a model without one keeps the slot's earlier
                            // preview.
                            dialMarket.dialFirst.loadDial(it.previewUrl, it.name)
                        }
                    }
                    if (index == 1) {
                        dialMarket.dialSecond.setData(dialModel)
                        val bean = dialModel?.dialBean
                        bean?.let {
                            dialMarket.dialSecond.loadDial(it.previewUrl, it.name)
                        }
                    }
                    if (index == 2) {
                        dialMarket.dialThird.setData(dialModel)
                        val bean = dialModel?.dialBean
                        bean?.let {
                            dialMarket.dialThird.loadDial(it.previewUrl, it.name)
                        }
                    }
                }
            }
            5 -> {
                val sportRecordModel = item as DeviceOptionModel
            }
            6 -> {
                val sportRecordModel = item as DeviceOptionModel
            }

        }
    }

    /**
     * Binds a type 2 record row from a SportRecordModel. It follows the type 1 logic, with these
     * differences: GPS is removed from the array name, the icon stays as getWorkoutIconRes
     * returned it, rows with from in 1..8 show calories as whole kilocalories, and a missing
     * logged-in user returns from the whole function. item is typed Any, so the cast throws
     * ClassCastException for any other model.
     */
    private fun convertSportRecord(holder: BaseViewHolder, item: Any) {
        val sportRecordModel = item as SportRecordModel
        val detailBean = sportRecordModel.detailBean
        // The whole body runs only when detailBean is non-null. Inside, detailBean is the same
        // local value as it, so no further null checks are needed.
        detailBean?.let {
            // records with from in 1..8 take their name and icon from the jlrunning resources
            if (detailBean.from > 0 && detailBean.from < 9) {
                // Unlike type 1, no jlrunning_ mipmap replaces this icon later, so
                // getWorkoutIconRes alone decides it.
                holder.setImageResource(R.id.sport_icon, AppUtils.getWorkoutIconRes(context, detailBean.sportType))
                // Same index rule as type 1: sportType past the end of jlrunning_string_array throws.
                var sportType = context.resources.getStringArray(R.array.jlrunning_string_array)[detailBean.sportType]
                // The check is case-sensitive. replace removes every occurrence, and trim then
                // drops the spaces left behind. For example, an entry "Running GPS" becomes
                // "Running", and an entry without GPS is used as it is.
                if (sportType.contains("GPS")) {
                    sportType = sportType.replace("GPS", "").trim()
                }
                holder.setText(R.id.tv_sport_type, sportType)

                // Same split as type 1: below 4, distance is shown now and avgPace later.
                // Otherwise distance is hidden and avgHr fills the pace slot.
                if (detailBean.viewType < 4) {
                    holder.setVisible(R.id.tv_distance, true)
                    holder.setVisible(R.id.tv_distance_unit, true)
                    // As in type 1, no logged-in user leaves the distance views visible but
                    // without text.
                    val loggedUser = AppSingleton.getInstance().loggedUser
                    if (loggedUser != null) {
                        val distance: Double
                        val unit: String
                        if (loggedUser.meterUnit == 0) {
                            distance = (detailBean.distance ?: 0.0) / 1000.0
                            unit = context.getString(R.string.str_km)
                        } else {
                            distance = AppUtils.kmToMiles((detailBean.distance ?: 0.0).toFloat()).toDouble()
                            unit = context.getString(R.string.str_mile)
                        }
                        // The value is cut to two decimals before printing. For example, 12.349
                        // becomes 1234 hundredths and prints as 12.34.
                        holder.setText(R.id.tv_distance, String.format(
                            Locale.ENGLISH,
                            "%.2f",
                            ((distance.toFloat() * 100).toInt() / 100.0f)
                        ))
                        holder.setText(R.id.tv_distance_unit, unit)
                    }
                } else {
                    holder.setVisible(R.id.tv_distance, false)
                    holder.setVisible(R.id.tv_distance_unit, false)
                }
            } else {
                // Outside from 1..8, the sport is chosen from the same sportType table as type 1,
                // with the same set of distance-showing cases and the same indoor running
                // fallback.
                when (detailBean.sportType) {
                    5 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_run)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_running_outdoor)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                    7 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_walk)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_walking)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                    2 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_bike)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_biking)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                    14 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_clim)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_climing)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                    // Distance-hiding cases such as this one also hide ll_pace. Pace text written
                    // further down then lands in a hidden area.
                    6 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_tennis)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_tennis)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    9 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_yoga)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_yoga)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    11 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_basketball)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_basketball)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    13 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_football)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_football)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    10 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_badminton)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_badminton)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    12 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_skipping_rope)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_jumprope)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    16 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_free_exercise)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_free_exercise)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    17 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_ballet)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_ballet)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    18 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_golf)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_golf)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    19 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_square_dance)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_square_dance)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    20 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_baseball)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_baseball)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    21 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_rugby)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_rugby)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    22 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_poppy_jump)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_poppy_jump)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    23 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_elliptical_machine)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_elliptical_machine)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    24 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_fitness)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_fitness)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    25 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_kayak)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_kayak)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    26 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_on_foot)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_on_foot)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                    27 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_water_sports)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_snow_sports)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    28 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_paddle_board)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_paddle_board)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    29 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_pilates)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_pilates)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    30 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_roller_skating)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_roller_skating)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    31 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_boating)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_boating)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    32 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_sailboat)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sailboat)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    33 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_skateboard)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_skateboard)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    34 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_strench)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_stretch)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    35 -> {
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_water_polo)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_water_polo)
                        holder.setVisible(R.id.tv_distance, false)
                        holder.setVisible(R.id.tv_distance_unit, false)
                        holder.setVisible(R.id.ll_pace, false)
                    }
                    else -> {
                        // Unlisted sportType values fall back to indoor running with distance
                        // visible.
                        holder.setImageResource(R.id.sport_icon, R.mipmap.ic_sport_item_run)
                        holder.setText(R.id.tv_sport_type, R.string.str_tab_sport_running_indoor)
                        holder.setVisible(R.id.tv_distance, true)
                        holder.setVisible(R.id.tv_distance_unit, true)
                    }
                }
            }
            // Date, calories and time are written for every record before the source-specific
            // part. They use the same Long multiplication, truncation and hour split as type 1.
            holder.setText(R.id.tv_date, AppUtils.formatDateWithPattern((detailBean.timestamp ?: 0L) * 1000L, "yyyy/MM/dd HH:mm:ss"))
            // This one-decimal calorie text stays only for rows outside from 1..8. The other rows
            // overwrite it below.
            holder.setText(R.id.tv_calorie, String.format(Locale.ENGLISH, "%.1f KCAL", ((detailBean.calories ?: 0.0).toFloat() / 1000.0f * 10).toInt() / 10.0f))
            // Hours are totalTime / 3600 with no rollover into days. For example, 90000 seconds
            // prints "25:00:00".
            holder.setText(
                R.id.tv_time,
                String.format(Locale.ENGLISH, "%02d:%02d:%02d", (detailBean.totalTime ?: 0L) / 3600, (detailBean.totalTime ?: 0L) % 3600 / 60, (detailBean.totalTime ?: 0L) % 3600 % 60))

            // from == 9: recorded by the app, otherwise by the device
            holder.setImageResource(R.id.sport_from_type, if (detailBean.from == 0x09) R.mipmap.ic_sport_app else R.mipmap.ic_sport_device)
            // Same from 1..8 test as at the top. Records with from equal to 0 or 9, or any other
            // value outside that range, take the computed-pace path below.
            if (detailBean.from > 0 && detailBean.from < 9) {
                // This overwrites the one-decimal calorie text set a few lines above, so type 2
                // rows with from in 1..8 show whole kilocalories. For example, calories = 12345 gives "12
                // KCAL" instead of "12.3 KCAL". Keep it after the general calorie line, or the
                // override is lost.
                holder.setText(R.id.tv_calorie, (((detailBean.calories ?: 0.0).toInt() / 1000).toString() + " KCAL"))
                // viewType below 4 shows avgPace as pace with the ic_pics icon. Otherwise avgHr is shown with the
                // heart icon.
                if (detailBean.viewType < 4) {
                    // The icon is set in both arms so that a recycled row does not keep the other
                    // icon.
                    holder.setImageResource(R.id.iv_item_pace, R.mipmap.ic_pics)
                    // avgPace is read as stored. With meterUnit 1 it is scaled and truncated: for
                    // example, 300 becomes 482 and prints as "8′02″".
                    var pace = detailBean.avgPace
                    // pace is stored per km; convert to per mile
                    if (AppSingleton.getInstance().loggedUser?.meterUnit == 1) {
                        pace = (pace * 1.609).toLong()
                    }
                    holder.setText(R.id.tv_pace, String.format(Locale.ENGLISH, "%d′%02d″", pace / 60, pace % 60))
                } else {
                    holder.setImageResource(R.id.iv_item_pace, R.mipmap.ic_history_item_heart)
                    // The heart-rate text is built as in type 1, from avgHr, a space and the unit
                    // string.
                    holder.setText(R.id.tv_pace, (CommonHelpers.concatLong(detailBean.avgHr, " ", context.getString(R.string.str_hr_unit))))
                }
            } else {
                // Only rows outside from 1..8 reach this point, and their pace is derived from
                // totalTime and distance.
                val loggedUser = AppSingleton.getInstance().loggedUser
                // This return leaves convertSportRecord itself, not just the let block, because
                // let is inline. It is the last step, so nothing else is skipped, but the distance
                // and pace text stay unwritten.
                loggedUser ?: return
                val distance: Double
                val unit: String
                val pace: Long
                // A meterUnit of 0 means kilometres, and every other value takes the mile arm.
                if (loggedUser.meterUnit == 0) {
                    distance = (detailBean.distance ?: 0.0) / 1000.0
                    // Pace is totalTime per kilometre, guarded against zero distance. For example,
                    // totalTime = 2400 and distance = 8000 give 8.0 km and a pace of 300, shown as
                    // "5′00″".
                    pace = if (distance > 0) ((detailBean.totalTime ?: 0L) / distance).toLong() else 0
                    unit = context.getString(R.string.str_km)
                } else {
                    val value = AppUtils.kmToMiles((detailBean.distance ?: 0.0).toFloat())
                    // The mile pace divides totalTime by the kmToMiles result. A zero or negative
                    // value gives a pace of 0.
                    pace = if (value > 0) ((detailBean.totalTime ?: 0L) / value).toLong() else 0
                    distance = value.toDouble()
                    unit = context.getString(R.string.str_mile)
                }
                // tv_distance is written even for sports whose distance views were hidden above,
                // so the text is present but not visible.
                holder.setText(R.id.tv_distance, String.format(Locale.ENGLISH, "%.2f", ((distance.toFloat() * 100).toInt() / 100.0f)))
                holder.setText(R.id.tv_distance_unit, unit)
                // A pace of 0 from the zero-distance guard prints "0′00″".
                holder.setText(R.id.tv_pace, String.format(Locale.ENGLISH, "%d′%02d″", pace / 60, pace % 60))
            }
        }
    }
}
