package app.sync;

import app.ring.ui.DefaultValueProvider;
import kotlin.LazyThreadSafetyMode;

/**
 * Holds one shared value and 24 per-instance values, each built from a HealthConnectDeletion that
 * receives this instance and a number matching the field name.
 */
public final class LazyFields {
    /**
     * LazyThreadSafetyMode.NONE requests no locking, so concurrent first access from several
     * threads is not guarded.
     */
    public static final Object sharedLazy = kotlin.a_2.b(LazyThreadSafetyMode.NONE, new DefaultValueProvider(3));
    /**
     * The numbers 0 to 23 are not in source order, so keep each name paired with its number when
     * editing. Fields initialize top to bottom while this is still partly built, so any field
     * below the one being created is still null at that moment.
     */
    public final rj.b valueTen = kotlin.a_2.a(new HealthConnectDeletion(this, 10));
    public final rj.b valueTwo = kotlin.a_2.a(new HealthConnectDeletion(this, 2));
    public final rj.b valueSeven = kotlin.a_2.a(new HealthConnectDeletion(this, 7));
    public final rj.b valueEight = kotlin.a_2.a(new HealthConnectDeletion(this, 8));
    public final rj.b valueNine = kotlin.a_2.a(new HealthConnectDeletion(this, 9));
    public final rj.b valueEleven = kotlin.a_2.a(new HealthConnectDeletion(this, 11));
    public final rj.b valueTwelve = kotlin.a_2.a(new HealthConnectDeletion(this, 12));
    public final rj.b valueThirteen = kotlin.a_2.a(new HealthConnectDeletion(this, 13));
    public final rj.b valueFourteen = kotlin.a_2.a(new HealthConnectDeletion(this, 14));
    public final rj.b valueFifteen = kotlin.a_2.a(new HealthConnectDeletion(this, 15));
    public final rj.b valueSixteen = kotlin.a_2.a(new HealthConnectDeletion(this, 16));
    public final rj.b valueSeventeen = kotlin.a_2.a(new HealthConnectDeletion(this, 17));
    public final rj.b valueEighteen = kotlin.a_2.a(new HealthConnectDeletion(this, 18));
    public final rj.b valueNineteen = kotlin.a_2.a(new HealthConnectDeletion(this, 19));
    public final rj.b valueTwenty = kotlin.a_2.a(new HealthConnectDeletion(this, 20));
    public final rj.b valueTwentyOne = kotlin.a_2.a(new HealthConnectDeletion(this, 21));
    public final rj.b valueTwentyTwo = kotlin.a_2.a(new HealthConnectDeletion(this, 22));
    public final rj.b valueTwentyThree = kotlin.a_2.a(new HealthConnectDeletion(this, 23));
    public final rj.b valueZero = kotlin.a_2.a(new HealthConnectDeletion(this, 0));
    public final rj.b valueOne = kotlin.a_2.a(new HealthConnectDeletion(this, 1));
    public final rj.b valueThree = kotlin.a_2.a(new HealthConnectDeletion(this, 3));
    public final rj.b valueFour = kotlin.a_2.a(new HealthConnectDeletion(this, 4));
    public final rj.b valueFive = kotlin.a_2.a(new HealthConnectDeletion(this, 5));
    public final rj.b valueSix = kotlin.a_2.a(new HealthConnectDeletion(this, 6));
}
