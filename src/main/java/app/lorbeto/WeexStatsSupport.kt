/*
 * Records in preferences whether the Weex SDK came up, and holds shared helpers: hex and MD5
 * encoding, string checks, URL joining, serialization descriptor utilities and two file locks
 * under the app root path. The primary lock is taken with a blocking acquireLock and freed by
 * releasePrimaryLock. The secondary lock is tried without waiting by tryAcquireSecondaryLock and
 * freed by releaseSecondaryLock. Lock files, channels and lock handles live in companion fields,
 * and each lock method is synchronized on the companion. Threads in one process therefore take
 * turns, while the file lock itself works across processes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lorbeto

import app.util.PreferenceUtils
import com.taobao.weex.IWXStatisticsListener
import com.taobao.weex.common.WXErrorCode
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CachedNames
import app.share.AppContextHolder
import storage.FileUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.security.MessageDigest

class WeexStatsSupport : IWXStatisticsListener {

    /**
     * Only the success code sets the flag true, and the four native-library or JS-library load
     * errors set it false; any other code, null included, leaves the stored value as it was.
     */
    override fun onException(key: String?, errCode: String?, exception: String?) {
        if (WXErrorCode.WX_SUCCESS.errorCode.equals(errCode)) {
            PreferenceUtils.putBoolean(IS_WEEX_SDK_INIT_SUCCESS, true)
        } else if (WXErrorCode.WX_ERR_BAD_SO.errorCode.equals(errCode)
                || WXErrorCode.WX_ERR_LOAD_SO.errorCode.equals(errCode)
                || WXErrorCode.WX_ERR_COPY_FROM_APK.errorCode.equals(errCode)
                || WXErrorCode.WX_ERR_LOAD_JSLIB.errorCode.equals(errCode)) {
            PreferenceUtils.putBoolean(IS_WEEX_SDK_INIT_SUCCESS, false)
        }
    }

    override fun onHttpFinish() {
    }

    override fun onFirstView() {
    }

    override fun onHeadersReceived() {
    }

    override fun onJsFrameworkStart() {
    }

    /**
     * Engine initialization also marks the SDK as ready, whatever onException has recorded.
     */
    override fun onSDKEngineInitialize() {
        PreferenceUtils.putBoolean(IS_WEEX_SDK_INIT_SUCCESS, true)
    }

    override fun onJsFrameworkReady() {
    }

    override fun onHttpStart() {
    }

    override fun onFirstScreen() {
    }

    companion object {
        private const val IS_WEEX_SDK_INIT_SUCCESS = "IS_WEEX_SDK_INIT_SUCCESS"

        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun ByteArray?.toHexString(): String {
            if (this == null) {
                return ""
            }
            // Each byte becomes two hex chars, so the buffer is twice the array size; a null array
            // gives an empty string.
            val str = CharArray(size shl 1)
            var strIndex = 0
            for (element in this) {
                // Masking after toInt() drops the sign extension. Byte 0xA7 is -89, and toInt()
                // gives 0xFFFFFFA7. Masking with 0xf0 and shifting right by 4 gives 10 ('a'),
                // masking with 0x0f gives 7, so the pair is "a7".
                str[strIndex++] = HEX_DIGITS[(element.toInt() and 0xf0) ushr 4]
                str[strIndex++] = HEX_DIGITS[element.toInt() and 0x0f]
            }
            return String(str)
        }

        @JvmStatic
        fun SerialDescriptor.getElementNames(): Set<String> {
            // Cached descriptors return their stored set directly; others get a new set filled
            // with each element name, so duplicate names collapse into one entry.
            if (this is CachedNames) return serialNames
            val result = HashSet<String>(elementsCount)
            repeat(elementsCount) {
                result += getElementName(it)
            }
            return result
        }

        @JvmStatic
        fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> {
            // Null and empty lists both map to the one shared empty array, so callers get that
            // instance rather than a new zero-length array.
            return (if (isNullOrEmpty()) null else this)?.toTypedArray() ?: EmptyDescriptorArray
        }

        @JvmField
        val EmptyDescriptorArray: Array<SerialDescriptor> = emptyArray()

        @JvmStatic
        fun String?.md5Hex(): String? {
            if (this == null) {
                return null
            }
            try {
                // MD5 gives 16 bytes, so a non-null input yields a 32-char lowercase hex string;
                // any exception from the digest or the charset lookup turns into null.
                val md5Digest = MessageDigest.getInstance("MD5").digest(this.toByteArray(charset("utf-8")))
                return md5Digest.toHexString()
            } catch (ex: Exception) {
                return null
            }
        }

        @JvmStatic
        fun KClass<*>.throwSerializerNotFound(): Nothing {
            val message = "Serializer for class '${simpleName}' is not found.\n" +
                    "Mark the class as @Serializable or provide the serializer explicitly."
            throw SerializationException(message)
        }

        @JvmStatic
        fun KType.getDescriptorClass(): KClass<*> {
            val classifier = this.classifier
            if (classifier is KClass<*>) return classifier
            else if (classifier is KTypeParameter) throw IllegalStateException("Captured type paramerer $classifier from generic non-reified function. " +
                    "Such functionality cannot be supported as $classifier is erased, either specify serializer explicitly or make " +
                    "calling function inline with reified $classifier")
            else throw IllegalStateException("Only KClass supported as classifier, got $classifier")
        }

        /**
         * The File objects stay set after release, while the release methods clear the channel and
         * lock fields, so the next acquire opens a fresh channel on the same file.
         */
        @JvmField
        var lockFile: File? = null
        @JvmField
        var lockChannel: FileChannel? = null
        @JvmField
        var lock: FileLock? = null
        @JvmField
        var secondaryLockFile: File? = null
        @JvmField
        var secondaryLockChannel: FileChannel? = null
        @JvmField
        var secondaryLock: FileLock? = null

        /**
         * 获取资源锁，阻塞直到获取成功
         */
        @JvmStatic
        @Synchronized
        fun acquireLock() {
            Logger.checkState()
            // The lock file sits under the app root path and is created on first use. If creating
            // or opening it fails, the error is thrown to the caller.
            if (null == lockFile) {
                // The File is built once and kept, so later calls reuse it even after the primary
                // lock is released.
                lockFile = File(FileUtils.getRootPath(AppContextHolder.context) + File.separator + "9983c160aa044115")
            }
            if (!lockFile!!.exists()) {
                try {
                    lockFile!!.createNewFile()
                } catch (e: Exception) {
                    throw e
                }
            }
            if (lockChannel == null) {
                try {
                    lockChannel = RandomAccessFile(lockFile, "rw").channel
                } catch (e: Exception) {
                    throw e
                }
            }
            try {
                // lock() blocks until other processes release the file. A second call while this
                // process holds it throws, and the error is passed to the caller.
                lock = lockChannel!!.lock()
            } catch (e: Throwable) {
                throw e
            }
        }

        /**
         * 尝试获取锁，获取不到立即返回 false
         */
        @JvmStatic
        @Synchronized
        fun tryAcquireSecondaryLock(): Boolean {
            Logger.checkState()
            // Unlike acquireLock, every failure here, whether in file creation, channel opening or
            // locking, ends in false instead of an exception.
            if (null == secondaryLockFile) {
                secondaryLockFile = File(FileUtils.getRootPath(AppContextHolder.context) + File.separator + "a325712a39bd320a")
            }
            if (!secondaryLockFile!!.exists()) {
                try {
                    secondaryLockFile!!.createNewFile()
                } catch (e: Exception) {
                    return false
                }
            }
            if (secondaryLockChannel == null) {
                try {
                    secondaryLockChannel = RandomAccessFile(secondaryLockFile, "rw").channel
                } catch (e: Exception) {
                    return false
                }
            }
            try {
                // tryLock returns null when another process holds the file and throws when this
                // process already holds an overlapping lock; both cases end in false.
                val lock = secondaryLockChannel!!.tryLock()
                if (lock != null) {
                    secondaryLock = lock
                    return true
                }
            } catch (e: Throwable) {
            }
            return false
        }

        /**
         * 释放 tryAcquireSecondaryLock 获取的锁
         */
        @JvmStatic
        @Synchronized
        fun releaseSecondaryLock() {
            Logger.checkState()
            // The lock is released before its channel is closed, and each field is nulled in
            // finally, so a failed release or close still leaves the state ready for the next
            // tryAcquireSecondaryLock.
            if (null != secondaryLock) {
                try {
                    secondaryLock!!.release()
                } catch (e: Exception) {
                } finally {
                    secondaryLock = null
                }
            }

            if (null != secondaryLockChannel) {
                try {
                    secondaryLockChannel!!.close()
                } catch (e: Exception) {
                } finally {
                    secondaryLockChannel = null
                }
            }
        }

        /**
         * 释放 acquireLock 获取的锁
         */
        @JvmStatic
        @Synchronized
        fun releasePrimaryLock() {
            Logger.checkState()
            // Works the same way for the primary lock; when nothing is held both fields are null
            // and the call does nothing.
            if (null != lock) {
                try {
                    lock!!.release()
                } catch (e: Exception) {
                } finally {
                    lock = null
                }
            }

            if (null != lockChannel) {
                try {
                    lockChannel!!.close()
                } catch (e: Exception) {
                } finally {
                    lockChannel = null
                }
            }
        }

        @JvmStatic
        fun String?.isBlank(): Boolean {
            if (isNullOrEmpty()) {
                return true
            }

            // Null or empty counts as blank; otherwise every char must be whitespace, so "  \t" is
            // blank and " a" is not.
            return all { Character.isWhitespace(it) }
        }

        @JvmStatic
        fun concat3(a: String, b: String, c: String): String = a + b + c

        @JvmStatic
        fun buildUrl(scheme: String, url: String): String {
            return concat3(scheme, "://", url)
        }
    }
}
