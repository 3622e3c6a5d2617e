package app.list

/** The image viewer's cache of loaded items; one is made for each viewer model. */
class ListDataCache
