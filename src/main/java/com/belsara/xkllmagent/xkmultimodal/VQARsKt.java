/*
 * Empty class with no members.
 */
package com.belsara.xkllmagent.xkmultimodal;

public final class VQARsKt {
}
