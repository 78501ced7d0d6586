/*
 * Optionally wraps the pattern in a capturing group and adds one to the index, so ("a+", 2, true)
 * gives "(a+)" and 3.
 */
package regex

class RegexGroup(regexRaw: String, indexRaw: Int = 0, returnGroupRaw: Boolean = false) {
    val pattern: String = if (returnGroupRaw) "($regexRaw)" else regexRaw
    val groupIndex: Int = if (returnGroupRaw) indexRaw + 1 else indexRaw
}
