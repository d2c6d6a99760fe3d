package r;

import androidx.collection.SimpleArrayMap;

/**
 * androidx SimpleArrayMap under the name app.savedstate.ExtendableSavedState uses: f is the size,
 * h(i) the key and k(i) the value at an index.
 */
public class h_2<K, V> extends SimpleArrayMap<K, V> {
    public int f;

    public h_2(int capacity) {
        super(capacity);
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        f = size();
        return old;
    }

    public K h(int index) {
        return keyAt(index);
    }

    public V k(int index) {
        return valueAt(index);
    }
}
