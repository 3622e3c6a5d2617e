package app.ble;

/**
 * A listener of the ring's health sync, as MessageDispatcher lists them; RingSyncCallback is the
 * one the sync service registers.
 */
public interface RingSyncHandlerHolder {
}
