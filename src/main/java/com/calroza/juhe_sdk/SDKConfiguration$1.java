/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calroza.juhe_sdk;

 class SDKConfiguration$1 {
}
