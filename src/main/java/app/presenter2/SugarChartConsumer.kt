/*
 * Delivers SugarChartData to SugarStatisticsFragment. Every kind casts its input to SugarChartData
 * and calls showSugarData on the presenter's view, so all branches behave the same.
 */
package app.presenter2

import app.device2.SugarStatisticsFragment
import com.example.test.ui.model.chart.chart.SugarChartData

class SugarChartConsumer(
    @JvmField val screenPresenter: ScreenPresenterF,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {
    /**
     * Both casts can throw: null or a non-SugarChartData input, or a screenPresenter whose
     * baseView is not a SugarStatisticsFragment, ends in an exception.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val sugarChartData: SugarChartData = obj as SugarChartData
                (screenPresenter.baseView as SugarStatisticsFragment).showSugarData(sugarChartData)
            }

            1 -> {
                val sugarChartData2: SugarChartData = obj as SugarChartData
                (screenPresenter.baseView as SugarStatisticsFragment).showSugarData(sugarChartData2)
            }

            2 -> {
                val sugarChartData3: SugarChartData = obj as SugarChartData
                (screenPresenter.baseView as SugarStatisticsFragment).showSugarData(sugarChartData3)
            }

            else -> {
                val sugarChartData4: SugarChartData = obj as SugarChartData
                (screenPresenter.baseView as SugarStatisticsFragment).showSugarData(sugarChartData4)
            }
        }
    }
}
