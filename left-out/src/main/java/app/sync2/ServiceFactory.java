/*
 * Lazily builds one of several collaborators bound to a SyncDataService. The index fixed at
 * construction picks which class invoke() instantiates, and every call creates a new instance.
 */
package app.sync2;

import app.handler.CallbackHandler;
import function.ObjectProvider;

public final class ServiceFactory implements ObjectProvider {

    /**
     * Selects what invoke() builds: 0 through 8 map to specific classes, and any other value,
     * including negatives, falls through to SyncCallbackDefault.
     */
    public final int index;
    public final SyncDataService owner;

    public ServiceFactory(SyncDataService owner, int i2) {
        this.index = i2;
        this.owner = owner;
    }

    /**
     * Nothing is cached, so a caller that needs one shared instance must keep the returned object
     * itself.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new SyncConfig(this.owner);
            case 1:
                return new TypeTokens(this.owner);
            case 2:
                return new CallbackHandler(this.owner);
            case 3:
                return new FamilySportAdapter(this.owner);
            case 4:
                return new CommonStatusCallback(this.owner);
            case 5:
                return new HealthDetailClickListener(this.owner);
            case 6:
                return new BleScanner(this.owner);
            case 7:
                return new BaseOtaPresenter(this.owner);
            case 8:
                return new BloodOxygenSyncCallback(this.owner);
            default:
                return new SyncCallbackDefault(this.owner);
        }
    }
}
