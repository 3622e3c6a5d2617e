/*
 * Holds a fixed table of 48 versions, each with a version number, two size values, two block sizes
 * and a wrapper of block entries. The constructor derives totalCodewords once by summing over
 * every block entry, and every field is final, so an instance never changes after it is built.
 * Callers read entries from the static VERSIONS array, where index i holds version i + 1, and
 * toString prints just that number.
 */
package app.qr;

import app.common.ObjectWrapper;
import app.gl.GlLocation;

public final class QrVersion {
    public final int version;
    public final int dimension;
    public final int bitsPerRow;
    public final int ecBlockSize;
    public final int totalCodewords;
    public final int dataBlockSize;
    /**
     * Its number is added to each entry's top while the total is summed, and its value must be a
     * GlLocation array, or the cast in the constructor throws ClassCastException.
     */
    public final ObjectWrapper ecBlocks;

    /**
     * Arguments three to five land in bitsPerRow, ecBlockSize and dataBlockSize in that order, and
     * the constructor does no range checks.
     */
    public QrVersion(int versionNumber, int dimension, int b3, int b4, int b5,
            ObjectWrapper blocks) {
        this.version = versionNumber;
        this.dimension = dimension;
        this.bitsPerRow = b3;
        this.ecBlockSize = b4;
        this.dataBlockSize = b5;
        this.ecBlocks = blocks;
        int total = 0;
        GlLocation[] colProviders = (GlLocation[]) ecBlocks.value;
        int n = colProviders.length;
        // Each entry adds right times (top + number), so with number 62 an entry with right 2 and
        // top 155 adds 2 * (155 + 62) = 434. An empty array leaves the total at 0.
        for (int i = 0; i < n; i++) {
            GlLocation colProvider = colProviders[i];
            total += colProvider.right * (colProvider.top
                    + ecBlocks.number);
        }
        // Computed once here, so later changes to the wrapper's fields do not change this value.
        this.totalCodewords = total;
    }

    @Override
    public final String toString() {
        // Prints only the version number, such as 24 for the entry at index 23.
        return String.valueOf(this.version);
    }

    public static final QrVersion[] VERSIONS;

