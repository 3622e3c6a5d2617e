package app.list

/** The source that the image viewer's pages are loaded from. */
class ListDataSource
