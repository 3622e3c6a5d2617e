package b6

import com.example.blesdk.bean.function.SportTargetBean
import view.BaseView

/** The sport target settings screen as SportSettingPresenter talks to it. */
interface SportSettingView : BaseView {
    fun showSportTarget(sportTargetBean: SportTargetBean)

    fun onSettingSuccess()

    fun onSettingFailed(errorCode: Int)
}
