/*
 * Adapts a String or URL model to a delegate loader. Kind 0 turns a path or URI string into a Uri,
 * and any other kind wraps a URL in f_2. The converted model is then handed to the delegate.
 */
package app.dispatch3;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import app.dispatch3.f_2;
import app.dispatch3.LoadData;
import app.dispatch3.q_2;

public final class UriModelLoader implements q_2 {
    public final q_2 delegate;

    public final int kind;

    public UriModelLoader(q_2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean a(Object model) {
        // Every model of the kind's type is accepted; a model of another type throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0: {
                String s = (String) model;
                return true;
            }
            default:
                URL url = (URL) model;
                return true;
        }
    }

    @Override
    public final LoadData b(Object model, int width, int height, r4.f_2 options) {
        switch (kind) {
            case 0:
                String path = (String) model;

                boolean isEmpty = TextUtils.isEmpty(path);
                Object uri;
                // An empty or null string yields no Uri, so b returns null without touching the
                // delegate.
                if (isEmpty) {
                    uri = null;
                } else {
                    char firstChar = path.charAt(0);
                    // A leading '/' is treated as an absolute file path, for example
                    // "/sdcard/a.jpg" becomes a file Uri.
                    if (firstChar == '/') {
                        uri = Uri.fromFile(new File(path));
                    } else {
                        Uri parsed = Uri.parse(path);

                        uri = parsed.getScheme() == null ? Uri.fromFile(new File(path)) : parsed;
                    }
                }

                LoadData loadData = null;

                if (uri != null) {
                    // The delegate must accept the Uri before b is called on it; if it refuses,
                    // null is returned.
                    boolean handled = this.delegate.a(uri);
                    if (handled) {
                        loadData = this.delegate.b(uri, width, height, options);
                    }
                }

                return loadData;
            default:
                // For URL models, the delegate's a method is not consulted before b is called.
                URL url = (URL) model;
                f_2 wrapper = new f_2(url);
                return delegate.b(wrapper, width, height, options);
        }
    }
}
