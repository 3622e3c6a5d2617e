/*
 * Handles the two database results of SchedulePresenter. Type 0 receives the stored schedule
 * DataSetting and starts a full resync. Any other type receives the Long result of a save and
 * shows a failure toast when it is zero or less. The resync replaces presenter.scheduleBeans and
 * the activity list, then sets pendingCount to the entry count so SchedulePresenter.onDone saves
 * once all replies are in. It also passes each entry to w6_2.a.
 */
package app.device.presenter

import com.google.gson.reflect.TypeToken
import com.example.blesdk.bean.function.ScheduleBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScheduleActivity
import com.example.test.ui.device.model.ScheduleModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import toast.ToastUtils

class ScheduleSettingHandler(val presenter: SchedulePresenter, val type: Int) :
    (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> 保存指令(data)
            else -> 保存数据库(data)
        }
    }

    /**
     * 保存数据库
     * @param data Any?
     */
    private fun 保存数据库(data: Any?) {
        val result = data as Long
        // A positive id means the save worked, and nothing is shown.
        if (result <= 0L) {
            ToastUtils.showToast(R.string.str_save_fail)
        }
    }

    /**
     * 保存指令
     * @param data Any?
     */
    private fun 保存指令(data: Any?) {
        // A null setting leaves both the presenter list and the screen unchanged.
        val dataSetting = data as DataSetting? ?: return
        val type = object : TypeToken<List<ScheduleBean>>() {}.type
        val scheduleBeans = j6_2.b(dataSetting.dataValue, type) as List<ScheduleBean>
        presenter.scheduleBeans.clear()
        presenter.scheduleBeans.addAll(scheduleBeans)
        val list = ArrayList<ScheduleModel>()
        scheduleBeans.forEach {
            list.add(ScheduleModel().apply {
                time = it.time
                advance = it.advance
                advanceIndex = it.advanceIndex
                scheduleId = it.scheduleId
                scheduleTitle = it.title
                scheduleMsg = it.message
            })
        }
        (presenter.baseView as ScheduleActivity).let {
            val mList = it.getScheduleList()
            mList.clear()
            mList.addAll(list)
            // An empty stored list skips the resync, so progress is not shown and pendingCount
            // keeps its old value.
            if (list.isNotEmpty()) {
                //进行多日程同步
                (it.getPresenter() as SchedulePresenter).also { presenter ->
                    (presenter.baseView as XXBaseActivity<*, *>).showProgress()
                    presenter.pendingCount = list.size
                    list.forEach { scheduleModel ->
                        val scheduleBean = ScheduleBean()
                        scheduleBean.time = scheduleModel.time
                        scheduleBean.advance = scheduleModel.advance
                        scheduleBean.advanceIndex = scheduleModel.advanceIndex
                        scheduleBean.scheduleId = scheduleModel.scheduleId
                        scheduleBean.title = scheduleModel.scheduleTitle
                        scheduleBean.message = scheduleModel.scheduleMsg
                        w6_2.a(scheduleBean)
                    }
                }
            }
            // After the list is replaced, the adapter is refreshed and the item cache is sized to
            // the list, so every row view stays cached.
            val adapter = it.getScheduleAdapter()
            adapter.notifyDataSetChanged()
            (it.binding.indices as com.yanzhenjie.recyclerview.SwipeRecyclerView).setItemViewCacheSize(it.getScheduleList().size)
        }
    }

}
