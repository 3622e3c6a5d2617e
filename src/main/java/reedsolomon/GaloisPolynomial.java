/*
 * Every operation builds its result through the constructor, so each stored array starts with a
 * non-zero coefficient unless the polynomial is zero; getDegree reads the array length and isZero
 * reads only index 0 because of that. Coefficient products go through the field's log and exp
 * tables, and results that need no change (adding zero, scaling by 1) return an existing instance
 * rather than a copy.
 */
package reedsolomon;

/**
 * A polynomial over a GaloisField, coefficients highest degree first; leading zeros are dropped.
 * Addition and subtraction are both XOR.
 */
public final class GaloisPolynomial {
    private final GaloisField field;
    private final int[] coefficients;

    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Strips leading zeros: {0, 0, 3, 5} becomes {3, 5}, and an all-zero array becomes {0}, so
        // the zero polynomial has degree 0. Otherwise the caller's array is stored as it is, not
        // copied.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** The coefficient of x^degree. */
    public int getCoefficient(int degree) {
        // Counts from the end of the array: for {3, 5}, getCoefficient(0) is 5 and
        // getCoefficient(1) is 3. A degree above getDegree() throws
        // ArrayIndexOutOfBoundsException.
        return coefficients[coefficients.length - 1 - degree];
    }

    public int evaluateAt(int a) {
        // At 0 only the constant term survives; at 1 every power is 1, so the value is the XOR of
        // all coefficients.
        if (a == 0) {
            return getCoefficient(0);
        }
        if (a == 1) {
            int sum = 0;
            for (int c : coefficients) {
                sum ^= c;
            }
            return sum;
        }
        // Horner's rule from the highest coefficient: for {3, 5} the result is 3 · a XOR 5.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] small = coefficients;
        int[] large = other.coefficients;
        if (small.length > large.length) {
            int[] temp = small;
            small = large;
            large = temp;
        }
        int[] sum = new int[large.length];
        // Lines up the low-degree ends: with lengths 3 and 1, diff is 2, so the first two
        // coefficients of the longer array are copied unchanged and only the last one is XORed.
        int diff = large.length - small.length;
        System.arraycopy(large, 0, sum, 0, diff);
        for (int i = diff; i < large.length; i++) {
            sum[i] = small[i - diff] ^ large[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] a = coefficients;
        int[] b = other.coefficients;
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // Coefficient i + j collects the XOR of every a[i] · b[j] pair, so the product has
                // length a.length + b.length − 1.
                product[i + j] ^= field.multiply(a[i], b[j]);
            }
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial scale(int scalar) {
        if (scalar == 0) {
            return field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        // The extra degree slots stay 0 at the low end, which shifts every term up: {3, 5} times c
        // · x^2 gives {3c, 5c, 0, 0}.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Zero terms are skipped and the degree-0 term gets no x: {3, 0, 5} prints as "3x^2 + 5".
        for (int degree = getDegree(); degree >= 0; degree--) {
            int c = getCoefficient(degree);
            if (c != 0) {
                if (result.length() > 0) {
                    result.append(" + ");
                }
                result.append(c);
                if (degree > 0) {
                    result.append("x^").append(degree);
                }
            }
        }
        return result.length() == 0 ? "0" : result.toString();
    }
}
