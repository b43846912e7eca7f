package com.lordarex.libcomm.result;

/**
 * Outcome of a request: a DataResult or an ErrorResult.
 */
public abstract class Result {
}
