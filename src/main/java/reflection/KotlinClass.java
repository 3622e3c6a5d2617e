package reflection;

/** A class as Kotlin code sees it. */
public interface KotlinClass {
}
