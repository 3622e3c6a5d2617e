/*
 * One shared instance is built at class load; multiply and inverse turn the work into table
 * lookups, adding or negating logarithms modulo 928.
 */
package math.field;

import app.wrapper.DispatchHolder;

/**
 * Arithmetic in the prime field GF(929), backed by exponent and logarithm tables.
 */
public final class GaloisField929 {

	public static final GaloisField929 instance;

	public final int[] expTable;

	public final int[] logTable;

	public final DispatchHolder zero;

	public final DispatchHolder one;

	static {
		instance = new GaloisField929();
	}

	public GaloisField929() {
		expTable = new int[929];
		logTable = new int[929];
		{
			int x = 1;

			{
				// Successive powers of the generator 3
				for (int i = 0; i < 929; i++) {
					expTable[i] = x;
					x = x * 3 % 929;
				}
			}
			{
				// Stops at 927 because 3^928 is 1 again, which would overwrite logTable[1] = 0
				// with 928.
				for (int i = 0; i < 929 - 1; i++) {
					logTable[expTable[i]] = i;
				}
			}
		}
		zero = new DispatchHolder(this, new int[] { 0 });
		one = new DispatchHolder(this, new int[] { 1 });
	}

	public final int add(final int x, final int y) {
		return (x + y) % 929;
	}

	public final int inverse(final int x) {
		if (x == 0) {
			throw new ArithmeticException();
		}
		// 3^(928 - log x) is the inverse: x = 3 has log 1 and gives 310, since 3 * 310 = 930 ≡ 1.
		return expTable[929 - 1 - logTable[x]];
	}

	public final int multiply(final int x, final int y) {
		if (x == 0 || y == 0) {
			return 0;
		}
		final int[] lookup = logTable;
		// Example: 3 * 3 adds the logs 1 + 1 and reads expTable[2] = 9.
		return expTable[(lookup[x] + lookup[y]) % (929 - 1)];
	}

}
