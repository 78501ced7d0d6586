/*
 * Pairs a Regex with a map from group names to their indices.
 */
package regex

public class NamedRegex(public val regex: Regex, namedIndices: Map<String, List<Int>>) {

    public val groupIndices: Map<String, List<Int>> = namedIndices

}
