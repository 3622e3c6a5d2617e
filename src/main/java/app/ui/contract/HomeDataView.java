/*
 * Home-screen view contract with one display callback for each metric card, and each callback
 * takes that metric's own model type. It adds fourteen abstract methods to ReminderView, ranging
 * from blood oxygen, pressure and sugar through sleep, sport and steps to the vaper battery and
 * viper power models. None of them has a default, so every implementing screen must supply all
 * fourteen, even for cards it never shows.
 */
package app.ui.contract;

import com.example.test.ui.main.model.HomeBSModel;
import com.example.test.ui.main.model.HomeBoModel;
import com.example.test.ui.main.model.HomeBpModel;
import com.example.test.ui.main.model.HomeBreatheModel;
import com.example.test.ui.main.model.HomeBtModel;
import com.example.test.ui.main.model.HomeHrModel;
import com.example.test.ui.main.model.HomeHrvModel;
import com.example.test.ui.main.model.HomeMuslinModel;
import com.example.test.ui.main.model.HomeSleepModel;
import com.example.test.ui.main.model.HomeSportModel;
import com.example.test.ui.main.model.HomeStepModel;
import com.example.test.ui.main.model.HomeSugarModel;
import com.example.test.ui.main.model.HomeVaperBatteryModel;
import com.example.test.ui.main.model.HomeViperPowerModel;

import presenter.ReminderView;

public interface HomeDataView extends ReminderView {
    void showBloodOxygen(HomeBoModel homeBoModel);

    void showBloodPressure(HomeBpModel homeBpModel);

    void showBloodSugar(HomeBSModel homeBSModel);

    void showBluetooth(HomeBtModel homeBtModel);

    void showBreathe(HomeBreatheModel homeBreatheModel);

    void showHeartRate(HomeHrModel homeHrModel);

    void showHrv(HomeHrvModel homeHrvModel);

    void showMuslin(HomeMuslinModel homeMuslinModel);

    void showSleep(HomeSleepModel homeSleepModel);

    void showSport(HomeSportModel homeSportModel);

    void showSteps(HomeStepModel homeStepModel);

    void showSugar(HomeSugarModel homeSugarModel);

    void showVaperBattery(HomeVaperBatteryModel homeVaperBatteryModel);

    void showViperPower(HomeViperPowerModel homeViperPowerModel);
}
