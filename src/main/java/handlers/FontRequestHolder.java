package handlers;

/**
 * A pending font request; receiver gets the typeface, or nothing when it is null.
 */
public final class FontRequestHolder {
    public Object receiver;
}
