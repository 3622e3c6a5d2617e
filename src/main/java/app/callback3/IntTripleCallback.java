/*
 * Single-method callback interface taking three int arguments.
 */
package app.callback3;

public interface IntTripleCallback {
    void accept3(int choiceIndex, int startIndex, int endIndex);
}
