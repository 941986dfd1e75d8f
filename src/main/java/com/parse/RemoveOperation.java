/*
 * Collects items for a "Remove" operation in a HashSet, so duplicates collapse.
 */
package com.parse;

import java.util.HashSet;

final class RemoveOperation extends CollectionOperation {
    public RemoveOperation() {
        super("Remove");
        this.items = new HashSet<>();
    }
}
