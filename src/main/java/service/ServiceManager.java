package service;

/**
 * The request for the phone's app info that an upgrade sends when the device asks for it. The code
 * gives it no fields or frame bytes, so the BLE manager cannot encode it.
 */
public final class ServiceManager {
}
