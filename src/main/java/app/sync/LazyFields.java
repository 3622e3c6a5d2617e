/*
 * Holds one process-wide LazyFields, fetched through shared() from sharedLazy. Each instance also
 * owns twenty-four LazyValue fields. Each field is made by lazy.a_2.a from a HealthConnectDeletion
 * that is bound to this instance and given one index from 0 to 23.
 */
package app.sync;

import app.ring.ui.ServiceObjectProvider;
import kotlin.LazyThreadSafetyMode;
import lazy.LazyValue;

public final class LazyFields {
    /**
     * LazyThreadSafetyMode.NONE is Kotlin's mode without synchronization, so nothing here guards
     * concurrent first access to the shared instance.
     */
    public static final Object sharedLazy = lazy.a_2.b(LazyThreadSafetyMode.NONE, new ServiceObjectProvider(3));
    /**
     * Each field's name spells the index passed to HealthConnectDeletion. Declaration order is not
     * index order, so pick a field by its name, not its position.
     */
    public final LazyValue valueTen = lazy.a_2.a(new HealthConnectDeletion(this, 10));
    public final LazyValue valueTwo = lazy.a_2.a(new HealthConnectDeletion(this, 2));
    public final LazyValue valueSeven = lazy.a_2.a(new HealthConnectDeletion(this, 7));
    public final LazyValue valueEight = lazy.a_2.a(new HealthConnectDeletion(this, 8));
    public final LazyValue valueNine = lazy.a_2.a(new HealthConnectDeletion(this, 9));
    public final LazyValue valueEleven = lazy.a_2.a(new HealthConnectDeletion(this, 11));
    public final LazyValue valueTwelve = lazy.a_2.a(new HealthConnectDeletion(this, 12));
    public final LazyValue valueThirteen = lazy.a_2.a(new HealthConnectDeletion(this, 13));
    public final LazyValue valueFourteen = lazy.a_2.a(new HealthConnectDeletion(this, 14));
    public final LazyValue valueFifteen = lazy.a_2.a(new HealthConnectDeletion(this, 15));
    public final LazyValue valueSixteen = lazy.a_2.a(new HealthConnectDeletion(this, 16));
    public final LazyValue valueSeventeen = lazy.a_2.a(new HealthConnectDeletion(this, 17));
    public final LazyValue valueEighteen = lazy.a_2.a(new HealthConnectDeletion(this, 18));
    public final LazyValue valueNineteen = lazy.a_2.a(new HealthConnectDeletion(this, 19));
    public final LazyValue valueTwenty = lazy.a_2.a(new HealthConnectDeletion(this, 20));
    public final LazyValue valueTwentyOne = lazy.a_2.a(new HealthConnectDeletion(this, 21));
    public final LazyValue valueTwentyTwo = lazy.a_2.a(new HealthConnectDeletion(this, 22));
    public final LazyValue valueTwentyThree = lazy.a_2.a(new HealthConnectDeletion(this, 23));
    public final LazyValue valueZero = lazy.a_2.a(new HealthConnectDeletion(this, 0));
    public final LazyValue valueOne = lazy.a_2.a(new HealthConnectDeletion(this, 1));
    public final LazyValue valueThree = lazy.a_2.a(new HealthConnectDeletion(this, 3));
    public final LazyValue valueFour = lazy.a_2.a(new HealthConnectDeletion(this, 4));
    public final LazyValue valueFive = lazy.a_2.a(new HealthConnectDeletion(this, 5));
    public final LazyValue valueSix = lazy.a_2.a(new HealthConnectDeletion(this, 6));

    /** The shared instance, built by sharedLazy on first use. */
    public static LazyFields shared() {
        // Both casts assume sharedLazy is a LazyValue whose value is a LazyFields; anything else
        // throws ClassCastException.
        return (LazyFields) ((LazyValue) sharedLazy).getValue();
    }
}
