/*
 * Collects items for an "AddUnique" operation in a HashSet, so duplicates collapse and order is
 * not kept.
 */
package com.parse;

import java.util.HashSet;

final class AddUniqueOperation extends CollectionOperation {
    public AddUniqueOperation() {
        super("AddUnique");
        this.items = new HashSet<>();
    }
}
