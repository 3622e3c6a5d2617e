/*
 * Frames outgoing commands into packets that start with 0x7E, queues them and writes them one at a
 * time through BleGattManager. It also parses incoming packets, checks their XOR checksums,
 * rebuilds replies that came in several packets and passes the payloads to BleResultHelper.
 * sendCommand builds the frames and enqueueCommand appends each one to pendingQueue and calls
 * sendNext, which writes only the head of the queue. The head leaves the queue through popQueue
 * once its write has completed (onSent) and its 0xFE reply has matched (removeCmdCache); an ack
 * needs only the completed write. handleMessage resends or drops the head on timeout. The queue,
 * the serial counter, the retry count and the rebuild buffers are shared by all of these, and only
 * onReceive and sendCommand are synchronized methods.
 */
package app.ble2;

import android.os.Message;
import android.support.v4.media.session.f_2;

import androidx.camera.core.impl.b1_2;

import app.config.ByteUtils;
import app.device.link.DeviceEventListener;
import app.ble.device.BleDevice;
import app.ble3.BleGattManager;
import app.ble3.FileTransferService;
import app.handler.CallbackHandler;
import app.handler2.MessageHandler;
import app.sync.DispatchTask;

import com.example.blesdk.bean.BleSendBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Created lazily as a single instance by getInstance, and registers itself with BleGattManager
 * when constructed.
 */
public final class CommandHandler implements MessageHandler, DeviceEventListener {
    public static CommandHandler instance;
    /**
     * Timeouts counted for the current head, from 0 to 2; popQueue, onReceived and the dropping
     * branch of handleMessage reset it to 0.
     */
    public int retryCount = 0;
    public final ArrayList listeners;
    public final CallbackHandler handler;
    /**
     * Serial written into bytes 5-6 of every frame, kept in 1..65535; enqueueCommand advances it
     * after each frame is queued.
     */
    public int serialNumber;
    /**
     * Maps the unsigned message id (0..255) of a multi-packet reply to the fragments received so
     * far, until the last fragment completes it.
     */
    public final HashMap multiPacketBuffers;
    /**
     * FIFO of framed commands in which only index 0 is in flight. gattWriteFinish is 0 before the
     * write, 1 while the write is pending and 2 once it has completed. receivedFECmd is 0 while
     * the 0xFE reply is awaited, 1 once it has matched, and 255 for acks, which need no reply.
     */
    public final LinkedList pendingQueue;

    public CommandHandler() {
        this.handler = new CallbackHandler(this);
        this.serialNumber = 1;
        this.multiPacketBuffers = new HashMap(1);
        this.pendingQueue = new LinkedList();
        this.listeners = new ArrayList();
        BleGattManager.getInstance().addListener(this);
    }

    /**
     * Message ids used for file transfer; their payloads are not logged as hex.
     */
    public static boolean isControlMsgId(byte msgId) {
        // Bytes are signed, so these values are 0x84, 0x80, 0x82, 0x86 and 0x85.
        return msgId == -124 || msgId == -128 || msgId == -126 || msgId == -122 || msgId == -123;
    }

    /**
     * Decides whether payloads are logged as hex and whether a received message gets an ack or a
     * resent head.
     */
    public static boolean isNormalMsgId(byte msgId) {
        return !isControlMsgId(msgId);
    }

    @Override
    public final void onConnected(BleDevice bleDevice) {
    }

    @Override
    public final void onDisconnected(BleDevice bleDevice) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onProgress(BleDevice bleDevice, int progress) {
    }

    @Override
    public final void onReceived(BleDevice bleDevice) {
        // Resets BleResultHelper's last command and ack markers, then clears out every command
        // still waiting.
        BleResultHelper resultHelper = BleResultHelper.getInstance();
        resultHelper.lastCmd = -1;
        resultHelper.lastAck = -1;
        // Each queued normal command is reported through notifyFlag7 with its id. The first
        // control id stops the loop after FileTransferService is told {7, 2, id}, and the queue is
        // cleared in every case.
        if (this.pendingQueue.size() > 0) {
            Iterator it = this.pendingQueue.iterator();
            while (it.hasNext()) {
                BleSendBean cmdBean = (BleSendBean) it.next();
                byte[] willSendData = cmdBean.willSendData;
                // Byte 2 of a framed command is its message id.
                if (isControlMsgId(willSendData[2])) {
                    byte[] bytes = {7, 2, willSendData[2]};
                    FileTransferService.getInstance().onFileTransfer(true, bytes);
                    break;
                }
                BleResultHelper.getInstance().notifyFlag7(willSendData[2]);
            }
            this.pendingQueue.clear();
        } else if (FileTransferService.getInstance().packetCount > 1) {
            byte[] bytes = {7, 2, 0};
            FileTransferService.getInstance().onFileTransfer(true, bytes);
        }
        // Partial replies and the retry count are dropped so the next exchange starts from empty
        // state.
        this.multiPacketBuffers.clear();
        this.retryCount = 0;
    }

