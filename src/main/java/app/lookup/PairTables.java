/*
 * Builds a fixed series of small integer-to-integer tables from kotlin Pair literals when the
 * class is initialized, and runs each one through invertEntries. invertEntries walks the entries
 * and puts every value as a key mapped back to its original key in a fresh LinkedHashMap. Most
 * tables map each number to itself, so their inverse holds the same pairs. The rest, such as 0 to
 * 58 or 1 to 26, are not identities. Only two tables are kept, in extendedIdentityTable and
 * identityTable, and both are also inverted after they are assigned.
 */
package app.lookup;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.m_2;
import kotlin.collections.s_2;

/**
 * Holds only static members, and all the work happens in the static initializer below. Each table
 * is built and then passed to invertEntries, so an exception from any of those calls surfaces as
 * ExceptionInInitializerError when the class is first used.
 */
public abstract class PairTables
{
    /**
     * Twenty public constants set to null at their declaration; being static final, they hold null
     * for the life of the class.
     */
    public static final Object nullSlotA = null;
    public static final Object nullSlotB = null;
    public static final Object nullSlotC = null;
    public static final Object nullSlotD = null;
    public static final Object nullSlotE = null;
    public static final Object nullSlotF = null;
    public static final Object nullSlotG = null;
    public static final Object nullSlotH = null;
    public static final Object nullSlotI = null;
    public static final Object nullSlotJ = null;
    public static final Object nullSlotK = null;
    public static final Object nullSlotL = null;
    public static final Object nullSlotM = null;
    public static final Object nullSlotN = null;
    public static final Object nullSlotO = null;
    public static final Object nullSlotQ = null;
    public static final Object nullSlotR = null;
    public static final Object nullSlotT = null;
    public static final Object nullSlotU = null;
    public static final Object nullSlotV = null;
    /**
     * Assigned once in the static block to the table mapping 1 through 7 to themselves. Because
     * the declared type is Object, any reader must cast it to Map to look entries up, just as the
     * static block does before inverting it.
     */
    public static final Object extendedIdentityTable;
    /**
     * Assigned exactly once, in the static block, to the 1..3 table whose values equal its keys.
     * It must be assigned before the final invertEntries call reads it.
     */
    public static final Object identityTable;

    // Builds the inverse (value to key) of the given map; the result is not kept.
    public static final void invertEntries(Map source) {
        // The entry set is read twice, once to size the result and once for the loop, so both
        // passes see the same source contents.
        Iterable<Map.Entry> entries = source.entrySet();

        // The starting capacity comes from the entry set through s_2.c and m_2.h, and the next
        // line lifts anything below 16 to 16. A result of 4 still gives a LinkedHashMap of
        // capacity 16, while 40 is used as is.
        int capacity = s_2.c(m_2.h(entries));
        final Map result =
                new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

        // Entries are visited in the source's own iteration order, and the LinkedHashMap keeps the
        // inverse in that same insertion order.
        for (Map.Entry entry : entries)
        {
            // Keys and values must be non-null Number instances. A null fails with
            // NullPointerException on intValue, and any other type fails with ClassCastException.
            // intValue also narrows, so a Long or Double is truncated to an int before use.
            int key = ((Number) entry.getKey()).intValue();
            Integer value = ((Number) entry.getValue()).intValue();
            Integer boxedKey = key;
            // The swap happens here: the Pair holds the old value first and the old key second, so
            // put stores value to key. A source entry 2 to 3 becomes 3 to 2. If two entries share
            // a value, the later one overwrites the earlier key.
            Pair pair = new Pair(value, boxedKey);
            result.put(pair.getFirst(), pair.getSecond());
        }
    }

