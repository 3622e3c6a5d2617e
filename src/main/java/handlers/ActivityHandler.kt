package handlers

import com.example.baselibrary.utils.WeakHandler

/** The screens' message handler: a WeakHandler on the screen. */
class ActivityHandler(owner: Any) : WeakHandler<Any>(owner)
