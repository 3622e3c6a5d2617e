package okio.internal

import tokens.ClientCreator
import kotlin.jvm.internal.Ref
import okio.BufferedSource

/**
 * Two-argument callback that forwards the refs, the source and the (Int, Long) arguments
 * to one of the zip reading helpers; [kind] picks which one.
 */
class b : ClientCreator {
    val source: BufferedSource
    val firstRef: Ref.ObjectRef<*>
    val secondRef: Ref.ObjectRef<*>
    val thirdRef: Ref.ObjectRef<*>
    val kind: Int

    /**
     * Parameter order alone picks the kind. With the source first this is kind 1 and invoke goes
     * to a(). With a ref first it is kind 0 and invoke goes to c().
     */
    constructor(source: BufferedSource, firstRef: Ref.ObjectRef<*>, secondRef: Ref.ObjectRef<*>, thirdRef: Ref.ObjectRef<*>) {
        kind = 1
        this.source = source
        this.firstRef = firstRef
        this.secondRef = secondRef
        this.thirdRef = thirdRef
    }

    constructor(firstRef: Ref.ObjectRef<*>, source: BufferedSource, secondRef: Ref.ObjectRef<*>, thirdRef: Ref.ObjectRef<*>) {
        kind = 0
        this.firstRef = firstRef
        this.source = source
        this.secondRef = secondRef
        this.thirdRef = thirdRef
    }

    /**
     * p1 must be an Int and p2 a Long, otherwise the casts throw.
     */
    override fun invoke(p1: Any, p2: Any): Any? {
        when (kind) {
            0 -> return c(this.firstRef, this.source, this.secondRef, this.thirdRef, p1 as Int, p2 as Long)
            else -> return a(this.firstRef, this.source, this.secondRef, this.thirdRef, p1 as Int, p2 as Long)
        }
    }

}
