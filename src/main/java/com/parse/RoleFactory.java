/*
 * Builds new ParseRole objects and reports ParseRole as its class for the ParseObjectFactory
 * contract.
 */
package com.parse;

final class RoleFactory implements ParseObjectFactory {

    @Override
    public final ParseObject createObject() {
        return new ParseRole();
    }

    @Override
    public final Class<? extends ParseRole> getObjectClass() {
        return ParseRole.class;
    }

    RoleFactory() {

    }
}
