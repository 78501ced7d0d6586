/*
 * Supplies a map of string network parameters; implementations may return null.
 */
package net

interface NetParamsProvider {
    fun obtainNetParams(): Map<String, String>?
}
