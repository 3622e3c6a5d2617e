package app.device.callback

import com.example.test.ui.device.model.DialModel

import app.handler.CallbackHandler
import function.ObjectProvider
import com.example.test.R
import com.example.test.ui.device.activity.DialListActivity
import com.example.test.ui.device.adapter.DialListAdapter

/**
 * 表盘列表页面初始化数据
 */
class DialListProvider(private val activity: DialListActivity, private val type: Int) : ObjectProvider {
    /**
     * Type 0 gives a name string, 1 an Int id, 2 a new CallbackHandler, and any other value the
     * adapter.
     */
    override fun invoke(): Any {
        return when (type) {
            // 表盘类型
            0 -> activity.intent?.getStringExtra("dial_type") ?: activity.getString(R.string.str_dialo_hot)
            // 表盘类型id
            1 -> {
                // Gives -1 when the intent is null or lacks the type_id extra.
                activity.intent?.getIntExtra("type_id", -1) ?: -1
            }
            2 -> {
                // Each call builds a new CallbackHandler, so callers should keep the one they get.
                CallbackHandler(activity)
            }
            // 适配器
            else -> {
                DialListAdapter(activity.getDialList() as List<DialModel>)
            }
        }
    }
}
