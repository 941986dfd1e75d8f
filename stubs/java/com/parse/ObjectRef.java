// Stand-in for the Parse SDK core: a reference to an object, as ObjectIndexTask names it.
package com.parse;

class ObjectRef {
}
