/*
 * Mutable wrapper around a single layout id that callers may reassign.
 */
package home

class LayoutIdHolder (
    var layoutId: Int
)
