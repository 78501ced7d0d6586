/*
 * A mutable holder for a single value, which may be null when T is nullable.
 */
package util.box

class Box<T>(var value: T)
