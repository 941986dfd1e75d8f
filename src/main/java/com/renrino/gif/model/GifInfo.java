/*
 * An empty class with no fields or methods of its own.
 */
package com.renrino.gif.model;

public class GifInfo {
}
