/*
 * Provides a shared lookup table of uppercase hexadecimal digit characters.
 */
package app.codec;

public abstract class HexDigits {

    /**
     * Index by a value from 0 to 15, so index 10 yields 'A'.
     */
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

}
