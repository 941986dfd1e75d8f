// Stand-in for the Parse SDK core: the result of a command, named by its operation.
package com.parse;

class CommandResult {
    final String operation;

    CommandResult(String operation) {
        this.operation = operation;
    }
}
