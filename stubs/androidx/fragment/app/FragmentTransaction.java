// Stand-in for androidx.fragment:fragment (FragmentTransaction): a batch of add/replace/remove/show/hide steps.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, SHOW = 4, HIDE = 5;

    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag) {
        // The library throws when a fragment's tag or container id would change, and when replace
        // gets container id 0; this stub overwrites silently and accepts 0.
        if (tag != null) fragment.mTag = tag;
        if (containerId != 0) fragment.mContainerId = containerId;
        ops.add(new Object[] {cmd, fragment, containerId});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, fragment, 0, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, fragment, containerViewId, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, fragment, containerViewId, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null);
    }

    /**
     * The library records the transaction so the back button can pop it; here the name is ignored
     * and nothing is kept, which is why commit always returns -1.
     */
    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    public int commit() {
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        checkNotCommitted();
        manager.enqueue(this);
        return -1;
    }

    public void commitNow() {
        commitNowAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        checkNotCommitted();
        manager.execNow(this);
    }

    private void checkNotCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    Fragment findPendingByTag(String tag) {
        for (Object[] op : ops) {
            Fragment f = (Fragment) op[1];
            if ((int) op[0] == ADD && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    void run() {
        for (Object[] op : ops) {
            Fragment f = (Fragment) op[1];
            switch ((int) op[0]) {
                case ADD:
                    manager.addFragment(f);
                    break;
                case REPLACE:
                    manager.replace((int) op[2], f);
                    break;
                case REMOVE:
                    manager.removeFragment(f);
                    break;
                case SHOW:
                    manager.setHidden(f, false);
                    break;
                default:
                    manager.setHidden(f, true);
                    break;
            }
        }
    }
}
