/*
 * Creates one object for BloodPressurePresenter per call. Kind 0 gives a BloodPressureWearCallback
 * and any other kind a BloodOxygenPresenter, each built around the same source presenter.
 */
package app.presenter2;

import function.ObjectProvider;

// 按类型创建回调或Presenter
public final class FragmentProvider implements ObjectProvider {
    public final int kind;
    public final BloodPressurePresenter source;
    
    public FragmentProvider(BloodPressurePresenter source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new BloodPressureWearCallback(source);
            default:
                return new BloodOxygenPresenter(source);
        }
    }
}
