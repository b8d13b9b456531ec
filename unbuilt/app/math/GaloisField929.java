/*
 * Arithmetic in the prime field of 929 elements, using precomputed tables of powers of 3 and their
 * logarithms, with a shared instance and the constant polynomials zero and one.
 */
package app.math;

import app.util.GfPolynomial;

public final class GaloisField929 {
    public static final GaloisField929 INSTANCE = new GaloisField929();
    public final int[] expTable = new int[929];
    public final GfPolynomial one;
    public final int[] logTable = new int[929];
    public final GfPolynomial zero;

    public GaloisField929() {
        // Exponent and logarithm tables for the generator 3.
        int value = 1;
        for (int exponent = 0; exponent < 929; exponent++) {
            this.expTable[exponent] = value;
            value = (value * 3) % 929;
        }
        // Only 928 exponents are recorded, because 3^928 mod 929 is 1, which exponent 0 already
        // records.
        for (int exponent = 0; exponent < 928; exponent++) {
            this.logTable[this.expTable[exponent]] = exponent;
        }
        this.zero = new GfPolynomial(this, new int[]{0});
        this.one = new GfPolynomial(this, new int[]{1});
    }

    public final int add(int first, int second) {
        // Results stay in 0..928 when both inputs do; for example, 900 + 50 gives 21.
        return (first + second) % 929;
    }

    public final int inverse(int value) {
        if (value != 0) {
            // Uses a^-1 = 3^(928 - log a); for example, inverse(1) reads expTable[928], which is
            // 1.
            return this.expTable[928 - this.logTable[value]];
        }
        throw new ArithmeticException();
    }

    public final int multiply(int first, int second) {
        // Zero has no logarithm, so it is handled before the table lookup.
        if (first == 0 || second == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        return this.expTable[(logTable[second] + logTable[first]) % 928];
    }
}
