package app.futures;

import com.google.common.util.concurrent.h_2;

/** Turns one result into a future of the next. */
public interface AsyncTransform {
    h_2<?> apply(Object input) throws Exception;
}
