/*
 * Streams a file to a connected device in chunks, sending each new chunk from the reply to the
 * previous one, and reports progress, completion and failure to weakly held listeners through
 * Handler messages. startTransfer picks a chunk size and a protocol from the type. Types 0, 1, 2,
 * 5 and 6 announce the file with a 0x81 header, except a type 0 or 1 file that fits in one chunk,
 * which is sent at once; they then continue from replies passed to onFileTransfer and are sent
 * through CommandHandler. Types 7 to 12 send their first chunk at once through CommandQueue and
 * continue from replies passed to onFileTransferJL. Every packet builder reads at the shared
 * offset and advances it, so offset is the single cursor for both the thumbnail and the main file.
 * For a larger type 0 or 1 file, the thumbnail goes first and takes the first 30% of progress, and
 * the main file takes the rest.
 */
package app.ble3;

import android.os.Message;

import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble2.CommandQueue;
import app.config.AppConfig;
import app.config.ByteUtils;
import app.device.link.ProgressListener;
import app.handler2.MessageHandler;
import app.handler.CallbackHandler;

import com.example.blesdk.bean.function.FileInfoBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that streams a file to the connected device, one chunk per device reply. Handler
 * message codes: 0 progress (obj is a Float), 1 finished, 2 error (obj is an Integer status or
 * null), 3 thumbnail finished. Statuses raised here are 11 for a missing file, 12 when no packet
 * could be built or nothing is left, and 13 for a reply too short to parse. Other statuses come
 * from the device.
 */
public final class FileTransferService implements MessageHandler {
    private static final String TAG = "FileTransferService";

    /**
     * Shared instance; getInstance creates it on the first call under the class lock and returns
     * the same object on later calls.
     */
    public static FileTransferService instance;
    public static FileTransferService getInstance(){
        synchronized (FileTransferService.class){
            if (instance == null){
                instance = new FileTransferService();
            }
        }
        return instance;
    }

    /**
     * Path of the main file, read by readChunk, by every builder except buildThumbPacket and by
     * the existence and length checks; end and error paths set it to an empty string.
     */
    public String filePath;
    /**
     * Thumbnail path, used only where an isThumb flag is true; only a type 0 or 1 file larger than
     * one chunk sends a thumbnail.
     */
    public String thumbPath;
    // 当前读取位置
    public long offset;
    /**
     * Bytes read per packet, set by startTransfer from the maximum write length minus that type's
     * header size, e.g. 244 minus 9 gives 235 for types 0 and 1; readChunk replaces it when
     * AppConfig.limitChunk is set.
     */
    public int chunkSize;
    /**
     * Last computed fraction offset / file length, from 0 to 1, before any thumbnail or main-file
     * phase scaling.
     */
    public float progress;
    /**
     * True when a type 0 or 1 file fits in one chunk; decides whether running out of data finishes
     * at once or waits for the device's end reply.
     */
    public boolean isSmallFile;
    /**
     * The type passed to startTransfer; start replies pass it to startDialFile and
     * buildThumbPacket, and finish and error set it to -1.
     */
    public int transferMode;
    /**
     * Header type byte shared by buildFilePacket and buildThumbPacket: -1 until the first such
     * packet fixes it to 0x02 for type 0 or 0x03 otherwise, then reset to -1 on finish and error.
     */
    public int transferType = -1;
    /**
     * Packets sent in the current group; onFileTransfer stops and waits for a resume reply
     * whenever it is a nonzero multiple of 8.
     */
    public int packetCount = 0;

    /**
     * Built around this instance; the what codes posted here are the ones handleMessage reads.
     */
    public final CallbackHandler handler = new CallbackHandler(this);

