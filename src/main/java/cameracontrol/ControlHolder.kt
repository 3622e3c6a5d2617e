package cameracontrol

import app.core.ServiceManager
import java.util.concurrent.Executor

/**
 * State of a camera control that can be switched inactive: while inactive, a session update is
 * only marked pending; the update's completer is failed when the control turns inactive.
 */
class ControlHolder(val serviceManager: ServiceManager, val executor: Executor) {
    var enabled = false
    var pending = false
    var completer: androidx.concurrent.futures.b? = null
}
