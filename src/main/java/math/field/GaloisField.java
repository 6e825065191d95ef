/*
 * Does arithmetic modulo the prime 929 using power and log tables of 3, and shares one instance
 * with ready-made zero and one polynomials.
 */
package math.field;

import math.poly.Polynomial;

public final class GaloisField {

    public final int[] exp;

    public final int[] log;

    public static final GaloisField INSTANCE;

    public final Polynomial one;

    public final Polynomial zero;

    /**
     * Zero in either operand gives 0, since 0 has no log. Otherwise the logs add modulo 928. For
     * example, 3*9: 1+2 = 3, and exp[3] = 27.
     */
    public final int multiply(int a, int b) {
        int expSum;
        if (a != 0) {
            if (b != 0) {
                int[] log = this.log;
                expSum = (log[a] + log[b]) % 928;
                return this.exp[expSum];
            }
        }
        return 0;
    }

    public final int inverse(int a) {
        if (a != 0) {
            // Reads exp[928 - log a]. For a = 1 this is exp[928], which is why the table has 929
            // entries: 3^928 mod 929 is 1. Zero has no inverse and throws.
            return this.exp[929 - this.log[a] - 1];
        }
        throw new ArithmeticException();
    }

    public GaloisField() {
        int x = 0;
        int i = 1;
        this.exp = new int[929];
        this.log = new int[929];
        // exp[x] = 3^x mod 929; log is the inverse lookup table.
        while (x < 929) {
            this.exp[x] = i;
            i = i * 3 % 929;
            x += 1;
        }
        // Only k below 928 is stored, so exp[928] does not overwrite log[1] = 0.
        for (int k = 0; k < 928; k++) {
            this.log[this.exp[k]] = k;
        }

        this.zero = new Polynomial(this, new int[]{0});
        this.one = new Polynomial(this, new int[]{1});
    }

    static {
        INSTANCE = new GaloisField();
    }


}
