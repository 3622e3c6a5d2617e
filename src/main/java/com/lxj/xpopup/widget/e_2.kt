package com.lxj.xpopup.widget

/** The app's short-named marker of a listener that a popup keeps for its date picker. */
interface e_2
