/*
 * Handles row clicks for three different adapters, chosen by kind. Kind 0 toggles a DeviceItem's
 * selection in a CardAdapter, kind 1 applies a playback speed from SpeedPopupState, and any other
 * value starts a sport-type choice with a permission request. The owner and position are fixed
 * when the listener is built, and onClick casts owner to the type its kind implies, so a wrong
 * pairing throws ClassCastException.
 */
package app.ui.adapter;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.example.test.ui.testui.TRingEditCardActivity;
import com.example.test.ui.testui.TRingSportTypeNewActivity;
import com.example.test.utils.AppUtils;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

import app.ring.ui.DeviceItem;
import app.ring.ui.SportPermissionCallback;
import app.ring.ui.SwitchListener;

import family.SportTypeAdapter;

import permission.PermissionRequest;

import player.SpeedPopupState;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; every other value falls to the sport-type branch.
     */
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;

    public OptionClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int position = this.position;
        RecyclerView.Adapter owner = this.owner;
        // kind tells which adapter type owns this listener
        switch (this.kind) {
            case 0:
                CardAdapter adapter = (CardAdapter) owner;
                ItemSelectListener itemSelectListener = adapter.itemSelectListener;
                // With no listener registered the click does nothing, not even the toggle.
                if (itemSelectListener == null) {
                    return;
                }
                // The listener must be a SwitchListener whose target is the edit-card activity,
                // and the toggle acts on that activity's adapter list rather than directly on
                // owner.
                SwitchListener switchListener = (SwitchListener) itemSelectListener;
                TRingEditCardActivity tRingEditCardActivity = (TRingEditCardActivity) switchListener.target;
                // Flips the state: 0 becomes 1, and any other value becomes 0.
                if (((DeviceItem) tRingEditCardActivity.getAdapter().items.get(position)).state == 0) {
                    ((DeviceItem) tRingEditCardActivity.getAdapter().items.get(position)).state = 1;
                } else {
                    ((DeviceItem) tRingEditCardActivity.getAdapter().items.get(position)).state = 0;
                }
                // A full refresh redraws every card's icon, not just the clicked one.
                tRingEditCardActivity.getAdapter().notifyDataSetChanged();
                return;
            case 1:
                SpeedPopupState speedPopupState = (SpeedPopupState) owner;
                int selectedIndex = speedPopupState.selectedIndex;
                StyledPlayerControlView styledPlayerControlView = speedPopupState.controlView;
                // Picking the entry that is already selected skips the speed change but still
                // dismisses the popup. Speeds are stored multiplied by 100, so a stored 150
                // becomes a factor of 1.5f.
                if (position != selectedIndex) {
                    StyledPlayerControlView.a(styledPlayerControlView, speedPopupState.speeds[position] / 100.0f);
                }
                styledPlayerControlView.f0.dismiss();
                return;
            default:
                SportTypeAdapter sportTypeAdapter = (SportTypeAdapter) owner;
                sportTypeAdapter.getClass();
                // A rapid repeat click is dropped before any logging or permission work.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                SwitchListener onItemClickListener = (SwitchListener) sportTypeAdapter.itemClickListener;
                onItemClickListener.getClass();
                // Sport ids are offset from row positions, so row 0 maps to 7 and row 3 to 10.
                int sportGpsId = position + 7;
                TRingSportTypeNewActivity activity = (TRingSportTypeNewActivity) onItemClickListener.target;
                activity.logSportType(sportGpsId, "beforeRequest");
                // The privacy show and agree flags are passed to the map library before any
                // permission is requested.
                MapsInitializer.updatePrivacyShow(activity, true, true);
                MapsInitializer.updatePrivacyAgree(activity, true);
                // On API 30 and newer only activity recognition is requested and the callback gets
                // flag 0. Older versions also request external storage read and write, and their
                // callback gets flag 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionRequest request = new PermissionRequest(activity);
                    request.permission("android.permission.ACTIVITY_RECOGNITION");
                    request.request(new SportPermissionCallback(activity, sportGpsId, 0));
                    return;
                } else {
                    PermissionRequest request = new PermissionRequest(activity);
                    request.permission("android.permission.ACTIVITY_RECOGNITION");
                    request.permission("android.permission.WRITE_EXTERNAL_STORAGE");
                    request.permission("android.permission.READ_EXTERNAL_STORAGE");
                    request.request(new SportPermissionCallback(activity, sportGpsId, 1));
                    return;
                }
        }
    }
}
