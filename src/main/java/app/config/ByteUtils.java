/*
 * Converts numbers, bit lists, text and pixels to and from byte arrays, and computes two checksums
 * over a body. Plain readers and writers are big-endian; the LE ones put the least significant
 * byte first. Helpers build on each other: longToBytes and bitmapToRgb565 use intToBytes,
 * bytesToInt and readUnsigned slice a range and parse it as hex text, and toText is toHexString.
 * The only shared state is the hex-digit map, filled once by the static block.
 */
package app.config;

import android.graphics.Bitmap;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public abstract class ByteUtils {
    /**
     * Maps the upper-case digits '0'–'9' and 'A'–'F' to 0–15; lower-case letters have no entry.
     */
    public static final HashMap<Character, Byte> HEX_TO_BYTE_MAP = new HashMap();
    public static final char[] CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    static {
        for(int i = 0; i < CHARS.length; ++i) {
            HEX_TO_BYTE_MAP.put(CHARS[i], (byte)i);
        }

    }

    /**
     * Writes the low length bytes of number, most significant first: intToBytes(0x1234, 2) puts
     * 0x12 (i=1) in bytes[0] and 0x34 (i=0) in bytes[1].
     */
    public static byte[] intToBytes(int number, int length) {
        byte[] bytes = new byte[length];
        int offset = length - 1;
        for (int i = offset; i>=0; i--) {
            int value = number >> 8 * i & 255;
            bytes[offset - i] = (byte) value;
        }
        return bytes;
    }

    /** The low 4 bytes, most significant first, as the ring reads its times and lengths. */
    public static byte[] longToBytes(long number) {
        return intToBytes((int) number, 4);
    }

    /**
     * Low 4 bytes, least significant first: 0x01020304 gives [04, 03, 02, 01]; higher bits of the
     * long are dropped.
     */
    public static byte[] longToBytesLE(long number) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) ((number >> 24) & 0xFF);
        bytes[2] = (byte) ((number >> 16) & 0xFF);
        bytes[1] = (byte) ((number >> 8) & 0xFF);
        bytes[0] = (byte) ((number) & 0xFF);
        return bytes;
    }

    /**
     * Reads 4 or 8 binary digits; null or any other length gives 0, and a non-binary digit throws
     * NumberFormatException.
     */
    public static byte binaryStringToByte(String binaryString) {
        if (binaryString == null) return 0;
        if (binaryString.length() != 4 && binaryString.length() != 8) return 0;
        // With 8 digits a leading 1 means negative: "10000001" parses to 129, minus 256 gives
        // -127; 4 digits give 0 to 15.
        if (binaryString.length() == 8) {
            //签名位为0，表面是正数
            return (byte) (binaryString.charAt(0) == '0' ? (Integer.parseInt(binaryString, 2))
                    : Integer.parseInt(binaryString, 2) - 256);
        } else {
            return (byte) Integer.parseInt(binaryString, 2);
        }
    }

    /**
     * Bits least significant first, one 0 or 1 per slot: 5 gives [1,0,1,0,0,0,0,0]; the
     * sign-extending shift is harmless as only the low bit is taken.
     */
    public static byte[] byteToBits(byte value) {
        byte[] boolArr = new byte[Byte.SIZE];
        for (int i = 0; i < Byte.SIZE; i++) {
            boolArr[i] = (byte) (value & 01);
            value >>= 1;
        }
        return boolArr;
    }

    /**
     * 截取 start 到 end（含）区间的字节，按十六进制转成 int
     *
     * @param start index索引从0开始
     */
    public static int bytesToInt(int start, int end, byte[] bytes) {
        // end is inclusive, so bytesToInt(1, 2, b) copies b[1] and b[2]; a 4-byte slice starting
        // at 0x80 or more is out of int range for bytesToNumber and yields 0.
        int length = end - start + 1;
        byte[] b = new byte[length];
        System.arraycopy(bytes, start, b, 0, length);
        int n = bytesToNumber(b);
        return n;
    }

    public static String decodeUtf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] stringToBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Big-endian over unsigned bytes: [0x01, 0x02] gives 258. Only lengths 0, 1, 2, 4 and 8 are
     * read; any other throws, and empty gives 0.
     */
    public static long bytesToLong(byte[] bytes) throws Exception {
        switch(bytes.length) {
            case 0:
                return 0L;
            case 1:
                return (long)(bytes[0] & 255);
            case 2:
                return (long)((bytes[0] & 255) << 8 | bytes[1] & 255);
            case 4:
                return (long)((bytes[0] & 255L) << 24 | (bytes[1] & 255L) << 16 | (bytes[2] & 255L) << 8 | (long)(bytes[3] & 255));
            default:
                throw new Exception("not support");
            case 8:
                return (bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L;
        }
    }

    /**
     * Little-endian: [0x01, 0x02] gives 513. Only lengths 0, 1, 2 and 4 are read; any other
     * length, 8 included, throws.
     */
    public static long bytesToLongLE(byte[] bytes) throws Exception {
        switch(bytes.length) {
            case 0:
                return 0L;
            case 1:
                return (long)(bytes[0] & 255);
            case 2:
                return (long)((bytes[1] & 255) << 8 | bytes[0] & 255);
            case 4:
                return (long)((bytes[3] & 255L) << 24 | (bytes[2] & 255L) << 16 | (bytes[1] & 255L) << 8 | (long)(bytes[0] & 255));
            default:
                throw new Exception("not support");
        }
    }

    /**
     * Two bytes at pos, low byte first; b[pos + 1] carries the sign, so [0xFF, 0xFF] gives -1.
     */
    public static short readShortLE(int pos, byte[] b) {
        return (short)((b[pos] & 255) | (b[pos + 1] & 255) << 8);
    }

    public static int readIntLE(int pos, byte[] b) {
        return (b[pos] & 255) | (b[pos + 1] & 255) << 8 | (b[pos + 2] & 255) << 16 | (b[pos + 3] & 255) << 24;
    }

    /**
     * 数据转成一个以空格隔开的16进制string，如[1,2,3,4,1,0,0,0]=>01 02 03 04 01 00 00 00
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Each byte becomes two lower-case hex digits and a space, so the result ends with a
        // space; null and empty both give "".
        StringBuilder buf = new StringBuilder();
        if (bytes.length > 0) {
            String hex = "";
            for (int i = 0; i < bytes.length; i++) {
                hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
                buf.append(" ");
            }
            return buf.toString();
        } else {
            return "";
        }
    }

    /**
     * 转成一个16进制串[0,2]=>0002，空数组返回null
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        StringBuilder buf = new StringBuilder();
        if (bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            return buf.toString();
        } else {
            return null;
        }
    }

    /**
     * Joins the bytes as hex digits and parses a signed int: [0x01, 0x00] gives 256. Empty input
     * or a value above Integer.MAX_VALUE, such as [0x80, 0, 0, 0], fails the parse; the error goes
     * to l6_2.b and 0 is returned.
     */
    public static int bytesToNumber(byte[] source){
        try {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < source.length; i++) {
                String hex = Integer.toHexString(source[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            String hcode = buf.toString();
            return Integer.valueOf(hcode, 16);
        } catch (Throwable e) {
            l6_2.b(l6_2.d, new Object[]{"ByteConvertUtil", "数据转换异常 " + e});
        }
        return 0;
    }

    /**
     * Parsed unsigned, so [0x80, 0, 0, 0] gives Integer.MIN_VALUE, the int with the same 32 bits,
     * instead of failing; empty input or more than 32 bits still yield 0.
     */
    public static int bytesToUnsignedInt(byte[] source){
        try {
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < source.length; i++) {
                String hex = Integer.toHexString(source[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            String hcode = buf.toString();
            return Integer.parseUnsignedInt(hcode, 16);
        } catch (Throwable e) {
            l6_2.b(l6_2.d, new Object[]{"ByteConvertUtil", "数据转换异常 " + e});
        }
        return 0;
    }
    /**
     * 截取 start 到 end（含）区间的字节，按无符号十六进制转成 int
     */
    public static int readUnsigned(int start, int end, byte[] bytes) {
        byte[] b = new byte[end - start + 1];
        System.arraycopy(bytes, start, b, 0, b.length);
        return bytesToUnsignedInt(b);
    }

    /**
     * 从bitmap图片中获取565格式的像素数据，每像素2字节
     */
    public static byte[] bitmapToRgb565(Bitmap bitmap) {
        // 第一步，取得该图片的像素数组内容
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // 第二步，对得到像素进行处理，形成565字节对
        byte[] result = new byte[argb.length * 2];
        // Each pixel fills two bytes of result, high byte first via intToBytes; alpha is ignored.
        int i = 0;
        for (int color : argb) {
            // 取得565的每一位
            int red = ((color & 0x00ff0000) >> 16) >> 3;
            int green = ((color & 0x0000ff00) >> 8) >> 2;
            int blue = (color & 0x000000ff) >> 3;
            // 取得该像素的565值，蓝色在高5位，红色在低5位
            int rgb = (((blue << 6) + green) << 5) + red;
            byte[] temp = intToBytes(rgb, 2);
            result[i++] = temp[0];
            result[i++] = temp[1];
        }
        return result;
    }

    /**
     * 第几位是否为1
     * @param i 从0开始
     */
    public static boolean isBitSet(byte data, int i){
        // Bit 0 is the least significant: 0x05 has bits 0 and 2 set.
        int a = (data >> i) & 1;
        if(a==1){
            return true;
        }
        return false;
    }


    public static byte[] stringToUtf16LeBytes(String string) {
        byte[] bytes = new byte[0];
        if (string == null) {
            return bytes;
        }
        return string.getBytes(StandardCharsets.UTF_16LE);
    }

    public static byte[] stringToUtf8Bytes(String string) {
        byte[] bytes = new byte[0];
        if (string == null) {
            return bytes;
        }
        return string.getBytes(StandardCharsets.UTF_8);
    }


    public static byte xorChecksum(byte[] data) {
        // Needs at least one byte, as data[0] is read first; [0x01, 0x02, 0x04] gives 0x07.
        byte xorRes = data[0];
        for (int i = 1; i < data.length; i++) {
            xorRes = (byte) (xorRes^data[i]);
        }
        return xorRes;
    }

    /** A byte run as a lookup key (its hex form), as KeyCodeTable and the reply dispatch use it. */
    public static String toText(byte[] bytes) {
        return toHexString(bytes);
    }

    /** The body's CRC-16 (table AppConfig.crcTable, start 0) as four hex digits, high byte first. */
    public static String checksumHex(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // The & 0xFF undoes the sign extension of a negative b before the table lookup.
            crc = (crc >>> 8) ^ AppConfig.crcTable[(crc ^ b) & 0xFF];
        }
        return String.format("%04X", crc & 0xFFFF);
    }

    /**
     * 从末尾截短字符串，直到其UTF-8字节长度不超过byteLength
     */
    public static String truncateToByteLength(int byteLength, String str) {
        // Each pass drops (byte excess / 3 + 1) characters, then rechecks and recurses until the
        // UTF-8 length fits. Limit 5 on "abcdefg" (7 bytes): excess 2 drops 1 to "abcdef", still
        // 6, so a second pass gives "abcde". Limit 6 on three 3-byte characters: excess 3 drops 2,
        // leaving 3 bytes.
        int languageTags = 3;
        int bytes = stringToUtf8Bytes(str).length;
        if(bytes > byteLength){
            int tagsSpan = (bytes-byteLength)/languageTags+1;
            str=str.substring(0, str.length() - tagsSpan);
        }
        if (stringToUtf8Bytes(str).length > byteLength) {
            return truncateToByteLength(byteLength,  str);
        }
        return str;
    }

    public static byte bitsToByte(int[] bits){
        // Bit i weighs 2^i, least significant first: [1, 0, 1] gives 5; null or empty gives 0, and
        // only the low 8 bits of the sum are kept.
        if(bits==null || bits.length==0){
            return 0;
        }
        int data = 00000000;
        for (int i = 0; i < bits.length; i++) {
            int bit = bits[i];
            data += bit * Math.pow(2, i);
        }
        return (byte)(data & 0xff);
    }

    /** The bits as written, most significant first: "10000001" gives (byte) 0x81. */
    public static byte bitsToByte(String bits) {
        return (byte) (Integer.parseInt(bits, 2) & 0xff);
    }

    /** A weekday repeat list packed as bitsToByte(int[]) packs it, day i in bit i. */
    public static byte repeatToByte(int[] repeat) {
        return bitsToByte(repeat);
    }
}
