package com.google.android.gms.internal.mlkit_vision_common;

import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble3.BleGattManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's device-command facade for the non-ring devices (app/ble2): screens and services
 * register their answer listeners here (O, or N under a command code), drop them again (c), and
 * send the device's commands through CommandHandler. The commands whose frames the code shows
 * (firmware version, code 1) go out; for the others no command code or body layout is known, so
 * they only record the request in the log.
 */
public final class w6_2 {
    /** Listeners registered with O. */
    public static final List<Object> listeners = new ArrayList<>();
    /** Listeners registered with N, under the command code that their answers carry. */
    public static final Map<Integer, Object> keyed = new HashMap<>();

    private w6_2() {
    }

    /** Registers a listener for the device's answers; a listener already registered stays once. */
    public static synchronized void O(Object listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Registers the listener for the answers to the command with this code, replacing the last. */
    public static synchronized void N(int code, Object listener) {
        if (listener != null) keyed.put(code, listener);
    }

    /** Removes a listener registered with O or N. */
    public static synchronized void c(Object listener) {
        listeners.remove(listener);
        keyed.values().removeIf(it -> it == listener);
    }

    /** Removes a file transfer listener (as c). */
    public static void d(Object listener) {
        c(listener);
    }

    /** Registers the device state listener (as O). */
    public static void P(Object listener) {
        O(listener);
    }

    /**
     * Sends a command as DeviceFragment does: with no GATT link the code goes to
     * BleResultHelper.notifyFlag7 instead of being sent.
     */
    static void send(byte code, byte[] body) {
        if (!BleGattManager.getInstance().isConnected()) {
            BleResultHelper.getInstance().notifyFlag7(code);
        } else {
            CommandHandler.getInstance().sendCommand(code, body);
        }
    }

    /** Asks the device for its firmware version (command 1). */
    public static void f() {
        send((byte) 0x01, new byte[0]);
    }

    // The requests below have no command code or body that the code shows; each is logged only.

    private static void request(String name, Object... args) {
        l6_2.b(l6_2.d, "w6_2", name, args);
    }

    public static void a(Object schedule) { request("schedule", schedule); }
    /** A device control command (2 is the unbind, per MorePresenter). */
    public static void b(int type) { request("control", type); }
    public static void e(Object data) { request("e", data); }
    public static void g() { request("g"); }
    public static void h() { request("h"); }
    public static void i() { request("i"); }
    public static void j() { request("j"); }
    public static void k() { request("k"); }
    public static void l() { request("l"); }
    public static void m() { request("m"); }
    public static void n() { request("n"); }
    public static void o(List<?> alarms) { request("alarms", alarms); }
    public static void p(Object bind) { request("p", bind); }
    public static void q(Object bind) { request("q", bind); }
    public static void r(Date date) { request("time", date); }
    public static void s(Date date) { request("date", date); }
    public static void t(Object meterUnit) { request("meterUnit", meterUnit); }
    public static void u(Object person) { request("u", person); }
    /** The control command of the new protocol. */
    public static void v(int type) { request("control2", type); }
    public static void w(Object message) { request("w", message); }
    public static void x(Object message) { request("x", message); }
    public static void y(Object music) { request("music", music); }
    public static void z(Object data) { request("z", data); }
    public static void A(Object sportTarget) { request("sportTarget", sportTarget); }
    public static void B(Object stepsTarget) { request("stepsTarget", stepsTarget); }
    public static void C(Object switchStatus) { request("switchStatus", switchStatus); }
    public static void D(Object tempUnit) { request("tempUnit", tempUnit); }
    public static void E(Object reminder) { request("E", reminder); }
    public static void F(Object reminder) { request("F", reminder); }
    public static void G(Object reminder) { request("G", reminder); }
    public static void H(Object reminder) { request("H", reminder); }
    public static void I(Object reminder) { request("I", reminder); }
    public static void J(Object reminder) { request("J", reminder); }
    public static void K(Object unit) { request("unit", unit); }
    public static void L(Object user) { request("user", user); }
    public static void M(Object data) { request("M", data); }
}
