/*
 * An empty public class that declares no fields or methods.
 */
package com.lordarex.hbnews.misc;

public class AppwallPlaceholder {
}
