/*
 * Thin wrapper over an untyped ArrayList whose methods forward directly to it. Behaviour therefore
 * matches ArrayList, including exceptions for indices out of range.
 */
package listen5.tech.util;

import java.util.ArrayList;

public final class SimpleList {
    ArrayList items = new ArrayList();

    public final Object get(int i) {
        return this.items.get(i);
    }

    public final void clear() {
        this.items.clear();
    }

    /**
     * Shifts the following elements right, and an index equal to size appends.
     */
    public final void insert(int i, Object obj) {
        this.items.add(i, obj);
    }

    public final void add(Object obj) {
        this.items.add(obj);
    }

    public final int size() {
        return this.items.size();
    }

    public final int indexOf(Object obj) {
        return this.items.indexOf(obj);
    }

    public final void set(int i, Object obj) {
        this.items.set(i, obj);
    }
}
