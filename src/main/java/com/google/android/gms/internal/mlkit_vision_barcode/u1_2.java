package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Bundle;

import sport.SportTypeFragment;

/** Makes the sport screen's page for one sport type: a SportTypeFragment given that type. */
public final class u1_2 {
    private u1_2() {
    }

    public static SportTypeFragment a(int type) {
        SportTypeFragment fragment = new SportTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }
}
