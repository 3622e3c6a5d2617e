// Stand-in for the watch's side of the app's dial file transfer (app.ble3.FileTransferService
// sending through app.ble2.CommandHandler frames), part of the watch-protocol device that is not
// rebuilt here. Its replies are worked out from FileTransferService's own reply parsing: a reply
// is a frame of command 123 (for the dial's 0x80 chunks) or 125 (for its thumbnail's 0x82 chunks),
// as BleResultHelper maps them, whose body is a status (0 taken) and a kind (0 start accepted,
// 1 go on, 2 file ended). A file announcement (command 0x81: file type 0 the dial, 3 its
// thumbnail, 1 a firmware, then the length) is answered with a start; each chunk (a type byte,
// then length and offset, 4 bytes each, most significant first, then the bytes) with go-on, or with
// the end once the length the chunk names is in. The firmware (OtaPresenter's transfer mode 5) is
// taken as 0x84 chunks, answered under command 122: their head is two bytes (0x0064) in place of
// the type byte; the app's mode 5 leaves room for that head and no other of its chunk kinds fits.
// The bytes received are kept by chunk command.
package watch

class StandInWatchFiles {
    /** The file bytes received, by the command of their chunks: 0x80 the dial, 0x82 its thumbnail, 0x84 a firmware. */
    val files = HashMap<Int, ByteArray>()

    /** The reply (command, body) to a file-transfer frame, or null for any other command. */
    fun answer(command: Int, body: ByteArray): Pair<Int, ByteArray>? {
        if (command == 0x81 && body.isNotEmpty()) {
            val chunk = when (body[0].toInt()) { 0 -> 0x80; 1 -> 0x84; 3 -> 0x82; else -> return null }
            files[chunk] = ByteArray(0)
            return reply(chunk) to byteArrayOf(0, 0)
        }
        if ((command != 0x80 && command != 0x82 && command != 0x84) || body.size < 9) return null
        val head = if (command == 0x84) 1 else 0
        val length = int(body, 1 + head)
        val offset = int(body, 5 + head)
        val file = (files[command] ?: ByteArray(0)).copyOf(offset) + body.copyOfRange(9 + head, body.size)
        files[command] = file
        return reply(command) to byteArrayOf(0, if (file.size >= length) 2 else 1)
    }

    private fun reply(chunk: Int) = when (chunk) { 0x80 -> 123; 0x84 -> 122; else -> 125 }

    private fun int(body: ByteArray, at: Int): Int =
        (0..3).fold(0) { value, i -> (value shl 8) or (body[at + i].toInt() and 0xff) }
}
