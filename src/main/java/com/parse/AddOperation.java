/*
 * Collects items for an "Add" operation in a LinkedList, keeping insertion order and duplicates.
 */
package com.parse;

import java.util.LinkedList;

final class AddOperation extends CollectionOperation {
    public AddOperation() {
        super("Add");
        this.items = new LinkedList<>();
    }
}
