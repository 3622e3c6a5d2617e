package capture

/**
 * The end of a camera pipeline that takes no images from its reader: any image found there was
 * acquired by mistake and is closed.
 */
class CameraSinkNode
