package validate

/**
 * The share-validation channel's single shared instance, made once on first use by
 * ShareValidateSubscriber (double-checked under the class lock).
 */
class ShareValidator {
    companion object {
        @Volatile
        var instance: ShareValidator? = null
    }
}
