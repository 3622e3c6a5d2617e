package reedsolomon;

/**
 * The finite field GF(size) with size a power of two, built from a primitive polynomial: expTable
 * holds the powers of the generator α and logTable their exponents, so products and inverses are
 * table look-ups. generatorBase is the exponent of the first root of the code's generator.
 */
public final class GaloisField {
    public final int[] expTable;
    public final int[] logTable;
    public final int generatorBase;
    private final int size;
    private final GaloisPolynomial zero;
    private final GaloisPolynomial one;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    public int getSize() {
        return size;
    }

    public GaloisPolynomial getZero() {
        return zero;
    }

    public GaloisPolynomial getOne() {
        return one;
    }

    /** coefficient · x^degree. */
    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }
}
