// Stand-in for androidx.activity:activity (ActivityResultLauncher): starts the contract's request.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public void unregister() {
    }

    public abstract ActivityResultContract<I, ?> getContract();
}
