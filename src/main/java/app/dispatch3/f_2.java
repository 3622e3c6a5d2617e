package app.dispatch3;

import java.net.URL;

/** A URL model; its string form is its cache key. */
public final class f_2 {
    public final URL url;

    public f_2(URL url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && url.toString().equals(((f_2) other).url.toString());
    }

    @Override
    public int hashCode() {
        return url.toString().hashCode();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
