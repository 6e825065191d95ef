/*
 * Abstract base that keeps a Context in a and builds a map in b the first time m wraps a d0.b_2,
 * reusing the cached v_2 wrapper for that item afterwards. It also provides two static helpers,
 * one for set equality and one for trimming a map's keys, and leaves element access to abstract
 * index methods that o uses to copy values out.
 */
package h;

import android.content.Context;
import android.view.MenuItem;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import n.i_2;
import n.j_2;

public abstract class d_2 {

    public Object a;

    public i_2 c;
    public Object b;

    public d_2(Context context) {
        this.a = context;
    }
    /**
     * Same reference gives true, and a non-Set gives false. Otherwise the sets must have equal
     * sizes and set must contain all of other, so {1,2} against {2,1} is true and {1} against
     * {1,2} is false. A NullPointerException or ClassCastException from containsAll counts as
     * false.
     */
    public static boolean l(Set set, Object other) {
        if (set == other) {
            return true;
        } else {
            boolean result;
            if (other instanceof Set) {
                Set otherSet = (Set)other;

                try {
                    result = set.size() == otherSet.size() && set.containsAll(otherSet);
                } catch (NullPointerException e) {
                    result = false;
                } catch (ClassCastException e) {
                    result = false;
                }

                return result;
            } else {
                return false;
            }
        }
    }

    /**
     * Removes, through the key-set iterator, every map key absent from keys, and reports whether
     * the size changed. Keys {a,b,c} with keys [a] leave {a}, and the size goes from 3 to 1, so
     * the result is true.
     */
    public static boolean n(Map map, Collection keys) {
        int size = map.size();
        Iterator iterator = map.keySet().iterator();

        while(iterator.hasNext()) {
            if (!keys.contains(iterator.next())) {
                iterator.remove();
            }
        }

        return size != map.size();
    }

    public abstract void c();

    public abstract Object d(int index, int which);

    public abstract n.b_2 e();

    public abstract int f();

    public abstract int g(Object key);

    public abstract int h(Object value);

    public abstract void i(Object key, Object value);

    public abstract void j(int index);

    public abstract Object k(int index, Object value);

    /**
     * Only d0.b_2 items are wrapped. The map in b is created on first use and maps each item to
     * one v_2 wrapper built with a cast to Context, so repeated calls return the same object.
     * Other items are returned unchanged.
     */
    public final MenuItem m(MenuItem item) {
        if (item instanceof d0.b_2) {
            d0.b_2 supportItem = (d0.b_2)item;
            if (this.b == null) {
                this.b = new j_2();
            }

           MenuItem wrapped = (MenuItem)((j_2) this.b).getOrDefault(supportItem, null);
            if (wrapped == null) {
                wrapped = new v_2((Context) this.a, supportItem);
                ((j_2) this.b).put(supportItem, wrapped);
            }

            return wrapped;
        } else {
            return item;
        }
    }

    public final Object[] o(int which, Object[] array) {
        int size = this.f();
        // Follows the Collection.toArray contract. With f() = 2, an array of length 1 is replaced
        // by a new array of length 2 with the same component type, while an array of length 5 is
        // reused.
        Object[] result = array.length < size ? (Object[]) Array.newInstance(array.getClass().getComponentType(), size) : array;

        for(int index = 0; index < size; ++index) {
            Object value = this.d(index, which);
            result[index] = value;
        }

        // When the array is larger, the slot just after the copied values is set to null. With
        // size 2 and length 5, result[2] becomes null and slots 3 and 4 are left as they were.
        if (result.length > size) {
            result[size] = null;
        }

        return result;
    }
}
