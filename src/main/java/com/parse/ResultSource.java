package com.parse;

interface ResultSource<T> {
    abstract T await() throws ParseException;

    abstract T awaitOrFail(boolean fail);
}
