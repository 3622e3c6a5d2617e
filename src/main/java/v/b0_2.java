package v;

import androidx.camera.core.c_2;
import androidx.camera.core.impl.l0_2;
import java.util.concurrent.Executor;

/**
 * The image analysis use case: E sets the analyzer and the executor it runs on; h() tells what
 * the use case is bound with, once it is.
 */
public final class b0_2 {
    public final l0_2 config;
    public Executor executor;
    public Object analyzer;
    public c_2.Attached attached;

    public b0_2(l0_2 config) {
        this.config = config;
    }

    public void E(Executor executor, Object analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public c_2.Attached h() {
        return attached;
    }
}
