package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/** An accessibility node, as AndroidX's AccessibilityNodeInfoCompat wraps it. */
class NodeInfoWrapper(@JvmField val nodeInfo: AccessibilityNodeInfo)
