/*
 * Get callback that resolves the fetched user into an ACL held only weakly, so a pending fetch
 * does not keep the ACL alive.
 */
package com.parse;

import java.lang.ref.WeakReference;

final class WeakAclCallback extends GetCallback {
    private final WeakReference<ParseACL> aclRef;

    public WeakAclCallback(ParseACL acl) {
        this.aclRef = new WeakReference<>(acl);
    }

    @Override
    public final void done(ParseObject object, ParseException e) {
        try {
            ParseACL acl = this.aclRef.get();
            // A cleared reference means the ACL was collected, and nothing is resolved.
            if (acl != null) {
                acl.resolveUser((ParseUser) object);
            }
        } finally {
            // Runs even if resolveUser throws, so this listener is removed from the object after
            // each completion.
            object.unregisterSaveListener(this);
        }
    }
}
