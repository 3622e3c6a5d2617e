package app.presenter2

import app.ui.contract.HomeDataView
import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel

/**
 * Hands a home card's model, built by a loader in the background, to the home screen. The kind
 * follows the loader that HealthDataPresenter and HomeFragment pair it with: 0 blood oxygen,
 * 1 and 10 steps, 4 sleep, 5 pressure, 6 blood pressure, 7 body temperature, 8 breathing,
 * 9 blood sugar, 11 heart rate. Kinds 2 and 3 (the vaper power setting and the device model) have
 * no home card here, and a result of another type than its kind expects is dropped.
 */
class HomeModelDispatcher<T>(
    private val presenter: HealthDataPresenter,
    private val kind: Int
) : (T) -> Any {

    override fun invoke(model: T): Any {
        val view = presenter.baseView as? HomeDataView ?: return Unit
        when (kind) {
            0 -> (model as? HomeBoModel)?.let { view.showBloodOxygen(it) }
            1, 10 -> (model as? HomeStepModel)?.let { view.showSteps(it) }
            4 -> (model as? HomeSleepModel)?.let { view.showSleep(it) }
            5 -> (model as? HomeBSModel)?.let { view.showBloodSugar(it) }
            6 -> (model as? HomeBpModel)?.let { view.showBloodPressure(it) }
            7 -> (model as? HomeBtModel)?.let { view.showBluetooth(it) }
            8 -> (model as? HomeBreatheModel)?.let { view.showBreathe(it) }
            9 -> (model as? HomeSugarModel)?.let { view.showSugar(it) }
            11 -> (model as? HomeHrModel)?.let { view.showHeartRate(it) }
        }
        return Unit
    }
}