    /**
     * Listeners are held weakly so registering does not keep them reachable, and the copy-on-write
     * list lets handleMessage iterate while others add.
     */
    public final CopyOnWriteArrayList<WeakReference<ProgressListener>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Reads a reply as data[0] status, data[1] phase and data[2] the answered command (0x80 main
     * file, 0x82 thumbnail, 0x84, 0x85 or 0x86). Phase 0x02 ends a file and phase 0x00 sends the
     * first chunk. If isError is false, or the phase is 0x01 or any other value, control falls
     * through to the continuation path, which sends the next chunk for data[2].
     */
    public final void onFileTransfer(boolean isError, byte[] data){
        l6_2.b(l6_2.d, new Object[]{TAG, "文件传输回调 isError = " + isError + " delay = " + BleGattManager.getInstance().maxPacketSize});
        // data[0] to data[2] are read below, so replies shorter than three bytes fail with status
        // 13 before any state changes.
        if (data.length < 3){
            Message message = Message.obtain();
            message.what = 2;
            message.obj = 13;
            handler.sendMessage(message);
            return;
        }
        // Set only by a phase 0x01 reply; lets the continuation path send even when packetCount
        // sits on a multiple of 8.
        boolean respond = false;
        if (isError){
            // A nonzero data[0] goes to the failure branch, which forwards it as the status.
            if (data[0] == (byte) 0x00){
                if (data[1] == (byte) 0x01){
                    l6_2.b(l6_2.d, new Object[]{TAG, "收到答复，续传"});
                    respond = true;
                } else if (data[1] == (byte) 0x02){
                    l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                    // End of the thumbnail phase: clear the cursor and group count and post what
                    // 3, which announces the main file with a 0x81 header at 30% progress.
                    if (data[2] == (byte) 0x82){
                        packetCount = 0;
                        offset = 0;
                        thumbPath = "";
                        handler.sendEmptyMessage(3); // 缩略图发送完成，开始发送文件
                        return;
                    }

                    // End of any other command finishes the transfer; what 1 then clears the
                    // remaining state and removes the pending 20 s timeout.
                    offset = 0;
                    filePath = "";
                    handler.sendEmptyMessage(1); // 文件发送完成，回调

                    return;
                } else if (data[1] == (byte) 0x00){
                    // Start reply for 0x84: the main file must exist; the first chunk goes out
                    // with buildCheckPacket.
                    if (data[2] == (byte) 0x84){
                        boolean isFileExit = fileExists(false);
                        if (!isFileExit){
                            offset = 0;
                            filePath = "";

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 11;
                            handler.sendMessage(message);

                            return;
                        }

                        boolean isMoreData = hasMoreData(false);
                        if (isMoreData){
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

                            byte[] filePacket = buildCheckPacket();

                            // Each start reply except 0x82 restarts the group count at 1, which
                            // counts the chunk just built.
                            packetCount = 1;

                            if (filePacket == null){
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = 12;
                                handler.sendMessage(message);

                                return;
                            }

                            CommandHandler.getInstance().sendCommand((byte) 0x84, filePacket);
                        } else {
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                            // Nothing to send at start, as with an empty file, clears the cursor
                            // and path and fails with status 12.
                            offset = 0;
                            filePath = "";

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 12;
                            handler.sendMessage(message);
                        }

                        return;
                    }
                    // Start reply for 0x80: startDialFile sends the first main-file chunk with
                    // transferMode as the type.
                    if (data[2] == (byte) 0x80){

                        startDialFile(transferMode);
                        return;
                    }
                    // Start reply for the thumbnail: checks thumbPath rather than filePath, and a
                    // missing thumbnail fails with 11 but leaves offset and the paths unchanged.
                    if (data[2] == (byte) 0x82){
                        if (!fileExists(true)){
                            l6_2.c(TAG, "---------startDialThumb  11---------");

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 11;
                            handler.sendMessage(message);

                            return;
                        }

                        if (hasMoreData(true)){
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

                            byte[] filePacket = buildThumbPacket(transferMode);

                            // Incremented rather than set to 1, unlike the other start replies.
                            packetCount ++;

                            if (filePacket == null){
                                l6_2.c(TAG, "---------startDialThumb 12---------");

                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = 12;
                                handler.sendMessage(message);

                                return;
                            }

                            CommandHandler.getInstance().sendCommand((byte) 0x82, filePacket);
                        } else {
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                            // No thumbnail data at start clears only offset and filePath, and no
                            // message is posted to listeners.
                            offset = 0;
                            filePath = "";
                        }

                        return;
                    }
                    // Start reply for 0x86: same steps as 0x84 but built with buildDialPacket.
                    if (data[2] == (byte) 0x86){
                        boolean isFileExit = fileExists(false);
                        if (!isFileExit){
                            offset = 0;
                            filePath = "";

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 11;
                            handler.sendMessage(message);

                            return;
                        }

                        boolean isMoreData = hasMoreData(false);
                        if (isMoreData){
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

                            byte[] filePacket = buildDialPacket();

                            packetCount = 1;

                            if (filePacket == null){
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = 12;
                                handler.sendMessage(message);

                                return;
                            }

                            CommandHandler.getInstance().sendCommand((byte) 0x86, filePacket);
                        } else {
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                            offset = 0;
                            filePath = "";

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 12;
                            handler.sendMessage(message);
                        }

                        return;
                    }
                    // Start reply for 0x85, built with buildSmallPacket; a missing file fails with
                    // 11 but, unlike 0x84 and 0x86, leaves offset and filePath as they are, and no
                    // data left clears them without posting a message.
                    if (data[2] == (byte) 0x85){
                        boolean isFileExit = fileExists(false);
                        if (!isFileExit){
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = 11;
                            handler.sendMessage(message);

                            return;
                        }

                        boolean isMoreData = hasMoreData(false);
                        if (isMoreData){
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

                            byte[] filePacket = buildSmallPacket();

                            packetCount = 1;

                            if (filePacket == null){
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = 12;
                                handler.sendMessage(message);

                                return;
                            }

                            CommandHandler.getInstance().sendCommand((byte) 0x85, filePacket);
                        } else {
                            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                            offset = 0;
                            filePath = "";
                        }
                    }
                    // A phase 0x00 reply for any other command does nothing.
                    return;
                }
            } else {
                // Failure branch: the unsigned data[0] becomes the status, so a first byte of 0x05
                // reaches listeners as 5 through notifyError.
                l6_2.b(l6_2.d, new Object[]{TAG, "文件传输失败，失败原因：" + (0xFF & data[0])});

                offset = 0;
                filePath = "";
                thumbPath = "";

                Message message = Message.obtain();
                message.what = 2;
                message.obj = 0xFF & data[0];
                // Drops a pending delayed what 2 from the 20 s wait, so listeners get this status
                // and not a later 12 as well.
                handler.removeMessages(2);
                handler.sendMessage(message);

                return;
            }
        }

        // Continuation path: data[2] == 0x82 selects the thumbnail for the existence,
        // remaining-data and length checks; every other command selects the main file.
        boolean isFileExit = fileExists(data[2] == (byte) 0x82);
        if (!isFileExit){
            l6_2.c(TAG, "---------onFileTransfer isFileExit 11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);

            return;
        }

        boolean isMoreData = hasMoreData(data[2] == (byte) 0x82);
        if (isMoreData){
            // 每 8 包等待一次设备答复
            boolean isWaitRespond = packetCount % 8 == 0 && packetCount > 0;
            l6_2.b(l6_2.d, new Object[]{TAG, "是否等待回复 " + isWaitRespond + " currentPack " + packetCount});
            // A packetCount of 8 or 16 with no resume reply returns here and waits; 0 or 7 sends
            // on. A 0x01 reply with packetCount 8 skips the wait and sends the next chunk.
            if (respond){
                l6_2.c(TAG, "已收到答复广播");
            } else if (isWaitRespond) {
                l6_2.c(TAG, "分组数据传输完成，等待广播");

                return;
            }

            // Computed before the next chunk is built, so it counts bytes already sent. The
            // thumbnail maps to 0..0.3 and the 0x80 main file to 0.3..1: at 0.5 the thumbnail
            // reports 0.15 and the main file 0.65. Other commands report progress as is.
            progress = (float) offset / getFileLength(data[2] == (byte) 0x82);

            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            // progress
            if (data[2] == (byte) 0x82){
                Message message = Message.obtain();
                message.what = 0;
                message.obj = progress * 0.3F;
                handler.sendMessage(message);
            } else if (data[2] == (byte) 0x80) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = 0.3F + progress * 0.7F;
                handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = progress;
                handler.sendMessage(message);
            }

            // 根据类型回调继续发送
            if (data[2] == (byte) 0x84) {
                // Each builder advances offset by the chunk it read, so after this call offset
                // points at the next chunk.
                byte[] filePacket = buildCheckPacket();

                packetCount ++;

                if (filePacket == null){
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = 12;
                    handler.sendMessage(message);

                    return;
                }

                CommandHandler.getInstance().sendCommand((byte) 0x84, filePacket);
            } else if (data[2] == (byte) 0x80) {
                // dial
                byte[] filePacket = buildFilePacket(transferType);
                // Counted before the null check. buildFilePacket receives transferType, which the
                // first packet already fixed, so the argument no longer changes the header byte.
                packetCount ++;

                if (filePacket == null){
                    l6_2.c(TAG, "---------onFileTransfer DIAL_TRANSFER 12---------");

                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = 12;
                    handler.sendMessage(message);

                    return;
                }

                CommandHandler.getInstance().sendCommand((byte) 0x80, filePacket);
            } else if (data[2] == (byte) 0x82) {
                // 缩略图
                byte[] filePacket = buildThumbPacket(transferType);
                packetCount ++;

                if (filePacket == null){
                    l6_2.c(TAG, "---------onFileTransfer DIAL_THUMB_TRANSFER 12---------");

                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = 12;
                    handler.sendMessage(message);

                    return;
                }

                CommandHandler.getInstance().sendCommand((byte) 0x82, filePacket);
            } else if (data[2] == (byte) 0x85){
                byte[] filePacket = buildSmallPacket();

                packetCount ++;

                if (filePacket == null){
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = 12;
                    handler.sendMessage(message);

                    return;
                }

                CommandHandler.getInstance().sendCommand((byte) 0x85, filePacket);
            } else if (data[2] == (byte) 0x86){
                byte[] filePacket = buildDialPacket();

                packetCount ++;

                if (filePacket == null){
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = 12;
                    handler.sendMessage(message);

                    return;
                }

                CommandHandler.getInstance().sendCommand((byte) 0x86, filePacket);
            }
        } else {
            // All data sent: a one-chunk file finishes at once, while a larger one waits for the
            // device's phase 0x02 end reply.
            if (isSmallFile){
                l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

                offset = 0;
                filePath = "";
                handler.sendEmptyMessage(1);
            } else {
                l6_2.b(l6_2.d, new Object[]{TAG, "等待广播文件传输结束"});

                // If no end reply arrives within 20000 ms, what 2 fires with a null obj and
                // listeners get status 12; what 1, what 3 and the failure branch remove this
                // message.
                handler.sendEmptyMessageDelayed(2, 20000);
            }
        }
    }

