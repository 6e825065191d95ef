/*
 * Declares four methods: dismiss, a boolean b, an s1_2 getter g, and e.
 */
package h;

import androidx.appcompat.widget.s1_2;

public interface e0_2 {
    void dismiss();

    boolean b();

    s1_2 g();

    void e();
}
