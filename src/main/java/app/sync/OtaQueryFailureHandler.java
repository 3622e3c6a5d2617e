/*
 * Failure callback for a firmware update query. It calls FirmwareUpdater.instance.fail with the
 * query-failed string and the throwable's message. It does so only when expectedCode still equals
 * FirmwareUpdater.sessionId, so failures from a replaced session are ignored. It returns Unit in
 * every case.
 */
package app.sync;

import com.example.test.R;
import kotlin.jvm.functions.Function1;

public final class OtaQueryFailureHandler implements Function1 {
    public final int expectedCode;

    public OtaQueryFailureHandler(int expectedCode) {
        this.expectedCode = expectedCode;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable e = (Throwable) o;
        int currentSession = FirmwareUpdater.sessionId;
        if (this.expectedCode == currentSession) {
            FirmwareUpdater.instance.fail(R.string.ring_ota_query_failed, "查询失败: " + e.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
