/*
 * Abstract subclass of AppVersionInfo that declares no members of its own.
 */
package app.base;

public abstract class BaseEntry extends AppVersionInfo {
}
