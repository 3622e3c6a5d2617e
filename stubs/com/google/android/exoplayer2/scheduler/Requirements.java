// Stand-in for ExoPlayer's Requirements: the conditions (network, charging, idle...) a download waits for, as flags. A media engine is not rebuilt; this holds the values and
// carries them through a Parcel.
package com.google.android.exoplayer2.scheduler;

import android.os.Parcel;
import android.os.Parcelable;

public final class Requirements implements Parcelable {
    private final int requirements;

    public Requirements(int requirements) {
        this.requirements = requirements;
    }

    public int getRequirements() {
        return requirements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(requirements);
    }
}
