// Stand-in for kotlinx.serialization.b_2, the shrunk name of kotlinx.serialization's @Polymorphic: an alias of it.
package kotlinx.serialization

typealias b_2 = Polymorphic
