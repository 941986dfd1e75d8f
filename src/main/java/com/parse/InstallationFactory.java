/*
 * Builds new ParseInstallation objects and reports ParseInstallation as its class, through the
 * ParseObjectFactory contract.
 */
package com.parse;

final class InstallationFactory implements ParseObjectFactory {

    @Override
    public final ParseObject createObject() {
        return new ParseInstallation();
    }

    @Override
    public final Class<? extends ParseInstallation> getObjectClass() {
        return ParseInstallation.class;
    }

    InstallationFactory() {

    }
}
