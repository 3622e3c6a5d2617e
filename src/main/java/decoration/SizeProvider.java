/*
 * Supplies a size on demand, which DividerDecoration uses as divider thickness.
 */
package decoration;

public interface SizeProvider {
    int getSize();
}