    static {
        // The first 24 entries pass equal second and third arguments and equal fourth and fifth
        // arguments, while the last 24 pass differing ones.
        QrVersion[] v = new QrVersion[48];
        v[0] = new QrVersion(1, 10, 10, 8, 8, new ObjectWrapper(5, new GlLocation(1, 3, 4)));
        v[1] = new QrVersion(2, 12, 12, 10, 10, new ObjectWrapper(7, new GlLocation(1, 5, 4)));
        v[2] = new QrVersion(3, 14, 14, 12, 12, new ObjectWrapper(10, new GlLocation(1, 8, 4)));
        v[3] = new QrVersion(4, 16, 16, 14, 14, new ObjectWrapper(12, new GlLocation(1, 12, 4)));
        v[4] = new QrVersion(5, 18, 18, 16, 16, new ObjectWrapper(14, new GlLocation(1, 18, 4)));
        v[5] = new QrVersion(6, 20, 20, 18, 18, new ObjectWrapper(18, new GlLocation(1, 22, 4)));
        v[6] = new QrVersion(7, 22, 22, 20, 20, new ObjectWrapper(20, new GlLocation(1, 30, 4)));
        v[7] = new QrVersion(8, 24, 24, 22, 22, new ObjectWrapper(24, new GlLocation(1, 36, 4)));
        v[8] = new QrVersion(9, 26, 26, 24, 24, new ObjectWrapper(28, new GlLocation(1, 44, 4)));
        v[9] = new QrVersion(10, 32, 32, 14, 14, new ObjectWrapper(36, new GlLocation(1, 62, 4)));
        v[10] = new QrVersion(11, 36, 36, 16, 16, new ObjectWrapper(42, new GlLocation(1, 86, 4)));
        v[11] = new QrVersion(12, 40, 40, 18, 18, new ObjectWrapper(48, new GlLocation(1, 114, 4)));
        v[12] = new QrVersion(13, 44, 44, 20, 20, new ObjectWrapper(56, new GlLocation(1, 144, 4)));
        v[13] = new QrVersion(14, 48, 48, 22, 22, new ObjectWrapper(68, new GlLocation(1, 174, 4)));
        v[14] = new QrVersion(15, 52, 52, 24, 24, new ObjectWrapper(42, new GlLocation(2, 102, 4)));
        v[15] = new QrVersion(16, 64, 64, 14, 14, new ObjectWrapper(56, new GlLocation(2, 140, 4)));
        v[16] = new QrVersion(17, 72, 72, 16, 16, new ObjectWrapper(36, new GlLocation(4, 92, 4)));
        v[17] = new QrVersion(18, 80, 80, 18, 18, new ObjectWrapper(48, new GlLocation(4, 114, 4)));
        v[18] = new QrVersion(19, 88, 88, 20, 20, new ObjectWrapper(56, new GlLocation(4, 144, 4)));
        v[19] = new QrVersion(20, 96, 96, 22, 22, new ObjectWrapper(68, new GlLocation(4, 174, 4)));
        v[20] = new QrVersion(21, 104, 104, 24, 24, new ObjectWrapper(56, new GlLocation(6, 136, 4)));
        v[21] = new QrVersion(22, 120, 120, 18, 18, new ObjectWrapper(68, new GlLocation(6, 175, 4)));
        v[22] = new QrVersion(23, 132, 132, 20, 20, new ObjectWrapper(62, new GlLocation(8, 163, 4)));
        // Version 24 is the only entry with two block entries, so its wrapper is filled field by
        // field instead of through the two-argument constructor, and both entries share the same
        // number, 62.
        GlLocation[] blocks24 = {new GlLocation(8, 156, 4), new GlLocation(2, 155, 4)};
        ObjectWrapper wrapper24 = new ObjectWrapper();
        wrapper24.number = 62;
        wrapper24.value = blocks24;
        v[23] = new QrVersion(24, 144, 144, 22, 22, wrapper24);
        // From index 24 on, version numbers keep counting up from 25 while the size values restart
        // at small numbers, so the table is not ordered by size.
        v[24] = new QrVersion(25, 8, 18, 6, 16, new ObjectWrapper(7, new GlLocation(1, 5, 4)));
        v[25] = new QrVersion(26, 8, 32, 6, 14, new ObjectWrapper(11, new GlLocation(1, 10, 4)));
        v[26] = new QrVersion(27, 12, 26, 10, 24, new ObjectWrapper(14, new GlLocation(1, 16, 4)));
        v[27] = new QrVersion(28, 12, 36, 10, 16, new ObjectWrapper(18, new GlLocation(1, 22, 4)));
        v[28] = new QrVersion(29, 16, 36, 14, 16, new ObjectWrapper(24, new GlLocation(1, 32, 4)));
        v[29] = new QrVersion(30, 16, 48, 14, 22, new ObjectWrapper(28, new GlLocation(1, 49, 4)));
        v[30] = new QrVersion(31, 8, 48, 6, 22, new ObjectWrapper(15, new GlLocation(1, 18, 4)));
        v[31] = new QrVersion(32, 8, 64, 6, 14, new ObjectWrapper(18, new GlLocation(1, 24, 4)));
        v[32] = new QrVersion(33, 8, 80, 6, 18, new ObjectWrapper(22, new GlLocation(1, 32, 4)));
        v[33] = new QrVersion(34, 8, 96, 6, 22, new ObjectWrapper(28, new GlLocation(1, 38, 4)));
        v[34] = new QrVersion(35, 8, 120, 6, 18, new ObjectWrapper(32, new GlLocation(1, 49, 4)));
        v[35] = new QrVersion(36, 8, 144, 6, 22, new ObjectWrapper(36, new GlLocation(1, 63, 4)));
        v[36] = new QrVersion(37, 12, 64, 10, 14, new ObjectWrapper(27, new GlLocation(1, 43, 4)));
        v[37] = new QrVersion(38, 12, 88, 10, 20, new ObjectWrapper(36, new GlLocation(1, 64, 4)));
        v[38] = new QrVersion(39, 16, 64, 14, 14, new ObjectWrapper(36, new GlLocation(1, 62, 4)));
        v[39] = new QrVersion(40, 20, 36, 18, 16, new ObjectWrapper(28, new GlLocation(1, 44, 4)));
        v[40] = new QrVersion(41, 20, 44, 18, 20, new ObjectWrapper(34, new GlLocation(1, 56, 4)));
        v[41] = new QrVersion(42, 20, 64, 18, 14, new ObjectWrapper(42, new GlLocation(1, 84, 4)));
        v[42] = new QrVersion(43, 22, 48, 20, 22, new ObjectWrapper(38, new GlLocation(1, 72, 4)));
        v[43] = new QrVersion(44, 24, 48, 22, 22, new ObjectWrapper(41, new GlLocation(1, 80, 4)));
        v[44] = new QrVersion(45, 24, 64, 22, 14, new ObjectWrapper(46, new GlLocation(1, 108, 4)));
        v[45] = new QrVersion(46, 26, 40, 24, 18, new ObjectWrapper(38, new GlLocation(1, 70, 4)));
        v[46] = new QrVersion(47, 26, 48, 24, 22, new ObjectWrapper(42, new GlLocation(1, 90, 4)));
        v[47] = new QrVersion(48, 26, 64, 24, 14, new ObjectWrapper(50, new GlLocation(1, 118, 4)));
        // Published only after all 48 slots are set, so once the class is initialized no reader
        // sees an empty slot.
        VERSIONS = v;
    }
}
