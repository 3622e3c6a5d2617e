// Stand-in for androidx.fragment:fragment (FragmentContainerView): a frame that, inside a FragmentActivity, adds the fragment its android:name names.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String name = attrs == null ? null : attrs.getAttributeValue(ANDROID, "name");
        Context host = context;
        while (!(host instanceof FragmentActivity) && host instanceof ContextWrapper) {
            host = ((ContextWrapper) host).getBaseContext();
        }
        // Outside a fragment host (a plain inflation) the frame stays empty.
        if (name == null || !(host instanceof FragmentActivity)) return;
        FragmentManager manager = ((FragmentActivity) host).getSupportFragmentManager();
        if (manager.findFragmentById(getId()) != null) return;
        try {
            Fragment fragment = (Fragment) context.getClassLoader().loadClass(name).getDeclaredConstructor().newInstance();
            manager.beginTransaction().add(getId(), fragment, attrs.getAttributeValue(ANDROID, "tag")).commitNowAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
    }
}
