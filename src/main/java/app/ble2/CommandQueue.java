/*
 * Sends outgoing BLE frames one at a time through a LinkedList whose head is the only entry
 * written: sendCommand builds a 6-byte header plus body, then either splits file-transfer ids into
 * chunks or passes the frame to enqueue, and sendNext writes the head through BleGattManager. The
 * head's progress is tracked in its gattWriteFinish and receivedFECmd fields; onAckReceived marks
 * it and pops it, and a 5 s handler timeout in handleMessage drops it. Every method that touches
 * the queue is synchronized on the singleton, which registers as a BleGattManager listener, so
 * onDisconnected can flush pending entries and notify BleResultHelper.
 */
package app.ble2;

import android.os.Message;
import android.util.Log;

import app.ble.device.BleDevice;
import app.ble3.BleGattManager;
import app.ble3.FileTransferService;
import app.config.AppConfig;
import app.config.ByteUtils;
import app.device.link.DeviceEventListener;
import app.handler2.MessageHandler;
import app.sync.DispatchTask;

import com.example.blesdk.bean.BleSendBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.Iterator;
import java.util.LinkedList;

public final class CommandQueue implements MessageHandler, DeviceEventListener {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile CommandQueue instance; // 单例实例
    /**
     * Only one timeout is pending at a time; its message what is the head's sendMsgId & 255, which
     * handleMessage compares against the head.
     */
    public final app.handler.CallbackHandler handler = new app.handler.CallbackHandler(this); // 消息处理器，用于定时检测发送超时
    /**
     * Guarded by this object's monitor. Plain commands are appended at the tail, while response
     * frames (id 17) may be put at index 0 or 1, ahead of waiting commands.
     */
    public final LinkedList<BleSendBean> queue = new LinkedList<>();

    public final CommandState state;

    public CommandQueue() {
        CommandState commandState = new CommandState();
        commandState.mode = 1;
        commandState.version = 1;
        commandState.sendMsgId = 0;
        commandState.receivedFECmd = 0;
        commandState.gattWriteFinish = 0;
        commandState.flags = 0;
        commandState.length = 0;
        commandState.retryCount = 0;
        state = commandState;
        // Registers the new instance with BleGattManager; getInstance makes sure only one instance
        // is built that way.
        BleGattManager.getInstance().addListener(this);
    }

    /**
     * Every id except 7 counts as a command; 7 is the file-transfer case, which the logs print as
     * a label instead of hex. It is also applied to frame byte 6 and to received command ids.
     */
    public static boolean isCommand(byte msgId) {
        return msgId != 7;
    }

    public static CommandQueue getInstance() {
        // The second null check, made under the class lock, stops two threads that both saw null
        // from each building an instance.
        if (instance == null) {
            synchronized (CommandQueue.class) {
                if (instance == null) {
                    instance = new CommandQueue();
                }
            }
        }
        return instance;
    }

