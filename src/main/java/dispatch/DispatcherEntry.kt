package dispatch

/** A menu that is showing, as kept in [PreReadService.activeDispatchers]. */
class DispatcherEntry(@JvmField val dispatcher: Dispatcher)
