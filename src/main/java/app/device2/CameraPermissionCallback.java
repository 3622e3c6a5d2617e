/*
 * Handles the result of an image-pick permission request for one device option. It reads the
 * DeviceOptionModel at the stored position and opens TakePhotoActivity only when that option is
 * checked; otherwise it shows a toast asking the user to turn it on. The permissions list and
 * allGranted flag are not consulted, so the checked state alone decides. Kind 0 and every other
 * kind run identical code.
 */
package app.device2;

import android.content.Intent;

import com.example.test.R;
import com.example.test.ui.device.activity.TakePhotoActivity;
import com.example.test.ui.device.model.DeviceOptionModel;

import java.util.ArrayList;
import java.util.List;

import permission.ImagePickCallback;
import toast.ToastUtils;

// 权限回调：对应选项已开启时打开拍照界面，否则提示开启
public final class CameraPermissionCallback implements ImagePickCallback {
    public final int kind;
    public final List options;
    public final int position;
    public final DeviceFragment owner;

    /**
     * The list and index are kept rather than the model itself, so the checked state is read when
     * the callback fires, not when it is built.
     */
    public CameraPermissionCallback(List options, int position, DeviceFragment owner, int kind) {
        this.kind = kind;
        this.options = options;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onGranted(ArrayList permissions, boolean allGranted) {
        switch (kind) {
            case 0: {
                boolean checked = ((DeviceOptionModel) options.get(position)).isChecked();
                DeviceFragment fragment = owner;
                if (!checked) {
                    ToastUtils.show(R.string.str_please_open_carmer);
                } else {
                    Intent intent = new Intent(fragment.getContext2(), TakePhotoActivity.class);
                    intent.putExtra("isFromClickIn", true);
                    fragment.startActivity(intent);
                }
                return;
            }
            default: {
                boolean checked = ((DeviceOptionModel) options.get(position)).isChecked();
                DeviceFragment fragment = owner;
                if (!checked) {
                    ToastUtils.show(R.string.str_please_open_carmer);
                } else {
                    Intent intent = new Intent(fragment.getContext2(), TakePhotoActivity.class);
                    intent.putExtra("isFromClickIn", true);
                    fragment.startActivity(intent);
                }
                return;
            }
        }
    }
}
