package data

/**
 * Makes the JSON containers that the mini-program container fills; the host registers one in
 * ConfigHolder.services.
 */
interface JsonFactory {

    fun newList(): MutableList<Any?>

    fun newMap(): MutableMap<String, Any?>
}
