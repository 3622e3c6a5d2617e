package pl

/** EventBus's @Subscribe under the name the device screens use. */
typealias j_2 = org.greenrobot.eventbus.Subscribe
