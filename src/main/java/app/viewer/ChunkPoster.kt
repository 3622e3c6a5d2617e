package app.viewer

/** The image viewer's listener on its pager adapter: it hands the adapter's item events to viewer. */
class ChunkPoster(@JvmField val viewer: ImageViewerFragment)