    /**
     * The blocks run top to bottom on first use of the class. If any call throws, the remaining
     * tables are never built and the fields stay unassigned, and later uses of the class get
     * NoClassDefFoundError.
     */
    static
    {
        {
            // Identity table over 1 through 6 with 5 written first; since every value equals its
            // key, the inverse holds the same six pairs.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(5,5)
                , new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(6,6)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // Keys run from 0 to 83 with gaps. Values 1 to 57 rise with the keys, while 58, 59, 60
            // and 61 sit out of sequence on keys 0, 69, 25 and 54. Inverting turns 0 to 58 into 58
            // to 0, and 2 to 1 into 1 to 2.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(0,58)
                , new Pair<Integer, Integer>(2,1)
                , new Pair<Integer, Integer>(4,2)
                , new Pair<Integer, Integer>(5,3)
                , new Pair<Integer, Integer>(8,4)
                , new Pair<Integer, Integer>(9,5)
                , new Pair<Integer, Integer>(10,6)
                , new Pair<Integer, Integer>(11,7)
                , new Pair<Integer, Integer>(13,8)
                , new Pair<Integer, Integer>(14,9)
                , new Pair<Integer, Integer>(16,10)
                , new Pair<Integer, Integer>(25,60)
                , new Pair<Integer, Integer>(26,11)
                , new Pair<Integer, Integer>(27,12)
                , new Pair<Integer, Integer>(28,13)
                , new Pair<Integer, Integer>(29,14)
                , new Pair<Integer, Integer>(31,15)
                , new Pair<Integer, Integer>(32,16)
                , new Pair<Integer, Integer>(33,17)
                , new Pair<Integer, Integer>(34,18)
                , new Pair<Integer, Integer>(35,19)
                , new Pair<Integer, Integer>(36,20)
                , new Pair<Integer, Integer>(37,21)
                , new Pair<Integer, Integer>(38,22)
                , new Pair<Integer, Integer>(39,23)
                , new Pair<Integer, Integer>(44,24)
                , new Pair<Integer, Integer>(46,25)
                , new Pair<Integer, Integer>(47,26)
                , new Pair<Integer, Integer>(48,27)
                , new Pair<Integer, Integer>(50,28)
                , new Pair<Integer, Integer>(51,29)
                , new Pair<Integer, Integer>(52,30)
                , new Pair<Integer, Integer>(53,31)
                , new Pair<Integer, Integer>(54,61)
                , new Pair<Integer, Integer>(55,32)
                , new Pair<Integer, Integer>(56,33)
                , new Pair<Integer, Integer>(57,34)
                , new Pair<Integer, Integer>(58,35)
                , new Pair<Integer, Integer>(59,36)
                , new Pair<Integer, Integer>(60,37)
                , new Pair<Integer, Integer>(61,38)
                , new Pair<Integer, Integer>(62,39)
                , new Pair<Integer, Integer>(63,40)
                , new Pair<Integer, Integer>(64,41)
                , new Pair<Integer, Integer>(65,42)
                , new Pair<Integer, Integer>(66,43)
                , new Pair<Integer, Integer>(68,44)
                , new Pair<Integer, Integer>(69,59)
                , new Pair<Integer, Integer>(70,45)
                , new Pair<Integer, Integer>(71,46)
                , new Pair<Integer, Integer>(72,47)
                , new Pair<Integer, Integer>(73,48)
                , new Pair<Integer, Integer>(74,49)
                , new Pair<Integer, Integer>(75,50)
                , new Pair<Integer, Integer>(76,51)
                , new Pair<Integer, Integer>(78,52)
                , new Pair<Integer, Integer>(79,53)
                , new Pair<Integer, Integer>(80,54)
                , new Pair<Integer, Integer>(81,55)
                , new Pair<Integer, Integer>(82,56)
                , new Pair<Integer, Integer>(83,57)
            };

            // Each value from 1 to 61 appears once among the 61 entries, so the inverse keeps all
            // 61 of them.
            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // Identity over 1 through 10, the second largest of the plain identity tables.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
                , new Pair<Integer, Integer>(6,6)
                , new Pair<Integer, Integer>(7,7)
                , new Pair<Integer, Integer>(8,8)
                , new Pair<Integer, Integer>(9,9)
                , new Pair<Integer, Integer>(10,10)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // Same identity shape as its neighbours, but key 0 is written last rather than first.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(0,0)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // The smallest table, two identity pairs.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
                , new Pair<Integer, Integer>(6,6)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // Identity over 0 through 5, with 0 written first this time.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(0,0)
                , new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
            };

