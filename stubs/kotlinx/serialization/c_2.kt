// Stand-in for kotlinx.serialization.c_2, the shrunk name of kotlinx.serialization's @Serializable: an alias of it.
package kotlinx.serialization

typealias c_2 = Serializable
