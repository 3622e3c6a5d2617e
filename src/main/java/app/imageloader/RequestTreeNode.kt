package app.imageloader

/** A node in the tree of image request managers kept per fragment. */
interface RequestTreeNode
