package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names a field for serialization, with optional alternate names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias {
    /**
     * Runtime retention lets reflection read it; alternate defaults to no extra names.
     */
    String value();
    String[] alternate() default {};
}
