// Stand-in for the Parse SDK's field operation (the SDK version these pieces come from is not served): its name.
package com.parse;

class ParseOperation {
    final String operationName;

    ParseOperation(String operationName) {
        this.operationName = operationName;
    }
}
