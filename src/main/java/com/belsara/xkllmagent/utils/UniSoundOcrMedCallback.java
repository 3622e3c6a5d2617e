/*
 * Adapts OkHttp's Callback to UniSoundOcrMed.NetCallback. Transport errors and non-2xx responses
 * go to failed, and 2xx responses pass their body text to success. A null netCallback makes both
 * outcomes silent.
 */
package com.belsara.xkllmagent.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UniSoundOcrMedCallback implements Callback {
    final UniSoundOcrMed.NetCallback netCallback;

    public UniSoundOcrMedCallback(UniSoundOcrMed.NetCallback callback) {
        netCallback   = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        call.getClass();
        e.getClass();
        if (netCallback != null) {
            netCallback.failed(e);
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        call.getClass();
        response.getClass();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body and closes it. An exception thrown by success
            // propagates out of onResponse to OkHttp.
            String responseBodyString = responseBody != null ? responseBody.string() : null;
            if (netCallback != null) {
                netCallback.success(responseBodyString);
            }
        } else {
            // On a non-2xx status the body is released, and only the reason phrase is passed on,
            // for example "Not Found" for a 404.
            response.close();
            if (netCallback != null) {
                netCallback.failed(new Exception(response.message()));
            }
        }
    }
}
