package com.example.blesdk.bean;

/**
 * Send state shared between threads. Both flags are volatile so a change made on one thread is
 * seen by the waiting thread.
 */
public class BleSendBean {

    public volatile int gattWriteFinish = 0;//是否写好数据
    /**
     * 0 means no FE cmd yet, 1 means received, 2 means timed out.
     */
    public volatile int receivedFECmd = 0;//0还没有收到fe cmd， 1 收到， 2 超时

    public byte sendMsgId;
    /**
     * Payload for sendMsgId, stored as given.
     */
    public byte[] willSendData;
}
