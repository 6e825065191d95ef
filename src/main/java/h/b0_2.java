/*
 * Declares two methods: one returns a q and the other accepts one.
 */
package h;

public interface b0_2 {
    q getItemData();

    void d(q item);
}
