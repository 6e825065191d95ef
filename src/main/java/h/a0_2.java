/*
 * Declares eleven abstract methods. They take o_2, q, g0_2 and z_2 values and a Context, and a
 * Parcelable can be returned by k and passed to f.
 */
package h;

import android.content.Context;
import android.os.Parcelable;

public interface a0_2 {
    void c(o_2 menu, boolean flag);

    boolean n(g0_2 target);

    int a();

    void i(Context context, o_2 menu);

    boolean j();

    boolean l(q item);

    void d(z_2 handler);

    void f(Parcelable state);

    Parcelable k();

    void h(boolean flag);

    boolean m(q item);
}