    /**
     * Handles replies for commands sent with CommandQueue.sendCommand. cmd is the answered command and
     * picks the method that sends the next chunk: 0xF7 startFileByte9, 0xF6 startJlFile, 0xAB
     * startFileByte85, 0xAA startFileByte86, 0xA9 startFileByte87, 0x15 startPxiBinFile. Each of
     * these also posts the finish once the file is exhausted.
     */
    public final void onFileTransferJL(boolean isError, byte[] data, byte cmd){
        // Replies for types 7 to 12 must have at least 12 bytes; data[3] is the status byte.
        l6_2.b(l6_2.d, new Object[]{TAG, "文件传输回调 isError = " + isError + " delay = " + ByteUtils.toHexString(data)});
        if (data.length < 12){
            Message message = Message.obtain();
            message.what = 2;
            message.obj = 13;
            handler.sendMessage(message);
            return;
        }

        // Checks filePath only, since these types never send a thumbnail.
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------onFileTransferJL isFileExit 11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);

            return;
        }
        int status = data[3] & 0xFF;
        ByteUtils.readUnsigned(4, 7, data);
        ByteUtils.readUnsigned(8, 11, data);
        // A nonzero high nibble fails with 11: a status of 0x10 to 0xFF stops the transfer, and
        // 0x00 to 0x0F sends on.
        if (status >> 4 > 0){
            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }
        if (cmd == (byte) 0xF7){
            startFileByte9();
            return;
        }
        if (cmd == (byte) 0xF6){
            startJlFile();
            return;
        }
        if (cmd == (byte) 0xAB){
            startFileByte85();
            return;
        }
        if (cmd == (byte) 0xAA){
            startFileByte86();
            return;
        }
        if (cmd == (byte) 0xA9){
            startFileByte87();
            return;
        }
        if (cmd == (byte) 0x15){
            startPxiBinFile();
        }
    }

    /**
     * Runs the listener callbacks for the what codes this class posts. obj is unboxed by a cast,
     * so it must be a Float for what 0 and an Integer or null for what 2.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0){
            float progress = (float) msg.obj;

            // Entries whose referent was collected are skipped, not removed.
            for (WeakReference<ProgressListener> listener : listeners){
                if (listener != null && listener.get() != null){
                    listener.get().onProgress(progress);
                }
            }
        } else if (msg.what == 1){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输完成，开始回调"});
            // Cancels the 20 s timeout so a finished transfer is not also reported as an error.
            handler.removeMessages(2);
            offset = 0;
            filePath = "";
            thumbPath = "";
            // Back to -1 so the next transfer picks its header type byte again.
            transferType = -1;
            transferMode = -1;

            // The final progress of 1.0 is posted as a new message rather than delivered to
            // listeners here.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = 1.0F;
            packetCount = 0;
            handler.sendMessage(message);

            for (WeakReference<ProgressListener> listener : listeners){
                if (listener != null && listener.get() != null){
                    listener.get().onFinish();
                }
            }
        } else if (msg.what == 2){
            // A null obj comes from the 20 s timeout and is reported as status 12.
            if (msg.obj != null){
                notifyError((int) msg.obj);
            } else {
                l6_2.c(TAG, "---------FILE_FAIL 12---------");

                notifyError(12);
            }

        } else if (msg.what == 3){
            l6_2.b(l6_2.d, new Object[]{TAG, "缩略图传输完成，开始传输表盘文件"});

            // Thumbnail done: cancel the timeout and reset the cursor, then announce the main file
            // as file type 0 with its length.
            handler.removeMessages(2);
            offset = 0;
            // 设置参数
            FileInfoBean fileInfoBean = new FileInfoBean();
            fileInfoBean.setFileType(0);
            // filePath still holds the main file here, because the thumbnail end reply cleared
            // only thumbPath.
            File file = new File(filePath);
            if (file.exists()){
                fileInfoBean.setFileLen(file.length());
            } else {
                l6_2.c(TAG, "---------FILE_THUMB_FINISH 11---------");

                Message message = Message.obtain();
                message.what = 2;
                message.obj = 11;
                handler.sendMessage(message);
                return;
            }

            // When not connected, no header is sent and notifyFlag7 receives 0x81 instead; the 0.3
            // progress is posted either way.
            if (!BleGattManager.getInstance().connected){
                // 未连接
                BleResultHelper.getInstance().notifyFlag7((byte) 0x81);
            } else {
                // 发送文件头
                CommandHandler.getInstance().sendCommand((byte) 0x81,
                        new byte[]{
                                (byte) (0xFF & fileInfoBean.getFileType()),
                                ByteUtils.longToBytes(fileInfoBean.getFileLen())[3],
                                ByteUtils.longToBytes(fileInfoBean.getFileLen())[2],
                                ByteUtils.longToBytes(fileInfoBean.getFileLen())[1],
                                ByteUtils.longToBytes(fileInfoBean.getFileLen())[0]
                        });
            }


            Message message = Message.obtain();
            message.what = 0;
            message.obj = 0.3F;
            handler.sendMessage(message);
        }
    }

    /**
     * Reads up to one chunk from offset in the thumbnail or main file and leaves offset alone; the
     * builders move it. With AppConfig.limitChunk set, chunkSize is replaced by 164 or 2048. The
     * size is clamped to what is left: offset 1000, size 235 and a 1100-byte file give 100 bytes.
     * An IOException reaches the builders, which return null.
     */
    public final byte[] readChunk(boolean isThumb) throws IOException {
        RandomAccessFile file;
        if (isThumb){
            file = new RandomAccessFile(thumbPath, "r");
        } else {
            file = new RandomAccessFile(filePath, "r");
        }
        file.seek(offset);
        int size = chunkSize;
        if (AppConfig.limitChunk){
            if (AppConfig.shortChunk){
                size = 164;
            } else {
                size = 2048;
            }
            // Every caller checks hasMoreData first, so offset is below the file length and the
            // clamped size is at least 1.
            if (offset + size > file.length()){
                size = (int) (file.length() - offset);
            }
        } else {
            if (offset + size > file.length()){
                size = (int) (file.length() - offset);
            }
        }
        byte[] buffer = new byte[size];
        file.read(buffer);
        file.close();
        return buffer;
    }

    /**
     * type --> 1 b
     * len --> 4 b
     * offset --> 4 b
     */
    public final byte[] buildFilePacket(int type) {
        // Header plus one main-file chunk; returns null when the read fails, which callers report
        // as status 12. Length and offset use longToBytes indices 0 to 3 in that order, the
        // reverse of buildUiPacket and the 0x81 header.
        byte[] fileData;
        try {
            fileData = readChunk(false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] head = new byte[9];
        // Fixed once per transfer: type 0 gives 0x02 and any other type 0x03, and later calls keep
        // it.
        if (transferType == -1){
            if (type == 0){
                transferType = 0x02;
            } else {
                transferType = 0x03;
            }
        }
        head[0] = (byte) (0xFF & transferType);
        File file = new File(filePath);
        // When the file is missing, the four length bytes stay 0.
        if (file.exists()){
            head[1] = ByteUtils.longToBytes(file.length())[0];
            head[2] = ByteUtils.longToBytes(file.length())[1];
            head[3] = ByteUtils.longToBytes(file.length())[2];
            head[4] = ByteUtils.longToBytes(file.length())[3];
        }
        l6_2.b(l6_2.d, new Object[]{TAG, "当前位置：" + offset});
        head[5] = ByteUtils.longToBytes(offset)[0];
        head[6] = ByteUtils.longToBytes(offset)[1];
        head[7] = ByteUtils.longToBytes(offset)[2];
        head[8] = ByteUtils.longToBytes(offset)[3];

        byte[] buffer = new byte[fileData.length + 9];
        System.arraycopy(head, 0, buffer,0, 9);
        System.arraycopy(fileData, 0, buffer, 9, fileData.length);

        // The next call reads from here; with a 235-byte chunk the offsets go 0, 235, 470.
        offset = offset + fileData.length;

        return buffer;
    }

    /**
     * 新UI文件传输包
     * @return 文件传输包
     */
    public final byte[] buildUiPacket(byte fileType) {
        // Builds the 12-byte header used by the CommandQueue types: 0x07, fileType, two zero
        // bytes, file length, then offset, with length and offset taken from longToBytes indices 3
        // down to 0. Returns null on a read failure.
        byte[] fileData;
        try {
            fileData = readChunk(false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


        byte[] head = new byte[12];

        head[0] = (byte) 0x07;
        head[1] = fileType;
        head[2] = 0;
        head[3] = 0;

        File file = new File(filePath);
        if (file.exists()){
            byte[] fileLen = ByteUtils.longToBytes(file.length());

            head[4] = fileLen[3];
            head[5] = fileLen[2];
            head[6] = fileLen[1];
            head[7] = fileLen[0];
        }
        l6_2.b(l6_2.d, new Object[]{TAG, "当前位置：" + offset});
        byte[] offset_s = ByteUtils.longToBytes(offset);
        head[8] = offset_s[3];
        head[9] = offset_s[2];
        head[10] = offset_s[1];
        head[11] = offset_s[0];

        byte[] buffer = new byte[fileData.length + 12];
        System.arraycopy(head, 0, buffer,0, 12);
        System.arraycopy(fileData, 0, buffer, 12, fileData.length);

        offset = offset + fileData.length;
        return buffer;
    }

    /**
     * type --> 1 b
     * len --> 4 b
     * offset --> 4 b
     */
    public final byte[] buildThumbPacket(int type) {
        // Same 9-byte layout as buildFilePacket but reads thumbPath and puts the thumbnail's
        // length in the header. It shares transferType, so whichever of the two runs first fixes
        // the type byte for both.
        byte[] fileData;
        try {
            fileData = readChunk(true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] head = new byte[9];
        if (transferType == -1){
            if (type == 0){
                transferType = 0x02;
            } else {
                transferType = 0x03;
            }
        }
        head[0] = (byte) (0xFF & transferType);
        File file = new File(thumbPath);
        if (file.exists()){
            head[1] = ByteUtils.longToBytes(file.length())[0];
            head[2] = ByteUtils.longToBytes(file.length())[1];
            head[3] = ByteUtils.longToBytes(file.length())[2];
            head[4] = ByteUtils.longToBytes(file.length())[3];
        }
        l6_2.b(l6_2.d, new Object[]{TAG, "当前位置：" + offset});
        head[5] = ByteUtils.longToBytes(offset)[0];
        head[6] = ByteUtils.longToBytes(offset)[1];
        head[7] = ByteUtils.longToBytes(offset)[2];
        head[8] = ByteUtils.longToBytes(offset)[3];

        byte[] buffer = new byte[fileData.length + 9];
        System.arraycopy(head, 0, buffer,0, 9);
        System.arraycopy(fileData, 0, buffer, 9, fileData.length);

        offset = offset + fileData.length;

        return buffer;
    }

    /**
     * 8-byte header of file length then offset, both in longToBytes index order 0 to 3, followed
     * by the chunk; built for 0x85 replies.
     */
    public final byte[] buildSmallPacket() {
        byte[] fileData;
        try {
            fileData = readChunk(false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] head = new byte[8];
        File file = new File(filePath);
        if (file.exists()){
            head[0] = ByteUtils.longToBytes(file.length())[0];
            head[1] = ByteUtils.longToBytes(file.length())[1];
            head[2] = ByteUtils.longToBytes(file.length())[2];
            head[3] = ByteUtils.longToBytes(file.length())[3];
        }
        head[4] = ByteUtils.longToBytes(offset)[0];
        head[5] = ByteUtils.longToBytes(offset)[1];
        head[6] = ByteUtils.longToBytes(offset)[2];
        head[7] = ByteUtils.longToBytes(offset)[3];

        byte[] buffer = new byte[fileData.length + 8];
        System.arraycopy(head, 0, buffer,0, 8);
        System.arraycopy(fileData, 0, buffer, 8, fileData.length);

        offset = offset + fileData.length;

        return buffer;
    }

    /**
     * 12-byte header: file length, offset, then four bytes from intToBytes(0, 2) in index order 1,
     * 0, 1, 0, followed by the chunk; built for 0x86 replies.
     */
    public final byte[] buildDialPacket() {
        byte[] fileData;
        try {
            fileData = readChunk(false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] head = new byte[12];

        File file = new File(filePath);
        if (file.exists()){
            head[0] = ByteUtils.longToBytes(file.length())[0];
            head[1] = ByteUtils.longToBytes(file.length())[1];
            head[2] = ByteUtils.longToBytes(file.length())[2];
            head[3] = ByteUtils.longToBytes(file.length())[3];
        }
        head[4] = ByteUtils.longToBytes(offset)[0];
        head[5] = ByteUtils.longToBytes(offset)[1];
        head[6] = ByteUtils.longToBytes(offset)[2];
        head[7] = ByteUtils.longToBytes(offset)[3];

        head[8] = ByteUtils.intToBytes(0, 2)[1];
        head[9] = ByteUtils.intToBytes(0, 2)[0];
        head[10] = ByteUtils.intToBytes(0, 2)[1];
        head[11] = ByteUtils.intToBytes(0, 2)[0];

        byte[] buffer = new byte[fileData.length + 12];
        System.arraycopy(head, 0, buffer,0, 12);
        System.arraycopy(fileData, 0, buffer, 12, fileData.length);

        offset = offset + fileData.length;

        return buffer;
    }

    /**
     * 10-byte header: the two bytes of intToBytes(100, 2) in index order 0, 1, then file length
     * and offset, followed by the chunk; built for 0x84 replies.
     */
    public final byte[] buildCheckPacket() {
        byte[] fileData;
        try {
            fileData = readChunk(false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        byte[] head = new byte[10];
        head[0] = ByteUtils.intToBytes(100, 2)[0];
        head[1] = ByteUtils.intToBytes(100, 2)[1];

        File file = new File(filePath);
        if (file.exists()){
            head[2] = ByteUtils.longToBytes(file.length())[0];
            head[3] = ByteUtils.longToBytes(file.length())[1];
            head[4] = ByteUtils.longToBytes(file.length())[2];
            head[5] = ByteUtils.longToBytes(file.length())[3];
        }
        head[6] = ByteUtils.longToBytes(offset)[0];
        head[7] = ByteUtils.longToBytes(offset)[1];
        head[8] = ByteUtils.longToBytes(offset)[2];
        head[9] = ByteUtils.longToBytes(offset)[3];

        byte[] buffer = new byte[fileData.length + 10];
        System.arraycopy(head, 0, buffer,0, 10);
        System.arraycopy(fileData, 0, buffer, 10, fileData.length);

        offset = offset + fileData.length;

        return buffer;
    }


    /**
     * Returns 1 for a missing file so the progress division never divides by zero; progress then
     * equals offset.
     */
    public final long getFileLength(boolean isThumb){
        File file;
        if (isThumb){
            file = new File(thumbPath);
        } else {
            file = new File(filePath);
        }
        if (file.exists()){
            return file.length();
        } else {
            return 1;
        }
    }

    /**
     * True while offset is below the file length; false for a missing or empty file, or once the
     * last chunk has moved offset to the length.
     */
    public final boolean hasMoreData(boolean isThumb){
        File file;
        if (isThumb){
            file = new File(thumbPath);
        } else {
            file = new File(filePath);
        }
        if (!file.exists()){
            return false;
        }
        return offset < file.length();
    }

    /**
     * Matches by identity; cleared references never match.
     */
    public final boolean hasListener(ProgressListener listener){
        if (listeners.isEmpty()){
            return false;
        }
        for (WeakReference<ProgressListener> item : listeners){
            if (item != null && item.get() != null){
                if (item.get() == listener)
                    return true;
            }
        }
        return false;
    }

    /** Registers listener unless it is registered already; it is held weakly. */
    public final void addListener(ProgressListener listener){
        if (!hasListener(listener)) listeners.add(new WeakReference<>(listener));
    }

    /**
     * Checked before every chunk because end and error paths can clear either path between
     * replies.
     */
    public final boolean fileExists(boolean isThumb){
        if (isThumb){
            File file = new File(thumbPath);
            return file.exists();
        } else {
            File file = new File(filePath);
            return file.exists();
        }
    }

    /**
     * Entry point. A missing main file returns without any message to listeners. Otherwise it
     * stores both paths, sets transferMode, picks chunkSize, and then sends either the first chunk
     * or a 0x81 header. Reading starts at the current offset, which the finish and error paths
     * leave at 0.
     */
    public final void startTransfer(int type, String filePath, String thumbPath){
        FileInfoBean fileInfoBean = new FileInfoBean();
        File file = new File(filePath);

        if (file.exists()){
            fileInfoBean.setFileLen(file.length());
            this.filePath = filePath;
            this.thumbPath = thumbPath;
            progress = 0.0f;
        } else {
            return;
        }
        // isSmallFile is cleared for every type so a previous transfer's value does not carry
        // over.
        transferMode = type;
        isSmallFile = false;
        switch (type){
            case 0:
            case 1:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 9;
                // Example: a write length of 244 gives chunkSize 235, so a 200-byte file is small
                // and goes out as one 0x80 packet with no thumbnail or header.
                isSmallFile = file.length() < chunkSize;
                if (isSmallFile){
                    startDialFile(type);
                } else {
                    // A larger file announces the thumbnail first as file type 3 with the
                    // thumbnail's length; a missing thumbnail returns without any message.
                    fileInfoBean.setFileType(3);

                    File thumbFile = new File(thumbPath);
                    if (thumbFile.exists()){
                        fileInfoBean.setFileLen(thumbFile.length());
                    } else {
                        return;
                    }

                    // Header bytes: the file type, then the length from longToBytes indices 3 down
                    // to 0.
                    if (!BleGattManager.getInstance().connected){
                        // 未连接
                        BleResultHelper.getInstance().notifyFlag7((byte) 0x81);
                    } else {
                        // 发送文件头
                        CommandHandler.getInstance().sendCommand((byte) 0x81,
                                new byte[]{
                                        (byte) (0xFF & fileInfoBean.getFileType()),
                                        ByteUtils.longToBytes(fileInfoBean.getFileLen())[3],
                                        ByteUtils.longToBytes(fileInfoBean.getFileLen())[2],
                                        ByteUtils.longToBytes(fileInfoBean.getFileLen())[1],
                                        ByteUtils.longToBytes(fileInfoBean.getFileLen())[0]
                                });
                    }
                }
            break;
            // Type 2 subtracts 8 and announces file type 2 with the main file's length.
            case 2:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 8;
                fileInfoBean.setFileType(2);

                if (!BleGattManager.getInstance().connected){
                    // 未连接
                    BleResultHelper.getInstance().notifyFlag7((byte) 0x81);
                } else {
                    // 发送文件头
                    CommandHandler.getInstance().sendCommand((byte) 0x81,
                            new byte[]{
                                    (byte) (0xFF & fileInfoBean.getFileType()),
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[3],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[2],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[1],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[0]
                            });
                }
            break;
            // Types 5 and 6 subtract 18 and announce file types 1 and 4 with the main file's
            // length.
            case 5:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 18;
                fileInfoBean.setFileType(1);

                if (!BleGattManager.getInstance().connected){
                    // 未连接
                    BleResultHelper.getInstance().notifyFlag7((byte) 0x81);
                } else {
                    // 发送文件头
                    CommandHandler.getInstance().sendCommand((byte) 0x81,
                            new byte[]{
                                    (byte) (0xFF & fileInfoBean.getFileType()),
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[3],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[2],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[1],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[0]
                            });
                }
                break;
            case 6:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 18;
                fileInfoBean.setFileType(4);

                if (!BleGattManager.getInstance().connected){
                    // 未连接
                    BleResultHelper.getInstance().notifyFlag7((byte) 0x81);
                } else {
                    // 发送文件头
                    CommandHandler.getInstance().sendCommand((byte) 0x81,
                            new byte[]{
                                    (byte) (0xFF & fileInfoBean.getFileType()),
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[3],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[2],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[1],
                                    ByteUtils.longToBytes(fileInfoBean.getFileLen())[0]
                            });
                }
                break;
            // Types 7 to 12 skip the header and send their first chunk now; types 7 and 10 use the
            // full write length, 8, 9 and 11 subtract 18, and 12 uses a fixed 185.
            case 7:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength();
                startFileByte9();
                break;
            case 8:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 18;
                startJlFile();
                break;
            case 9:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 18;
                startFileByte85();
                break;
            case 10:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength();
                startFileByte86();
                break;
            case 11:
                chunkSize = BleGattManager.getInstance().getMaxWriteLength() - 18;
                startFileByte87();
                break;
            case 12:
                chunkSize = 185;
                startPxiBinFile();
                break;
            // Unknown types keep the stored paths and mode but send nothing.
            default:
                break;
        }
    }
    /**
     * Posts the progress, then sends one chunk of file type 0x08 with command 0xA9; when nothing
     * is left it clears offset and filePath and posts what 1. Each 0xA9 reply brings control back
     * here through onFileTransferJL, so the loop ends when hasMoreData turns false.
     */
    public final void startFileByte87() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startUiFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            // Progress before this chunk: an offset of 470 in a 1000-byte file posts 0.47.
            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x08);

            if (filePacket == null){
                l6_2.c(TAG, "---------startUiFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0xA9, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same loop with file type 0x0C and command 0x15.
     */
    public final void startPxiBinFile() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startPXIBinFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x0C);

            if (filePacket == null){
                l6_2.c(TAG, "---------startPXIBinFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0x15, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same loop with file type 0x0B and command 0xAA.
     */
    public final void startFileByte86() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startUiFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x0B);

            if (filePacket == null){
                l6_2.c(TAG, "---------startUiFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0xAA, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same loop with file type 0x03 and command 0xAB.
     */
    public final void startFileByte85() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startUiFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x03);

            if (filePacket == null){
                l6_2.c(TAG, "---------startUiFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0xAB, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same loop with file type 0x01 and command 0xF7.
     */
    public final void startFileByte9() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startUiFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            // progress
            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x01);

            if (filePacket == null){
                l6_2.c(TAG, "---------startUiFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0xF7, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1); // 文件发送完成，回调
        }
    }


    /**
     * Same loop with file type 0x04 and command 0xF6.
     */
    public final void startJlFile() {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startUiFile  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);
            return;
        }

        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            progress = (float) offset / getFileLength(false);
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前进度：" + progress});

            // progress
            Message message = Message.obtain();
            message.what = 0;
            message.obj = progress;
            handler.sendMessage(message);

            byte[] filePacket = buildUiPacket((byte) 0x04);

            if (filePacket == null){
                l6_2.c(TAG, "---------startUiFile 12---------");

                Message messageError = Message.obtain();
                messageError.what = 2;
                messageError.obj = 12;
                handler.sendMessage(messageError);

                return;
            }

            CommandQueue.getInstance().sendCommand((byte) 0xF6, filePacket);

        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
            handler.sendEmptyMessage(1); // 文件发送完成，回调
        }
    }

    /**
     * Sends one main-file chunk with command 0x80 and counts it in packetCount; serves both the
     * one-chunk path and the 0x80 start reply, while later chunks come from onFileTransfer. With
     * no data left it clears offset and filePath and posts no message.
     */
    public final void startDialFile(int transferMode) {
        boolean isFileExit = fileExists(false);
        if (!isFileExit){
            l6_2.c(TAG, "---------startDial  11---------");

            Message message = Message.obtain();
            message.what = 2;
            message.obj = 11;
            handler.sendMessage(message);

            return;
        }
        boolean isMoreData = hasMoreData(false);
        if (isMoreData){
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输当前位置：" + offset});

            byte[] filePacket = buildFilePacket(transferMode);

            packetCount ++;

            if (filePacket == null){
                l6_2.c(TAG, "---------startDial 12---------");

                Message message = Message.obtain();
                message.what = 2;
                message.obj = 12;
                handler.sendMessage(message);

                return;
            }

            CommandHandler.getInstance().sendCommand((byte) 0x80, filePacket);
        } else {
            l6_2.b(l6_2.d, new Object[]{TAG, "文件传输结束"});

            offset = 0;
            filePath = "";
        }
    }

    /**
     * All transfer state is cleared before onStatus runs, so a listener starting a new transfer
     * from the callback begins at offset 0 with a fresh group count; listeners stay registered.
     */
    public final void notifyError(int error){
        // 重置传输状态并通知错误
        offset = 0;
        filePath = "";
        thumbPath = "";
        transferType = -1;
        transferMode = -1;

        packetCount = 0;

        for (WeakReference<ProgressListener> listener : listeners){
            if (listener != null && listener.get() != null){
                listener.get().onStatus(error);
            }
        }
    }
}
