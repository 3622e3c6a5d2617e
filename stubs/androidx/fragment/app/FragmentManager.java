// Stand-in for androidx.fragment:fragment (FragmentManager): holds a host's fragments and moves them with its state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    private final Fragment parent;
    private FragmentActivity activity;
    private int state = Fragment.INITIALIZING;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private boolean executing;
    private boolean destroyed;

    FragmentManager(Fragment parent) {
        this.parent = parent;
    }

    void attach(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).mTag)) return added.get(i);
        }
        // The library's findFragmentByTag finds only fragments that are already added or active;
        // this stub also returns a fragment from an ADD step of a transaction that was committed
        // but has not run yet.
        for (FragmentTransaction t : pending) {
            Fragment f = t.findPendingByTag(tag);
            if (f != null) return f;
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).mContainerId == id) return added.get(i);
        }
        return null;
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here, whereas the library throws IllegalStateException when
        // transactions are already executing.
        if (executing) return false;
        boolean didWork = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
                didWork = true;
            }
        } finally {
            executing = false;
        }
        return didWork;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isStateSaved() {
        // Always false in this stub; the library reports true once the host has saved its state,
        // for instance after onStop.
        return false;
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        new Handler(Looper.getMainLooper()).post(this::executePendingTransactions);
    }

    void execNow(FragmentTransaction transaction) {
        executePendingTransactions();
        transaction.run();
    }

    // --- operations run by transactions ------------------------------------------------------
    void addFragment(Fragment f) {
        if (added.contains(f)) return;
        added.add(f);
        f.mFragmentManager = this;
        f.mParentFragment = parent;
        f.mAdded = true;
        f.mRemoving = false;
        moveTo(f, state);
    }

    void removeFragment(Fragment f) {
        if (!added.remove(f)) return;
        f.mRemoving = true;
        moveTo(f, Fragment.INITIALIZING);
        f.mAdded = false;
        f.mFragmentManager = null;
    }

    void replace(int containerId, Fragment f) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.mContainerId == containerId && old != f) removeFragment(old);
        }
        addFragment(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    // --- state -------------------------------------------------------------------------------
    void moveAllTo(int newState) {
        state = newState;
        if (newState == Fragment.INITIALIZING) destroyed = true;
        for (Fragment f : new ArrayList<>(added)) moveTo(f, newState);
        if (newState > Fragment.INITIALIZING) executePendingTransactions();
    }

    private void moveTo(Fragment f, int target) {
        if (activity == null) return;
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.performAttach(activity);
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f.mContainerId));
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.performDestroy();
                    break;
            }
        }
    }

    private ViewGroup findContainer(int containerId) {
        if (containerId == 0) return null;
        View found;
        if (parent != null) {
            found = parent.getView() == null ? null : parent.getView().findViewById(containerId);
        } else {
            found = activity.findViewById(containerId);
        }
        if (found == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId) + " for fragment");
        }
        return (ViewGroup) found;
    }
}