            invertEntries(s_2.e(entries));
        }

        {
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
                , new Pair<Integer, Integer>(6,6)
                , new Pair<Integer, Integer>(7,7)
            };

            // The table is stored before it is inverted, so the field holds the source map, not
            // the inverse. The cast on the next line only changes the static type back to Map.
            extendedIdentityTable = s_2.e(entries);
            invertEntries((Map) extendedIdentityTable);
        }

        {
            // Keys and values both cover 1 through 67, each exactly once, so the inverse is again
            // a one-to-one table on 1 through 67. For example, 4 to 1 becomes 1 to 4, 6 to 2
            // becomes 2 to 6, and 61 to 61 stays the same.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,26)
                , new Pair<Integer, Integer>(2,27)
                , new Pair<Integer, Integer>(3,28)
                , new Pair<Integer, Integer>(4,1)
                , new Pair<Integer, Integer>(5,29)
                , new Pair<Integer, Integer>(6,2)
                , new Pair<Integer, Integer>(7,3)
                , new Pair<Integer, Integer>(8,4)
                , new Pair<Integer, Integer>(9,30)
                , new Pair<Integer, Integer>(10,31)
                , new Pair<Integer, Integer>(11,32)
                , new Pair<Integer, Integer>(12,33)
                , new Pair<Integer, Integer>(13,5)
                , new Pair<Integer, Integer>(14,6)
                , new Pair<Integer, Integer>(15,7)
                , new Pair<Integer, Integer>(16,8)
                , new Pair<Integer, Integer>(17,34)
                , new Pair<Integer, Integer>(18,9)
                , new Pair<Integer, Integer>(19,10)
                , new Pair<Integer, Integer>(20,11)
                , new Pair<Integer, Integer>(21,12)
                , new Pair<Integer, Integer>(22,13)
                , new Pair<Integer, Integer>(23,35)
                , new Pair<Integer, Integer>(24,62)
                , new Pair<Integer, Integer>(25,36)
                , new Pair<Integer, Integer>(26,37)
                , new Pair<Integer, Integer>(27,38)
                , new Pair<Integer, Integer>(28,39)
                , new Pair<Integer, Integer>(29,40)
                , new Pair<Integer, Integer>(30,41)
                , new Pair<Integer, Integer>(31,42)
                , new Pair<Integer, Integer>(32,43)
                , new Pair<Integer, Integer>(33,44)
                , new Pair<Integer, Integer>(34,45)
                , new Pair<Integer, Integer>(35,46)
                , new Pair<Integer, Integer>(36,47)
                , new Pair<Integer, Integer>(37,48)
                , new Pair<Integer, Integer>(38,64)
                , new Pair<Integer, Integer>(39,67)
                , new Pair<Integer, Integer>(40,14)
                , new Pair<Integer, Integer>(41,49)
                , new Pair<Integer, Integer>(42,50)
                , new Pair<Integer, Integer>(43,51)
                , new Pair<Integer, Integer>(44,66)
                , new Pair<Integer, Integer>(45,15)
                , new Pair<Integer, Integer>(46,16)
                , new Pair<Integer, Integer>(47,17)
                , new Pair<Integer, Integer>(48,52)
                , new Pair<Integer, Integer>(49,53)
                , new Pair<Integer, Integer>(50,54)
                , new Pair<Integer, Integer>(51,55)
                , new Pair<Integer, Integer>(52,18)
                , new Pair<Integer, Integer>(53,19)
                , new Pair<Integer, Integer>(54,20)
                , new Pair<Integer, Integer>(55,57)
                , new Pair<Integer, Integer>(56,58)
                , new Pair<Integer, Integer>(57,59)
                , new Pair<Integer, Integer>(58,56)
                , new Pair<Integer, Integer>(59,60)
                , new Pair<Integer, Integer>(60,21)
                , new Pair<Integer, Integer>(61,61)
                , new Pair<Integer, Integer>(62,22)
                , new Pair<Integer, Integer>(63,23)
                , new Pair<Integer, Integer>(64,24)
                , new Pair<Integer, Integer>(65,63)
                , new Pair<Integer, Integer>(66,25)
                , new Pair<Integer, Integer>(67,65)
            };

            invertEntries(s_2.e(entries));
        }

        {
            // Keys 1 to 5 map to 3, 1, 5, 4 and 6. Inverting gives 3 to 2, 1 to 1, 5 to 4, 4 to 3
            // and 6 to 5, so 6 becomes a key and 2 does not.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(2,3)
                , new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(4,5)
                , new Pair<Integer, Integer>(3,4)
                , new Pair<Integer, Integer>(5,6)
            };

            invertEntries(s_2.e(entries));
        }

        // Built with a direct varargs call instead of an array. Unlike the tables before it, it is
        // not inverted here but at the very end of the block, after the shuffled table.
        identityTable = s_2.e(
            new Pair<Integer, Integer>(1,1)
            , new Pair<Integer, Integer>(2,2)
            , new Pair<Integer, Integer>(3,3)
        );

        {
            // Identity over 1 through 14, the largest of the plain identity tables.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(1,1),
                new Pair<Integer, Integer>(2,2),
                new Pair<Integer, Integer>(3,3),
                new Pair<Integer, Integer>(4,4),
                new Pair<Integer, Integer>(5,5),
                new Pair<Integer, Integer>(6,6),
                new Pair<Integer, Integer>(7,7),
                new Pair<Integer, Integer>(8,8),
                new Pair<Integer, Integer>(9,9),
                new Pair<Integer, Integer>(10,10),
                new Pair<Integer, Integer>(11,11),
                new Pair<Integer, Integer>(12,12),
                new Pair<Integer, Integer>(13,13),
                new Pair<Integer, Integer>(14,14)
            };

            invertEntries(s_2.e(entries));
        }

        // Declared outside the following braces so the table outlives its block. As a final local
        // it must be definitely assigned before its use after the 0 through 8 table, which the
        // compiler checks.
        final Map shuffledIdentityTable;
        {
            // Maps 1 through 12 to themselves but lists them out of numeric order, starting 2, 7,
            // 6. Its inverse holds the same twelve pairs.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(2,2),
                new Pair<Integer, Integer>(7,7),
                new Pair<Integer, Integer>(6,6),
                new Pair<Integer, Integer>(9,9),
                new Pair<Integer, Integer>(10,10),
                new Pair<Integer, Integer>(11,11),
                new Pair<Integer, Integer>(3,3),
                new Pair<Integer, Integer>(8,8),
                new Pair<Integer, Integer>(4,4),
                new Pair<Integer, Integer>(1,1),
                new Pair<Integer, Integer>(12,12),
                new Pair<Integer, Integer>(5,5)
            };

            // Only stored here; inverting is deferred until after the next table.
            shuffledIdentityTable = s_2.e(entries);
        }

        {
            // Identity over 0 through 8, inverted before the stored shuffled table.
            final Pair[] entries = new Pair[] {
                new Pair<Integer, Integer>(0,0)
                , new Pair<Integer, Integer>(1,1)
                , new Pair<Integer, Integer>(2,2)
                , new Pair<Integer, Integer>(3,3)
                , new Pair<Integer, Integer>(4,4)
                , new Pair<Integer, Integer>(5,5)
                , new Pair<Integer, Integer>(6,6)
                , new Pair<Integer, Integer>(7,7)
                , new Pair<Integer, Integer>(8,8)
            };

            invertEntries(s_2.e(entries));
        }

        // The inverse's insertion order follows the order in which the source map iterates, which
        // this method takes as given and does not sort.
        invertEntries(shuffledIdentityTable);
        // Last step of initialization. It needs the cast because the field is typed Object, and it
        // reads the source table assigned earlier, not an inverse.
        invertEntries((Map) identityTable);
    }
}
