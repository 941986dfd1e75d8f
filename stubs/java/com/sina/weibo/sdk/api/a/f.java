// Stand-in for the Sina Weibo SDK's share-response callback interface (outside code that can't be had here).
package com.sina.weibo.sdk.api.a;

public interface f {
}