    /**
     * Takes a fully framed packet, appends it behind any waiting commands and tries to send the
     * head of the queue.
     */
    public final void enqueueCommand(byte sendMsgId, byte[] buff) {
        if (isNormalMsgId(sendMsgId)) {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "加入等待指令--> ", ByteUtils.toHexString(buff));
        } else {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "加入等待指令--> ", "文件传输");
        }
        BleSendBean cmdBean = new BleSendBean();
        cmdBean.sendMsgId = sendMsgId;
        cmdBean.willSendData = buff;
        // Id -1 is the one sendAck uses. Marking it 255 lets onSent pop it as soon as its write
        // completes, because onSent pops any head whose receivedFECmd is not 0.
        if (cmdBean.sendMsgId == -1) {
            cmdBean.receivedFECmd = 255;
        }
        this.pendingQueue.add(cmdBean);
        ByteUtils.toHexString(buff);
        Iterator iterator = this.listeners.iterator();
        if (iterator.hasNext()) {
            throw f_2.h(iterator);
        }
        // Wraps after the top value: a frame built with 65535 leaves the counter at 1, and
        // otherwise the counter just grows by one, for example 7 becomes 8.
        int i = this.serialNumber;
        if (i >= 65535) {
            this.serialNumber = 1;
        } else {
            this.serialNumber = i + 1;
        }
        l6_2.b(l6_2.d, "CmdHandlerUtils", "sendCmdSerialNumber " + this.serialNumber);
        sendNext();
    }

    /**
     * Acks a received message with a 4-byte body made of two serial bytes, the message id and the
     * error code, sent as command -1. onReceive passes 0 for a good packet and 2 for a checksum
     * mismatch. Control ids are never acked.
     */
    public final void sendAck(byte msgId, int currentIndex, byte errCode) {
        if (isControlMsgId(msgId)) {
            return;
        }
        byte[] currentIndexBytes = ByteUtils.intToBytes(currentIndex, 2);
        byte[] data = {currentIndexBytes[0], currentIndexBytes[1], msgId, errCode};
        sendCommand((byte) -1, data);
    }

    /**
     * Writes the head of the queue only when it is ready. Null entries and entries with no data
     * are removed, and sendNext runs again on the rest. The head stays at index 0 until popQueue
     * or a third timeout removes it.
     */
    public final void sendNext() {
        try {
            if (this.pendingQueue.size() > 0) {
                if (this.pendingQueue.get(0) == null) {
                    this.pendingQueue.remove(0);
                    sendNext();
                    return;
                }
                BleSendBean willSend = (BleSendBean) this.pendingQueue.get(0);
                byte[] buff = willSend.willSendData;
                if (buff == null) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "指令异常为空，移除指令");
                    this.pendingQueue.remove(0);
                    sendNext();
                    return;
                }
                // When disconnected, the failure is reported but the command stays queued for a
                // later sendNext.
                if (!BleGattManager.getInstance().connected) {
                    BleResultHelper.getInstance().notifyFlag7(buff[2]);
                    return;
                }
                // A write is still pending for the head, so the queue waits for onSent.
                if (willSend.gattWriteFinish == 1) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "队列顶部指令 还Write未完成需等待 " + ((int) willSend.sendMsgId));
                    return;
                }
                // The write has completed but no matching 0xFE reply has arrived, so
                // removeCmdCache will pop the head later.
                if (willSend.receivedFECmd == 0 && willSend.gattWriteFinish == 2) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "队列顶部指令 0xFE未完成需等待");
                    return;
                }
                ByteUtils.toHexString(buff);
                Iterator iterator = this.listeners.iterator();
                if (iterator.hasNext()) {
                    iterator.next().getClass();
                    throw new ClassCastException();
                }
                if (buff.length >= 3 && isNormalMsgId(buff[2])) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "发送指令--> ", ByteUtils.toHexString(buff));
                } else {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "发送指令--> ", "文件传输 len: " + buff.length);
                }
                // Set before the write so that onSent recognises this head as the one whose write
                // just finished.
                willSend.gattWriteFinish = 1;
                boolean isSuccess = BleGattManager.getInstance().writeData(buff);
                // A successful control-id write returns here; for other writes the result is only
                // logged, and resending is left to handleMessage.
                if (isSuccess && buff.length >= 3 && isControlMsgId(buff[2])) {
                    return;
                }
                if (buff[2] == -1) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "应答指令不等超时，等write完成释放发送通道");
                } else if (!isSuccess) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "发送指令失败重发");
                }
            }
        } catch (Throwable th) {
            // Any exception, including from short frames, is logged and a DispatchTask is posted
            // on the handler, delayed by BleGattManager's maxPacketSize.
            l6_2.b(l6_2.d, "CmdHandlerUtils", f_2.q(th, new StringBuilder("NEXT CMD ERROR ")));
            this.handler.postDelayed(
                    new DispatchTask(this, 9),
                    BleGattManager.getInstance().maxPacketSize);
        }
    }

    /**
     * Removes the head without checking the queue size, so callers only call it when a head
     * exists. It then resets the retry count and sends the next command.
     */
    public final void popQueue() {
        l6_2.b(
                l6_2.d,
                "CmdHandlerUtils",
                "popQueue 移除发送等待队列 " + this.pendingQueue.size());
        this.pendingQueue.remove(0);
        this.retryCount = 0;
        sendNext();
    }

    /**
     * The head's write is done (state 2): an ack, or a command whose 0xFE reply came first, then
     * leaves the queue; any other head waits for its reply.
     */
    @Override
    public final void onSent(BleDevice bleDevice) {
        BleSendBean head = this.pendingQueue.size() > 0 ? (BleSendBean) this.pendingQueue.get(0) : null;
        if (head == null || head.gattWriteFinish != 1) {
            return;
        }
        head.gattWriteFinish = 2;
        // receivedFECmd is 1 when the 0xFE reply came before the write finished, and 255 for an
        // ack; when it is 0, removeCmdCache pops the head later.
        if (head.receivedFECmd != 0) {
            popQueue();
        }
    }

    /**
     * Frame layout: 0x7E at [0], version at [1], message id at [2], flags at [3], body length at
     * [4], serial at [5-6] and the XOR checksum of the body at [7]. A multi-packet frame adds the
     * total count at [8-9] and the current index at [10-11], so its body starts at 12 instead of
     * 8.
     */
    public final synchronized void onReceive(byte[] batchBytes) {
        ByteUtils.toHexString(batchBytes);
        Iterator iterator = this.listeners.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // Eight bytes is the smallest frame with a header.
        if (batchBytes == null || batchBytes.length < 8) {
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "接收到指令长度异常，不处理 --> ",
                    ByteUtils.toHexString(batchBytes));
            return;
        }
        if (batchBytes[0] != (byte) 126) {
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "接收到其他指令，不处理 --> ",
                    ByteUtils.toHexString(batchBytes));
            return;
        }
        l6_2.b(
                l6_2.d, "CmdHandlerUtils", "接收到指令 --> ", ByteUtils.toHexString(batchBytes));
        byte version = batchBytes[1];
        int msgId = batchBytes[2] & 255;
        // Bit 3 of the flags marks a multi-packet frame, matching the 8 that sendCommand sets.
        int isPackage = (batchBytes[3] >> 3) & 1;
        // Any of bits 0-2 set gives 1; for flags 0x04, (4 | 1 | 2) & 1 = 1. The value is only
        // logged.
        int isEncryption = (batchBytes[3] | (batchBytes[3] >> 2) | (batchBytes[3] >> 1)) & 1;
        // Masked to unsigned, so the body length ranges from 0 to 255.
        int dataLen = batchBytes[4] & 255;
        int msgSerialNumber = ByteUtils.bytesToNumber(new byte[] {batchBytes[5], batchBytes[6]});
        l6_2.b(
                l6_2.d,
                "CmdHandlerUtils",
                "接收到指令解析 --> ",
                "version = "
                        + (version & 255)
                        + " ，msgId = "
                        + msgId
                        + " ，isPackage = "
                        + isPackage
                        + " ，isEncryption = "
                        + isEncryption
                        + " ，dataLen = "
                        + dataLen
                        + " ，msgSerialNumber = "
                        + msgSerialNumber);
        // A flagged frame of 9 bytes or fewer falls through to the single-packet path.
        if (isPackage == 1 && batchBytes.length > 9) {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "进行多包处理");
            if (batchBytes.length < 12 + dataLen) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "接收到指令长度异常，不处理 --> ",
                        ByteUtils.toHexString(batchBytes));
                return;
            }
            int msgTotalCount =
                    ByteUtils.bytesToNumber(new byte[] {batchBytes[8], batchBytes[9]});
            int msgCurrentCount =
                    ByteUtils.bytesToNumber(new byte[] {batchBytes[10], batchBytes[11]});
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "接收到指令分包解析 --> ",
                    "msgTotalCount = " + msgTotalCount + " msgCurrentCount = " + msgCurrentCount);
            byte[] content = new byte[dataLen];
            System.arraycopy(batchBytes, 12, content, 0, content.length);
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "包内容解析 --> " + ByteUtils.toHexString(content));
            // An empty body skips the checksum check.
            if (content.length > 0) {
                byte checksum = ByteUtils.xorChecksum(content);
                byte receive = batchBytes[7];
                if (receive != checksum) {
                    l6_2.b(
                            l6_2.d,
                            "CmdHandlerUtils",
                            "包内容解析 --> 包校验失败，给设备回馈失败");
                    // On a checksum mismatch the device gets error 2 and the fragment is not
                    // stored.
                    sendAck(batchBytes[2], msgSerialNumber, (byte) 2);
                    return;
                }
                l6_2.b(l6_2.d, "CmdHandlerUtils", "包内容解析 --> 包校验通过");
            }
            // Does something only for 0xFE replies, releasing the matching head of the queue.
            removeCmdCache(batchBytes[2], content);
            // 0xFE replies are never acked; every other fragment gets error 0 before it is stored.
            if (batchBytes[2] != -2) {
                sendAck(batchBytes[2], msgSerialNumber, (byte) 0);
            }
            List<PendingPacket> pendingData =
                    ((List<PendingPacket>) this.multiPacketBuffers.get(msgId));
            if (pendingData == null) {
                pendingData = new ArrayList<>(1);
            }
            // A repeated index replaces the earlier copy, and indexes beyond this reply's total
            // are left over from an earlier reply.
            Iterator<PendingPacket> packetIterator = pendingData.iterator();
            while (packetIterator.hasNext()) {
                PendingPacket old = packetIterator.next();
                if (old.serialIndex == msgCurrentCount || old.serialIndex > msgTotalCount) {
                    packetIterator.remove();
                }
            }
            PendingPacket data = new PendingPacket();
            data.serialIndex = msgCurrentCount;
            data.data = content;
            pendingData.add(data);
            this.multiPacketBuffers.put(msgId, pendingData);
            // Rebuilds only when this fragment carries the last index and the list holds exactly
            // that many fragments. For a total of 3 received as 1, 2, 3, the third has index 3 and
            // the list size is 3, so rebuilding runs.
            if (msgCurrentCount != msgTotalCount || pendingData.size() != msgTotalCount) {
                return;
            }
            // Total body length, used to size the combined array.
            int len = 0;
            for (int i = 0; i < pendingData.size(); i++) {
                PendingPacket packet = (PendingPacket) pendingData.get(i);
                len += packet.data.length;
            }
            Collections.sort(pendingData, new b1_2(3));
            byte[] completeContent = new byte[len];
            int pos = 0;
            // Copies the fragments in list order, one after another, into the combined body.
            for (int i = 0; i < pendingData.size(); i++) {
                PendingPacket packet = (PendingPacket) pendingData.get(i);
                byte[] packetBytes = packet.data;
                System.arraycopy(packetBytes, 0, completeContent, pos, packetBytes.length);
                pos += packet.data.length;
            }
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "分包接收完毕合包解析 --> ",
                    "content = " + ByteUtils.toHexString(completeContent));
            // The serial passed is the one from the fragment that completed the reply.
            BleResultHelper.getInstance()
                    .handleResponse(batchBytes[2], completeContent, msgSerialNumber);
            // Dropped so a later reply with the same id starts from an empty list.
            this.multiPacketBuffers.remove(msgId);
            return;
        }
        // Single-packet path: the body starts at byte 8.
        if (batchBytes.length < 8 + dataLen) {
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "接收到指令长度异常，不处理 --> ",
                    ByteUtils.toHexString(batchBytes));
            return;
        }
        byte[] content2 = new byte[dataLen];
        System.arraycopy(batchBytes, 8, content2, 0, content2.length);
        l6_2.b(
                l6_2.d,
                "CmdHandlerUtils",
                "接收到指令分包解析 --> ",
                "content byte = " + ByteUtils.toHexString(content2));
        if (content2.length > 0) {
            byte checksum2 = ByteUtils.xorChecksum(content2);
            byte receive2 = batchBytes[7];
            if (receive2 != checksum2) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "包内容解析 --> 包校验失败，给设备回馈失败");
                sendAck(batchBytes[2], msgSerialNumber, (byte) 2);
                return;
            }
            l6_2.b(l6_2.d, "CmdHandlerUtils", "包内容解析 --> 包校验通过");
        }
        removeCmdCache(batchBytes[2], content2);
        // Every reply except 0xFE is acked and handed over here.
        if (batchBytes[2] != -2) {
            sendAck(batchBytes[2], msgSerialNumber, (byte) 0);
            l6_2.b(l6_2.d, "CmdHandlerUtils", "非0xFE应答数据解析");
            BleResultHelper.getInstance()
                    .handleResponse(batchBytes[2], content2, msgSerialNumber);
            return;
        }
        // The body of a 0xFE reply holds the acknowledged serial at [0-1] and the command id at
        // [2].
        if (this.pendingQueue.size() > 0 && content2.length >= 3) {
            byte[] buff = ((BleSendBean) this.pendingQueue.get(0)).willSendData;
            int sendMsgSerialNumber = ByteUtils.bytesToInt(5, 6, buff);
            int receMsgSerialNumber = ByteUtils.bytesToInt(0, 1, content2);
            int isPackageSend = (buff[3] >> 3) & 1;
            // The reply is for an earlier fragment of a command still being sent. Example:
            // fragments with serials 10, 11 and 12 are queued. The reply for 10 pops fragment 10,
            // the head becomes 11, and 11 > 10, so the reply is not handled; only the reply for
            // the last fragment reaches handleResponse.
            if (isPackageSend == 1
                    && buff[2] == content2[2]
                    && sendMsgSerialNumber > receMsgSerialNumber) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "当前回复是分包回复，不解析等待最后一包回复");
                return;
            }
        }
        l6_2.b(l6_2.d, "CmdHandlerUtils", "isPartCmd 应答解析");
        BleResultHelper.getInstance().handleResponse(batchBytes[2], content2, msgSerialNumber);
    }

    /**
     * Matches a 0xFE reply against the head of the queue by both command id and serial. On a match
     * it marks the head as replied and pops it if its write has already completed; otherwise
     * onSent pops it later. On a mismatch the head keeps waiting.
     */
    public final void removeCmdCache(byte msgId, byte[] content) {
        if (msgId != -2 || content == null || content.length < 3) {
            return;
        }
        // The 0xFE reply body carries the acknowledged command id at index 2
        byte cmdId = content[2];
        int receMsgSerialNumber = ByteUtils.bytesToInt(0, 1, content);
        if (this.pendingQueue.size() > 0 && this.pendingQueue.get(0) != null) {
            BleSendBean sendCmd = (BleSendBean) this.pendingQueue.get(0);
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    f_2.r(cmdId, "removeCmdCache cmdId = ", " sendMsgId ")
                            .append(sendCmd.sendMsgId)
                            .append("  gattWriteFinish ")
                            .append(sendCmd.gattWriteFinish)
                            .toString());
            byte[] buff = sendCmd.willSendData;
            // Bytes 5-6 of the queued frame hold the serial it was sent with.
            int sendMsgSerialNumber = ByteUtils.bytesToInt(5, 6, buff);
            if (buff[2] == cmdId && sendMsgSerialNumber == receMsgSerialNumber) {
                sendCmd.receivedFECmd = 1;
                if (sendCmd.gattWriteFinish == 2) {
                    popQueue();
                    return;
                }
                return;
            }
        }
        if (isNormalMsgId(cmdId)) {
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "队列当前正在等待回复指令不匹配，继续等待 dataBody = "
                            + ByteUtils.toHexString(content)
                            + "当前缓存数量 "
                            + this.pendingQueue.size());
        } else {
            l6_2.b(
                    l6_2.d,
                    "CmdHandlerUtils",
                    "队列当前正在等待回复指令不匹配，继续等待 "
                            + "文件传输当前缓存数量 "
                            + this.pendingQueue.size());
        }
    }

    /**
     * Splits a body into frames and queues them. Nothing is queued when disconnected, and the
     * failure goes to notifyFlag7.
     */
    public final synchronized void sendCommand(byte cmd, byte[] dataBody) {
        int batchCount;
        if (!BleGattManager.getInstance().connected) {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "设备未连接");
            BleResultHelper.getInstance().notifyFlag7(cmd);
            return;
        }
        if (dataBody.length > 0) {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "指令长度 --> ", dataBody.length);
            if (isNormalMsgId(cmd)) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "指令消息体 --> ",
                        ByteUtils.toHexString(dataBody));
            } else {
                l6_2.b(l6_2.d, "CmdHandlerUtils", "指令消息体 --> ", "文件传输");
            }
            // Ceiling division by the write length: with 20 and a 45-byte body, 45/20 = 2 and
            // 45%20 = 5 > 0, so 3 frames carrying 20, 20 and 5 body bytes.
            batchCount =
                    (dataBody.length / BleGattManager.getInstance().getMaxWriteLength())
                            + (dataBody.length % BleGattManager.getInstance().getMaxWriteLength() > 0
                                    ? 1
                                    : 0);
        } else {
            l6_2.b(l6_2.d, "CmdHandlerUtils", "无参指令");
            // An empty body still makes one 8-byte frame with length 0 and checksum byte 0.
            batchCount = 1;
        }
        // Single frames use the 8-byte header; split bodies need 4 more bytes for the total and
        // the index.
        int headerLen = batchCount == 1 ? 8 : 12;
        byte[] headerBatch = new byte[headerLen];
        // Start byte 0x7E and version 1, the values onReceive checks for or reads.
        headerBatch[0] = 126;
        headerBatch[1] = 1;
        headerBatch[2] = cmd;
        headerBatch[3] = (byte) ((batchCount > 1 ? 8 : 0) & 255);
        if (batchCount == 1) {
            headerBatch[4] = (byte) (dataBody.length & 255);
            // The serial is read here, and enqueueCommand advances it afterwards, so the next
            // frame gets the next value.
            byte[] currentIndexBytes = ByteUtils.intToBytes(this.serialNumber, 2);
            headerBatch[5] = currentIndexBytes[0];
            headerBatch[6] = currentIndexBytes[1];
            if (dataBody.length > 0) {
                headerBatch[7] = ByteUtils.xorChecksum(dataBody);
            }
            byte[] completeData = new byte[dataBody.length + headerLen];
            System.arraycopy(headerBatch, 0, completeData, 0, headerBatch.length);
            System.arraycopy(dataBody, 0, completeData, headerBatch.length, dataBody.length);
            if (isNormalMsgId(cmd)) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "收到待发送单包指令--> ",
                        ByteUtils.toHexString(completeData));
            } else {
                l6_2.b(l6_2.d, "CmdHandlerUtils", "收到待发送单包指令--> ", "文件传输");
            }
            enqueueCommand(cmd, completeData);
            return;
        }
        // The total is written once; each pass of the loop then overwrites the serial, length,
        // checksum and index.
        byte[] totalCountBytes = ByteUtils.intToBytes(batchCount, 2);
        headerBatch[8] = totalCountBytes[0];
        headerBatch[9] = totalCountBytes[1];
        int batchSent = 0;
        int currentIndex = 0;
        // Every fragment gets its own serial, because enqueueCommand advances the counter, and a
        // 1-based index. The shared header is copied into a new array, so frames already queued
        // are not changed.
        while (currentIndex < batchCount) {
            byte[] currentIndexBytes2 = ByteUtils.intToBytes(this.serialNumber, 2);
            headerBatch[5] = currentIndexBytes2[0];
            headerBatch[6] = currentIndexBytes2[1];
            byte[] batchData;
            // The last fragment takes whatever remains, and earlier fragments take exactly the
            // write length.
            if (BleGattManager.getInstance().getMaxWriteLength() > dataBody.length - batchSent) {
                batchData = new byte[dataBody.length - batchSent];
            } else {
                batchData = new byte[BleGattManager.getInstance().getMaxWriteLength()];
            }
            System.arraycopy(dataBody, batchSent, batchData, 0, batchData.length);
            batchSent += batchData.length;
            headerBatch[4] = (byte) (batchData.length & 255);
            headerBatch[7] = ByteUtils.xorChecksum(batchData);
            currentIndex += 1;
            byte[] currentIndexBytes3 = ByteUtils.intToBytes(currentIndex, 2);
            headerBatch[10] = currentIndexBytes3[0];
            headerBatch[11] = currentIndexBytes3[1];
            byte[] completeData2 = new byte[batchData.length + headerLen];
            System.arraycopy(headerBatch, 0, completeData2, 0, headerBatch.length);
            System.arraycopy(batchData, 0, completeData2, headerBatch.length, batchData.length);
            if (isNormalMsgId(cmd)) {
                l6_2.b(
                        l6_2.d,
                        "CmdHandlerUtils",
                        "分包指令--> ",
                        ByteUtils.toHexString(completeData2));
            } else {
                l6_2.b(l6_2.d, "CmdHandlerUtils", "分包指令--> ", "文件传输");
            }
            enqueueCommand(cmd, completeData2);
        }
    }

    /**
     * Handles a timeout of the head. The first two timeouts reset a normal head's write state to 0
     * so that sendNext writes it again; a control-id head is left as it is. The third timeout
     * reports msg.what through notifyCommand and drops the head. sendNext runs in every case.
     */
    @Override
    public final void handleMessage(Message msg) {
        int i = this.retryCount;
        if (i < 2) {
            this.retryCount = i + 1;
            l6_2.b(l6_2.d, "CmdHandlerUtils", "命令发送第" + this.retryCount + "次超时，重发");
            if (this.pendingQueue.size() > 0 && this.pendingQueue.get(0) != null) {
                BleSendBean cmd = (BleSendBean) this.pendingQueue.get(0);
                byte[] sendData = cmd.willSendData;
                if (sendData == null
                        || sendData.length < 3
                        || !isNormalMsgId(sendData[2])) {
                    l6_2.b(l6_2.d, "CmdHandlerUtils", "重发当前指令 文件传输");
                } else {
                    cmd.gattWriteFinish = 0;
                    l6_2.b(
                            l6_2.d,
                            "CmdHandlerUtils",
                            "重发当前指令 " + ByteUtils.toHexString(cmd.willSendData));
                }
            }
        } else {
            this.retryCount = 0;
            BleResultHelper.getInstance().notifyCommand(msg.what);
            if (this.pendingQueue.size() > 0) {
                BleSendBean cmd2 = (BleSendBean) this.pendingQueue.remove(0);
                byte[] sendData2 = cmd2.willSendData;
                if (sendData2 == null
                        || sendData2.length < 3
                        || !isNormalMsgId(sendData2[2])) {
                    l6_2.b(
                            l6_2.d,
                            "CmdHandlerUtils",
                            "发送三次超时移除等待当前指令 --> 文件传输");
                } else {
                    l6_2.b(
                            l6_2.d,
                            "CmdHandlerUtils",
                            "发送三次超时移除等待当前指令 --> "
                                    + ByteUtils.toHexString(cmd2.willSendData));
                }
            }
        }
        sendNext();
    }

    /**
     * Double-checked lazy creation on the class lock.
     */
    public static CommandHandler getInstance() {
        if (instance == null) {
            synchronized (CommandHandler.class) {
                if (instance == null) {
                    instance = new CommandHandler();
                }
            }
        }
        return instance;
    }
}
