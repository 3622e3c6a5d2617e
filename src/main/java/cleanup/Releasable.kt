package cleanup

/** Something that lets go of what it holds when its lifecycle owner is destroyed. */
interface Releasable {
    fun release()
}
