// Stand-in for com.google.android.material (BadgeDrawable): only its saved state, a count and a max length.
package com.google.android.material.badge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the Material library's BadgeDrawable, which is a Drawable, this stub extends nothing and
 * draws nothing.
 */
public class BadgeDrawable {
    public static final class SavedState implements Parcelable {
        private final int number;
        private final int maxCharacterCount;

        public SavedState(Parcel in) {
            number = in.readInt();
            maxCharacterCount = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(maxCharacterCount);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
