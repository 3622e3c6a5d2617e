package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.data.store.CallbackDispatcher;

/**
 * The platform's accessibility node provider that hands each question to the app's provider:
 * nodes by virtual id, the focused node, and actions on a node.
 */
public final class NodeProviderDelegate extends AccessibilityNodeProvider {
    public final CallbackDispatcher provider;

    public NodeProviderDelegate(CallbackDispatcher provider) {
        this.provider = provider;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = provider.provideSlot(virtualViewId);
        return node == null ? null : node.nodeInfo;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper node = provider.provideFallback(focus);
        return node == null ? null : node.nodeInfo;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return provider.handleBundle(virtualViewId, action, arguments);
    }
}
