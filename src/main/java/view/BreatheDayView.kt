package view

import com.example.test.ui.main.model.BreatheDayDataModel

/** The breathing day page as its presenter sees it: the day's records. */
interface BreatheDayView : BaseView {
    fun showBreatheData(breatheDayDataModel: BreatheDayDataModel)
}
