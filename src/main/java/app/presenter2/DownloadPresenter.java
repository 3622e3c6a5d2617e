/*
 * Drives a headset firmware download and install and mirrors each stage on a HeadsetOtaFragment,
 * which baseView must be. Download progress fills the OTA dialog's progress button, and a finished
 * download arrives as a file path in onPathChanged, which starts the OTA on the downloader.
 * Install progress, success and failure are passed to the fragment's own methods. onDialReset is
 * the download-failure path: it shows a toast and turns the progress button into an enabled
 * reinstall button before closing the dialog.
 */
package app.presenter2;

import bluetooth.callback.BleManager;
import com.example.test.R;
import app.device.presenter.DialPresenterBase;
import app.device2.HeadsetOtaFragment;
import presenter.ReminderView;
import app.sync.DeviceConnectService;
import toast.ToastUtils;
import app.user.UserListener;

import java.util.Arrays;

public final class DownloadPresenter extends DialPresenterBase {
    /**
     * Must be set before a path arrives; when it is null, onPathChanged shows zero install
     * progress but starts no OTA.
     */
    public BleManager downloader;
    public String url;
    public String version;
    public String deviceClazz;

    public DownloadPresenter(ReminderView view) {
        super(view);
    }

    @Override
    public final void detach() {
    }

    @Override
    public final void onDialReset() {
        ((HeadsetOtaFragment) this.baseView).hideProgress();
        ToastUtils.show(R.string.str_download_fail);
        ((HeadsetOtaFragment) this.baseView).getOtaDialog().progressButton().setEnable(true);
        ((HeadsetOtaFragment) this.baseView).getOtaDialog().progressButton().setText(((HeadsetOtaFragment) this.baseView).getString(R.string.str_reinstall));
        ((HeadsetOtaFragment) this.baseView).getOtaDialog().dismiss();
    }

    @Override
    public final void onDialSaved() {
        ((HeadsetOtaFragment) this.baseView).onUpgradeSuccess();
    }

    @Override
    public final void onAlphaChanged(float progress) {
        // With progress 42.5 the text becomes the downloading label followed by ": 42.50%",
        // because %.2f keeps two decimals and the percent sign is appended after formatting, where
        // it cannot be read as a format code.
        String str = "%s: %.2f";
        Object[] objArr = new Object[2];
        objArr[0] = ((HeadsetOtaFragment) this.baseView).getString(R.string.str_downloading);
        objArr[1] = Float.valueOf(progress);
        StringBuilder append = new StringBuilder(String.format(str, Arrays.copyOf(objArr, 2))).append("%");
        ((HeadsetOtaFragment) this.baseView).getOtaDialog().progressButton().setProgress(progress);
        ((HeadsetOtaFragment) this.baseView).getOtaDialog().progressButton().setText(append.toString());
    }

    @Override
    public final void onScaleChanged(float progress) {
        ((HeadsetOtaFragment) this.baseView).showInstallProgress(progress);
    }

    @Override
    public final void onLevelChanged(int errorCode) {
        ((HeadsetOtaFragment) this.baseView).onUpgradeFail(errorCode);
    }

    @Override
    public final void onPathChanged(String path) {
        // A null or empty path is handled as a failed download through onDialReset.
        if (path == null || path.length() == 0) {
            onDialReset();
            return;
        }
        // Install progress is shown at zero and auto connect is switched off on the shared
        // DeviceConnectService before the OTA starts.
        onScaleChanged(0.0f);
        DeviceConnectService.getInstance().autoConnect = false;
        BleManager bleManager = this.downloader;
        if (bleManager != null) {
            // The updater gets the file path before startOta is called; the OTA listener is a
            // ChartScrollPresenter built on the same view.
            bleManager.otaUpdater.filePath = path;
            bleManager.startOta(new ChartScrollPresenter((UserListener) this.baseView));
        }
    }
}
