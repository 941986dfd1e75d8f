package com.renrino.gif;

public final class R {
}
