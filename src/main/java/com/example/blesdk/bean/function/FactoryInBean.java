package com.example.blesdk.bean.function;

/** A factory switch as the device reports it: open is the raw byte, above 0 meaning on. */
public class FactoryInBean {
    private int open;

    public int isOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
