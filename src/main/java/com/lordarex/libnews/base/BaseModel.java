package com.lordarex.libnews.base;

/**
 * Marker for the data side of a contract. Each contract's Model extends it with its own loaders.
 */
public interface BaseModel {
}
