/*
 * Base for named operations that hold items in a collection chosen by each subclass constructor;
 * addItems appends into it and getItems hands it back.
 */
package com.parse;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

class CollectionOperation extends ParseOperation {
    protected Collection<Object> items;

    public CollectionOperation(String operationName) {
        super(operationName);
    }

    public final Collection<Object> getItems() {
        // A List comes back as is, while a set is copied into a new LinkedList.
        return this.items instanceof List ? this.items : new LinkedList<>(this.items);
    }

    public final void addItems(Collection<?> items) {
        this.items.addAll(items);
    }
}
