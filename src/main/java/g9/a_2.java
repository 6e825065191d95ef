/*
 * Returns the calling thread's ThreadLocalRandom from a, after passing it to f_2.i with the text
 * "current()".
 */
package g9;

import app.reflect.f_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class a_2 extends f9.a_2 {
    @Override
    public final Random a() {
        ThreadLocalRandom tlr = ThreadLocalRandom.current();
        f_2.i(tlr, "current()");
        return tlr;
    }
}
