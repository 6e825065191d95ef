/*
 * Holds two stock items and a count as a value key: equals compares each slot, with null matching
 * only null, and hashCode uses the same three slots, so equal keys hash alike.
 */
package app.cache.keys;

import app.stock.StockCount;
import app.stock.StockItem;

public final class StockPairKey {

    public final StockItem first;
    public final StockItem second;
    public final StockCount count;

    public StockPairKey(StockItem first, StockItem second, StockCount count) {
        this.first = first;
        this.second = second;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StockPairKey)) {
            return false;
        }
        final StockPairKey other = (StockPairKey) obj;
        return (this.first == null ? other.first == null : this.first.equals(other.first)) &&
                ((this.second == null ? other.second == null : this.second.equals(other.second)) &&
                (this.count == null ? other.count == null : this.count.equals(other.count)));
    }

    @Override
    public final int hashCode() {

        // XOR ignores order, so first A with second B hashes the same as B with A; equals still
        // tells the two keys apart.
        int hash = 0;
        hash ^= (first == null ? 0 : first.hashCode());
        hash ^= (second == null ? 0 : second.hashCode());
        hash ^= (count == null ? 0 : count.hashCode());

        return hash;
    }

    @Override
    public final String toString() {
        return "[ " + first + " , " + second + " : " + (count == null ? "null" : count.quantity) + " ]";
    }
}
