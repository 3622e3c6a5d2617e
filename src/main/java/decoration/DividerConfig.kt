package decoration

/**
 * The settings a screen gives its DividerDecoration: the gap's size in pixels and its colour, and
 * the two providers the decoration consults, leftMenu for whether a row's divider shows and
 * rightMenu for its margins.
 */
class DividerConfig {
    var size: Int = 0
    var color: Int = 0
    var leftMenu: Any? = null
    var rightMenu: Any? = null
}
