package app.camera.state

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.example.test.ui.main.model.BaseDataModel

/**
 * A home-page card: one item provider of the home adapter. A tap on the card's content view
 * calls [onContentClick]; a tap on its action view (a button or side panel) calls [onActionClick].
 */
abstract class BaseHomeAdapter(viewType: Int) : BaseItemProvider<BaseDataModel>() {

    open fun onContentClick() {}

    open fun onActionClick() {}

    fun setContentClick(view: View) {
        view.setOnClickListener { onContentClick() }
    }

    fun setActionClick(view: View) {
        view.setOnClickListener { onActionClick() }
    }
}