    /** 加入指令，判断是否需要替换 */
    public final synchronized void enqueue(byte msgId, byte[] fullMsg) {
        if (isCommand(msgId)) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "加入等待指令--> ", AppConfig.toHexString(fullMsg)});
        } else {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "加入等待指令--> ", "文件传输"});
        }

        BleSendBean cmd = new BleSendBean();
        cmd.sendMsgId = msgId;
        cmd.willSendData = fullMsg;
        // A response starts with receivedFECmd 255, so the check in sendNext that waits while it
        // is 0 never holds a response back for an ACK.
        if (msgId == 17) {
            cmd.receivedFECmd = 255;
        }

        if (msgId == 17) { // 如果是应答指令,判断队列顶部的指令是否曾经响应过
            if (queue.size() > 0) {
                BleSendBean front = queue.get(0);
                // Head already written (2, described in the log as written and called back) but
                // not ACKed: the response takes its slot, and that entry is dropped.
                if (front.gattWriteFinish == 2) {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列顶部指令 未收到ACK 写已回调,直接替代 " + front.sendMsgId});
                    queue.set(0, cmd);
                } else if (front.gattWriteFinish == 1) {
                    front.receivedFECmd = 0x01;
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列顶部指令 未收到ACK 写未回调,等回调赋值0x01直接直出队列 " + front.sendMsgId});
                    queue.add(1, cmd);
                } else {
                    // Head not yet written (0): the response jumps ahead of it.
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "添加应答指令到队列111 " + front.sendMsgId});
                    queue.add(0, cmd);
                }
            } else {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "添加应答指令到队列222 " + msgId});
                queue.add(0, cmd);
            }
        } else {
            // Any id other than 17 goes to the tail, in FIFO order.
            queue.add(cmd);
        }
        // sendNext returns at once if the head is still busy, so calling it here is harmless.
        sendNext();
    }

    /** 发送下条指令 */
    public final synchronized void sendNext() {
        l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "nextCmd " + queue.size()});
        try {
            if (!(queue.size() > 0)) {
                return;
            }
            BleSendBean cmdEntry = queue.get(0);
            // Null entries are removed and the method calls itself again; each call removes one
            // entry, so the recursion ends.
            if (cmdEntry == null) {
                queue.remove(0);
                sendNext();
                return;
            }

            byte[] bytes = cmdEntry.willSendData;
            if (bytes == null) {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "指令异常为空，移除指令"});
                queue.remove(0);
                sendNext();
                return;
            }

            // While disconnected the head is reported through BleResultHelper.notifyFlag7 but
            // stays queued.
            boolean connected = BleGattManager.getInstance().connected;
            if (!connected) {
                BleResultHelper.getInstance().notifyFlag7(cmdEntry.sendMsgId);
                return;
            }

            // A write issued by an earlier call has not completed; sending again now would overlap
            // writes.
            if (cmdEntry.gattWriteFinish == 1) {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列顶部指令 还Write未完成需等待 " + cmdEntry.sendMsgId});
                return;
            }

            // The write completed but no ACK has arrived (receivedFECmd still 0), so the queue
            // holds until onAckReceived or the timeout.
            if (cmdEntry.receivedFECmd == 0 && cmdEntry.gattWriteFinish == 2) {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列顶部指令 0xFE未完成需等待"});
                return;
            }

            // 继续发送指令
            if (bytes.length >= 7 && isCommand(bytes[6])) {
                // Byte 6 is the first body byte after the 6-byte header built by sendCommand; hex
                // strings over 100 characters (frames over 50 bytes) log only their length.
                if (AppConfig.toHexString(bytes).length() > 100) {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "发送指令--> ", AppConfig.toHexString(bytes).length()});
                } else {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "发送指令--> ", AppConfig.toHexString(bytes)});
                }
            } else {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "发送指令--> ", "文件传输 len: " + bytes.length});
            }

            // Marked as writing before the call, so a reentrant sendNext sees 1 and waits.
            cmdEntry.gattWriteFinish = 1;
            boolean sent = BleGattManager.getInstance().writeData(bytes);
            if (bytes[1] != 17) {  // 应答指令不等待超时
                // A failed write is only logged; the timeout below is still armed, so
                // handleMessage drops the entry after 5 s.
                if (!sent) {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "发送指令失败重发"});
                }
                handler.removeCallbacksAndMessages(null); // 清除之前的超时消息
                // e.g. sendMsgId -9 gives what 247, which matches handleMessage's unsigned
                // comparison.
                handler.sendEmptyMessageDelayed(Integer.valueOf(cmdEntry.sendMsgId & 255).intValue(), 5000);
            } else {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "应答指令不等超时，等write完成释放发送通道"});
            }
        } catch (Throwable th) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "NEXT CMD ERROR " + th.getMessage()});
            // Any exception schedules DispatchTask(this, 8) on the handler, delayed by
            // BleGattManager's maxPacketSize taken as milliseconds.
            handler.postDelayed(new DispatchTask(this, 8), BleGattManager.getInstance().maxPacketSize);
        }
    }

    /** 移除队列 */
    public final synchronized void removeHead() {
        l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "popQueue 移除发送等待队列 " + queue.size()});
        // The queue must not be empty: LinkedList.remove(0) throws IndexOutOfBoundsException on an
        // empty list. The only caller here is onAckReceived, which has already checked.
        queue.remove(0);
        // Cancels the timeout armed for the removed head before the next entry is sent.
        handler.removeCallbacksAndMessages(null);
        sendNext();
    }

    @Override
    public final void onReceived(BleDevice bleDevice) {
    }

    @Override
    public final void onConnected(BleDevice bleDevice) {
    }



    /**
     * 收到应答后，匹配则移除队首指令
     *
     * @param rxMsgId  接收消息id
     * @param rxCmdId  接收指令id
     * @param rxSubCmd 接收子指令id
     */
    public final synchronized void onAckReceived(byte rxMsgId, byte rxCmdId, byte rxSubCmd, byte rxEndFlag, byte[] rxData) {
        // Only messages with id 0x11 are handled, and only when something is queued; everything
        // else is ignored.
        if (rxMsgId == 0x11 && queue.size() > 0) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "removeCmdCache cmdId = " + rxCmdId + " sendMsgId " + (queue.get(0).sendMsgId & 255) + "  gattWriteFinish " + queue.get(0).gattWriteFinish});
            if (queue.size() > 0) {
                BleSendBean topEntry = queue.get(0);
                byte[] bytes = topEntry.willSendData;
                // Chunks of ids -9, -86, -10 and 21 after the first carry no header, so these
                // heads are matched by msgId plus command 7 and a fixed sub id. Any other head
                // matches when its frame bytes 6, 7 and 8 equal the received command, sub command
                // and end flag.
                if ((rxCmdId == 7 && rxSubCmd == 1 && topEntry.sendMsgId == -9) ||
                        (rxCmdId == 7 && rxSubCmd == 11 && topEntry.sendMsgId == -86) ||
                        (rxCmdId == 7 && rxSubCmd == 4 && topEntry.sendMsgId == -10) ||
                        (rxCmdId == 7 && rxSubCmd == 12 && topEntry.sendMsgId == 21) ||
                        (bytes.length > 8 && bytes[6] == rxCmdId && bytes[7] == rxSubCmd && bytes[8] == rxEndFlag)) {// 改为1 标识已响应
                    topEntry.receivedFECmd = 0x01;
                    // The head is popped only once its write has completed (2); if it is still
                    // writing (1) it stays at the head, marked answered.
                    if (topEntry.gattWriteFinish == 2) {
                        removeHead();
                    }
                    return;
                }
            }
            // No match: the head stays queued until a matching ACK or its 5 s timeout.
            if (isCommand(rxCmdId)) {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列当前正在等待回复指令不匹配，继续等待 dataBody = " + AppConfig.toHexString(rxData) + "当前缓存数量 " + queue.size()});
            } else {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "队列当前正在等待回复指令不匹配，继续等待 文件传输当前缓存数量 " + queue.size()});
            }

        }
    }


    /**
     * 发送指令
     *
     * @param msgId 消息id
     * @param data  消息体
     *              isRspCmd 是否为应答指令
     */
    public final synchronized void sendCommand(byte msgId, byte[] data, boolean... isRspCmd) {
        // Nothing is queued while disconnected; the caller learns of it only through notifyFlag7.
        if (!BleGattManager.getInstance().connected) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "设备未连接"});
            BleResultHelper.getInstance().notifyFlag7(msgId);
            return;
        }

        if (data.length > 0) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "指令长度 --> ", data.length});
            if (isCommand(msgId)) {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "指令消息体 --> ", data.length});
            } else {
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "指令消息体 --> ", "文件传输"});
            }
        } else {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "无参指令 msgId = " + msgId});
        }

        // Header layout: a fixed byte -85, a type byte, two bytes of body length, then two
        // checksum bytes.
        byte[] bytes = new byte[6];
        bytes[0] = -85;
        // The optional varargs flag picks the type byte: 17 when it is present and true, otherwise
        // 1.
        if (isRspCmd.length > 0 && isRspCmd[0]) {
            bytes[1] = 17;
        } else {
            bytes[1] = 1;
        }

        // Body length goes in bytes 2 and 3; an empty body gives length 0.
        byte[] byteArray = AppConfig.intToBytes(data.length, 2);
        bytes[2] = byteArray[0];
        bytes[3] = byteArray[1];

        // With an empty body this block is skipped, and bytes 4 and 5 keep Java's default 0.
        if (data.length > 0) {
            // 消息体校验值（十六进制字符串）取前两字节
            String hex = ByteUtils.checksumHex(data);
            byte[] checksumBytes = new byte[(hex.length() / 2)];
            if (hex.trim().equals("")) {
                checksumBytes = new byte[]{};
            } else {
                // Each pair of hex characters becomes one byte, e.g. "1A2B" gives 0x1A then 0x2B;
                // only the first two bytes reach the header.
                for (int i = 0; i < hex.length() / 2; i++) {
                    checksumBytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, (i * 2) + 2), 16);
                }
            }
            bytes[4] = checksumBytes[0];
            bytes[5] = checksumBytes[1];
        }

        // Frame = header + body; e.g. a 10-byte body gives a 16-byte frame.
        byte[] msgContent = new byte[data.length + bytes.length];
        System.arraycopy(bytes, 0, msgContent, 0, bytes.length);
        System.arraycopy(data, 0, msgContent, bytes.length, data.length);

        if (isCommand(msgId)) {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "收到待发送单包指令--> ", msgContent.length});
        } else {
            l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "收到待发送单包指令--> ", "文件传输"});
        }

        // These ids are split into chunks of 183 bytes (id 21) or 506 bytes, appended at the tail.
        // E.g. a 1200-byte frame with 506-byte chunks gives 506, 506 and 188 bytes.
        if (msgId == -9 || msgId == -86 || msgId == -10 || msgId == 21) {
            int chunkSize = msgId == 21 ? 183 : 506;
            int totalLen = msgContent.length;
            int offset = 0;
            while (offset < totalLen) {
                int sendLen = Math.min(totalLen - offset, chunkSize);
                byte[] subData = new byte[sendLen];
                System.arraycopy(msgContent, offset, subData, 0, sendLen);
                int nextOffset = offset + sendLen;
                boolean isLast = nextOffset >= totalLen;
                BleSendBean cmd = new BleSendBean();
                cmd.sendMsgId = msgId;
                cmd.willSendData = subData;
                // Chunks before the last are marked answered in advance, so only the final chunk
                // waits for an ACK in sendNext.
                if (!isLast) {
                    cmd.receivedFECmd = 0x01;
                }
                queue.add(cmd);
                offset = nextOffset;
            }
            // Chunks skip enqueue, so they never get the placement rules for response frames.
            sendNext();
            return;
        }
        // Every other id, including responses, goes through enqueue.
        enqueue(msgId, msgContent);
    }

    @Override
    public final void onSent(BleDevice bleDevice) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onProgress(BleDevice bleDevice, int progress) {
    }

    @Override
    public final synchronized void onDisconnected(BleDevice bleDevice) {
        Log.e("CmdHandlerJLUtils", "onDisConnect " + queue.size());
        // Cancels the pending timeout and resets BleResultHelper's lastCmd and lastAck to -1
        // before the queue is flushed.
        handler.removeCallbacksAndMessages(null);
        BleResultHelper helper = BleResultHelper.getInstance();
        helper.lastCmd = -1;
        helper.lastAck = -1;
        if (queue.size() > 0) {
            Iterator<BleSendBean> it = queue.iterator();
            while (true) {
                if (it.hasNext()) {
                    BleSendBean next = it.next();
                    byte[] bytes = next.willSendData;
                    // The walk stops at the first file-transfer entry (ids -9, -85, -10, -86, 21),
                    // which triggers a single onFileTransfer carrying its byte 2. Earlier entries
                    // each get notifyFlag7; later entries get no notification.
                    if (next.sendMsgId == -9 || next.sendMsgId == -85 || next.sendMsgId == -10 || next.sendMsgId == -86 || next.sendMsgId == 21) {
                        // 文件传输指令只通知一次
                        FileTransferService.getInstance().onFileTransfer(true, new byte[]{7, 2, bytes[2]});
                        break;
                    } else {

                        BleResultHelper.getInstance().notifyFlag7(next.sendMsgId);
                    }
                } else {
                    break;
                }
            }
            // The queue is emptied whatever the walk found.
            queue.clear();
        } else if (FileTransferService.getInstance().packetCount > 1) {
            FileTransferService.getInstance().onFileTransferJL(true, new byte[]{7, 2, 0}, (byte) 0);
        }
    }

    @Override
    public final synchronized void handleMessage(Message message) {
        l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "命令5s超时，直接丢弃 msgId = " + message.what});
        l6_2.c(new Object[]{"CmdHandlerJLUtils", "命令5s超时丢弃 msgId = " + message.what + " 队列剩余 " + queue.size()});
        // With an empty queue nothing is removed, but the timeout is still reported and sendNext
        // still runs.
        if (queue.size() > 0) {
            BleSendBean head = queue.get(0);
            // 检查当前超时消息是否与队首指令匹配，防止误清
            if ((head.sendMsgId & 255) == message.what) {
                BleSendBean cur = queue.remove(0); // 只移除当前正在超时的指令
                if (cur.willSendData != null && isCommand(cur.sendMsgId)) {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "超时丢弃指令 --> " + AppConfig.toHexString(cur.willSendData)});
                } else {
                    l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "超时丢弃指令 --> 文件传输"});
                }
            } else {
                // A timeout for an entry that is no longer the head returns without notifying or
                // sending.
                l6_2.b(l6_2.d, new Object[]{"CmdHandlerJLUtils", "超时msgId不匹配队首，忽略 timeoutMsgId=" + message.what + " 队首msgId=" + (head.sendMsgId & 255)});
                return;
            }
        }
        // Reports the unsigned id that timed out, then moves on to the next entry.
        BleResultHelper.getInstance().notifyCommand(message.what);
        sendNext();
    }
}
