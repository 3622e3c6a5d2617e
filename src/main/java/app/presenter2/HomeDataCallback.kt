/*
 * Delivers one home-screen data model to the matching show method on the RingDataPresenter's view,
 * with the branch fixed by the kind given at construction. Each branch casts its input to one
 * model type, and most log it through l6_2.c before showing it. The callback returns Unit in every
 * case, so callers get no useful result from it.
 */
package app.presenter2

import com.example.test.ui.main.model.HomeBSModel
import com.example.test.ui.main.model.HomeBoModel
import com.example.test.ui.main.model.HomeBpModel
import com.example.test.ui.main.model.HomeBreatheModel
import com.example.test.ui.main.model.HomeBtModel
import com.example.test.ui.main.model.HomeHrModel
import com.example.test.ui.main.model.HomeHrvModel
import com.example.test.ui.main.model.HomeMuslinModel
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.main.model.HomeSportModel
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.ui.main.model.HomeSugarModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ui.contract.HomeDataView

/**
 * kind must match the model that is later passed in. A mismatched type throws ClassCastException,
 * and so does a null value, because each cast is non-null.
 */
class HomeDataCallback(@JvmField val presenterHolder: RingDataPresenter, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val model = p1 as HomeSugarModel
                l6_2.c("Sugar_DATA ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showSugar(model)
            }
            1 -> {
                val model = p1 as HomeMuslinModel
                l6_2.c("home data Muslim Count ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showMuslin(model)
            }
            // This branch logs the model without a text label, unlike the other logging branches.
            2 -> {
                val model = p1 as HomeHrvModel
                l6_2.c("${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showHrv(model)
            }
            3 -> {
                val model = p1 as HomeBpModel
                l6_2.c("home data bp ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showBloodPressure(model)
            }
            // The heart-rate and breathe branches do no logging.
            4 -> {
                val hrModel = p1 as HomeHrModel
                (presenterHolder.view as HomeDataView).showHeartRate(hrModel)
            }
            5 -> {
                (presenterHolder.view as HomeDataView).showBreathe(p1 as HomeBreatheModel)
            }
            6 -> {
                val model = p1 as HomeStepModel
                l6_2.c("home data steps ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showSteps(model)
            }
            // Logs under the label Stress and passes the model to showBloodSugar.
            7 -> {
                val bsModel = p1 as HomeBSModel
                l6_2.c("home data Stress ${j6_2.c(bsModel)}")
                (presenterHolder.view as HomeDataView).showBloodSugar(bsModel)
            }
            8 -> {
                val oxygenModel = p1 as HomeBoModel
                l6_2.c("BO_DATA ${j6_2.c(oxygenModel)}")
                (presenterHolder.view as HomeDataView).showBloodOxygen(oxygenModel)
            }
            // Logs under the label Temp and hands the model to showBluetooth.
            9 -> {
                val model = p1 as HomeBtModel
                l6_2.c("home data Temp ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showBluetooth(model)
            }
            10 -> {
                val model = p1 as HomeSleepModel
                l6_2.c("home data sleep ${j6_2.c(model)}")
                (presenterHolder.view as HomeDataView).showSleep(model)
            }
            // Does the same as kind 6, so both 6 and 11 show steps.
            11 -> {
                val stepModel = p1 as HomeStepModel
                l6_2.c("home data steps ${j6_2.c(stepModel)}")
                (presenterHolder.view as HomeDataView).showSteps(stepModel)
            }
            else -> {
                val sportModel = p1 as HomeSportModel
                l6_2.c("home data sport ${j6_2.c(sportModel)}")
                (presenterHolder.view as HomeDataView).showSport(sportModel)
            }
        }
        return Unit
    }
}
