package com.lordarex.libnews.util;

/**
 * Another name for GenericUtils.
 */
public class TypeUtil extends GenericUtils {
}
