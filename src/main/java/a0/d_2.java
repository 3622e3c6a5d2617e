package a0;

import java.util.ArrayList;

import permission.ImagePickCallback;

/** A permission answer that nobody waits on: the request is made for its system dialog alone. */
public class d_2 implements ImagePickCallback {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onGranted(ArrayList<String> permissions, boolean allGranted) {
    }
}
