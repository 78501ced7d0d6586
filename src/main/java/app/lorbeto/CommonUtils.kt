/*
 * Gathers standalone helpers: building records from maps and parsing them out of JSON, copying
 * bytes between buffers at absolute offsets, finding polymorphic serializers and reporting
 * failures, unsigned comparisons, and assembling a flat map of device, build and app properties.
 * The top-level vars are shared globals; within this file umidCache is read and written only under
 * umidLock inside collectDeviceInfo. parseRecords sends each entry through createRecord, and
 * writeFully relies on copyToOffset, which falls back to sliceSafe for buffers without a writable
 * backing array.
 */
@file:JvmName("CommonUtils")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lorbeto

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import app.account.AccountService
import callback.SelectionListener
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.quanoto.base.service.login.model.User
import com.ta.utdid2.android.utils.BuildCompatUtils
import com.ta.utdid2.android.utils.StringUtils
import com.ta.utdid2.android.utils.SystemProperties
import app.config.AppBuildConfig
import kotlinx.serialization.encoding.CompositeDecoder as StructureDecoder
import io.ktor.http.parsing.GrammarBuilder
import io.ktor.http.parsing.regex.buildRegexParser
import io.ktor.utils.io.core.InsufficientSpaceException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import logging.LogFormatter
import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.copyTo
import model.Record
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionTool
import service.ServiceRouter
import store.Store

/**
 * Starts as an empty string, which collectDeviceInfo treats like null, so the first call fetches a
 * fresh token.
 */
@JvmField
var umidCache: String? = ""

/**
 * Volatile, so a write on one thread is seen by readers on other threads without locking.
 */
@JvmField
@Volatile
var store: Store? = null

@JvmField
var initialized = false

/**
 * Guards the check-then-fetch of umidCache so two concurrent callers do not both run the token
 * initialisation.
 */
private val umidLock = Any()

/**
 * A non-null transform wins, and its result must be a CharSequence or null or the cast throws.
 * Otherwise null and CharSequence use append(CharSequence), Char uses the char overload, and
 * anything else appends toString(); for example 5 appends "5".
 */
fun appendElement(appendable: Appendable, element: Any?, transform: SelectionListener?) {
  when {
    transform != null -> appendable.append(transform.invoke(element) as CharSequence?)
    element == null || element is CharSequence -> appendable.append(element as CharSequence?)
    element is Char -> appendable.append(element)
    else -> appendable.append(element.toString())
  }
}

/**
 * Joins entries as key'value pairs separated by ^ with no trailing separator, in the map's
 * iteration order; a null value gives an empty value part and a null key throws. Example: {a=1,
 * b=null} gives "a'1^b'".
 */
fun createRecord(key: String?, values: Map<*, *>, timestamp: Long): Record {
  val record = Record()
  val buffer = StringBuffer()
  val iterator = values.entries.iterator()
  while (iterator.hasNext()) {
    val entry = iterator.next()
    buffer.append(entry.key!!.toString())
    buffer.append("'")
    val value = entry.value
    var separator = ""
    buffer.append(if (value == null) "" else entry.value.toString())
    // The separator is set only when another entry follows, which is why none trails the last
    // pair.
    if (iterator.hasNext()) {
      separator = "^"
    }
    buffer.append(separator)
  }
  record.content = buffer.toString()
  record.key = key
  return record
}

/**
 * Only top-level keys starting with "B02N" are read, and keys longer than five characters lose
 * their first five, so "B02N_x" becomes "x".
 */
fun parseRecords(json: JSONObject): List<Record> {
  val records = LinkedList<Record>()
  val keys = json.keys()
  while (keys.hasNext()) {
    var key = keys.next()
    if (key.startsWith("B02N")) {
      var content: JSONObject? = null
      // A value that is not an object is logged and leaves item null, so no record is added for
      // that key.
      val item: JSONObject? = try {
        json.getJSONObject(key)
      } catch (e: JSONException) {
        e.printStackTrace()
        null
      }
      if (key.length > 5) {
        key = key.substring(5)
      }
      if (item != null) {
        val contentText = item.optString("content")
        // This marker yields a record holding only the key, flagged unchanged, and skips content
        // parsing.
        if (contentText != null && contentText == "gc_304") {
          val record = Record()
          record.key = key
          record.unchanged = true
          records.add(record)
          continue
        }
        // If content is not an object it stays null and no record is added for this key.
        try {
          content = item.getJSONObject("content")
        } catch (e: JSONException) {
          e.printStackTrace()
        }
        // Stays 0 when "t" is missing or cannot be read as a long.
        var timestamp = 0L
        if (item.has("t")) {
          try {
            timestamp = item.getLong("t")
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
        if (content != null) {
          val values = HashMap<String, String>()
          // A JSONException partway through keeps the pairs already collected, and a record is
          // still built from them.
          try {
            val contentKeys = content.keys()
            while (contentKeys.hasNext()) {
              val name = contentKeys.next()
              val value = content.getString(name)
              if (name != null && value != null) {
                values[name] = value
              }
            }
          } catch (e: JSONException) {
            e.printStackTrace()
          }
          records.add(createRecord(key, values, timestamp))
        }
      }
    }
  }
  return records
}

/**
 * Copies destination.remaining() bytes from absolute index offset of source, advancing only
 * destination's position. With two writable heap buffers it uses System.arraycopy on the backing
 * arrays; otherwise a windowed duplicate of source is put in bulk. Example: offset 4 and 10 bytes
 * remaining copies source bytes 4 to 13.
 */
fun copyFromOffset(source: ByteBuffer, destination: ByteBuffer, offset: Int) {
  val size = destination.remaining()
  if (source.hasArray() && !source.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
    val destinationPosition = destination.position()
    System.arraycopy(source.array(), source.arrayOffset() + offset, destination.array(),
            destination.arrayOffset() + destinationPosition, size)
    destination.position(destinationPosition + size)
    return
  }
  // The duplicate shares content but has its own position and limit, so the caller's source is
  // untouched; limit is set first because a position past the current limit would throw.
  val sourceCopy = source.duplicate()
  sourceCopy.limit(size + offset)
  sourceCopy.position(offset)
  destination.put(sourceCopy)
}

/**
 * Copies all remaining source bytes to absolute index offset of destination, leaving destination's
 * position unchanged and moving source's position to its limit.
 */
fun copyToOffset(source: ByteBuffer, destination: ByteBuffer, offset: Int) {
  if (source.hasArray() && !source.isReadOnly) {
    val array = source.array()
    val arrayOffset = source.arrayOffset()
    val start = source.position() + arrayOffset
    val size = source.remaining()
    // The slice makes index 0 the first readable source byte, matching the copyTo arguments of
    // source 0, length size, destination offset.
    val wrapped = ByteBuffer.wrap(array, start, size).slice().order(ByteOrder.BIG_ENDIAN)
    Memory(wrapped).copyTo(Memory(destination), 0, size, offset)
    // The heap path does not consume source itself, so its position is moved to the limit to match
    // the effect of put in the other branch.
    source.position(source.limit())
    return
  }
  sliceSafe(destination, offset, source.remaining()).put(source)
}

/**
 * Rethrows the stored exception for a ThrowingCollector; otherwise suspends until the flow is
 * fully collected into collector.
 */
suspend fun emitAll(collector: FlowCollector<Any?>, flow: Flow<Any?>) {
  if (collector is kotlinx.coroutines.flow.ThrowingCollector) {
    // A throwing collector accepts no further emissions.
    throw collector.e
  }
  flow.collect(collector)
}

/**
 * Resolves the serializer for the runtime class of value. When none is found it throws, naming the
 * simple name or, for classes without one, the full KClass string. Because
 * throwSubtypeNotRegistered returns Nothing, strategy is non-null afterwards.
 */
fun <T : Any> findPolymorphicSerializer(serializer: AbstractPolymorphicSerializer<T>, encoder: Encoder,
        value: T): SerializationStrategy<T> {
  val strategy = serializer.findPolymorphicSerializerOrNull(encoder, value)
  if (strategy == null) {
    val valueClass = value::class
    val baseClass = serializer.baseClass
    val simpleName = valueClass.simpleName
    throwSubtypeNotRegistered(simpleName ?: valueClass.toString(), baseClass)
  }
  return strategy
}

/**
 * Null or empty input gives ""; otherwise the decimal String.hashCode, which may be negative. For
 * example "a" gives "97".
 */
fun hashCodeString(str: String?): String {
  return if (TextUtils.isEmpty(str)) {
    ""
  } else Integer.toString(str.hashCode())
}

/**
 * Calls the hidden static SystemProperties.get through reflection; the receiver passed to invoke
 * is ignored for a static method, and any failure is swallowed, returning "".
 */
@SuppressLint("PrivateApi") fun getSystemProperty(
        key: String): String? {
  var ret: String? = ""
  try {
    val systemProperties = Class.forName("android.os.SystemProperties")
    val method = systemProperties.getMethod("get", String::class.java)
    ret = method.invoke(systemProperties, key) as String?
  } catch (e: Exception) {
  }

  return ret
}

/**
 * Merges three groups into one map in order: device identifiers, build and environment values, and
 * app and permission state. On Q and above only the Android ID is added as an identifier; below Q
 * a device ID, when permitted, a blank slot, the Android ID and a cached token are added. Most
 * lookups that can throw are caught and replaced with empty or zero values.
 */
@SuppressLint("HardwareIds") fun collectDeviceInfo(context: Context): Map<String, String?> {
  val properties = HashMap<String, String?>().apply {
    put("V", "1.0")
  }
  val deviceInfo = HashMap<String, String?>()
  if (BuildCompatUtils.isAtLeastQ()) {
    var androidId: String? = ""
    try {
      androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (t: Throwable) {

    }
    MapUtils.putValue(deviceInfo, "D5", androidId)
  } else {
    var imei = ""
    if (!BuildCompatUtils.isAtLeastQ()) {
      try {
        if (PermissionTool.hasIMEI(context)) {
          // Read only when PermissionTool reports the permission; an exception is logged when
          // Logger is enabled and leaves the value empty.
          val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
          imei = tm?.deviceId ?: ""
        }
      } catch (t: Exception) {
        val args = arrayOf<Any?>(t.toString())
        if (Logger.enabled) {
          Log.i(Logger.getTag(), Logger.format("", args))
        }
        imei = ""
      }
    }
    (if (StringUtils.isBlank(imei)) "" else imei).apply {
      MapUtils.putValue(deviceInfo, "D1", this)
    }
    MapUtils.putValue(deviceInfo, "D2", "")

    var androidId: String? = ""
    try {
      androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (t: Throwable) {

    }
    MapUtils.putValue(deviceInfo, "D5", androidId)

    // The lock makes the cache check and the token fetch one step, so a concurrent caller waits
    // instead of starting a second initialisation. A failed fetch logs and yields "", which is not
    // cached, so the next call tries again.
    synchronized(umidLock) {
      val umid = if (!TextUtils.isEmpty(umidCache)) {
        umidCache
      } else {
        var umid: String? = ""
        try {
          val startTime = System.currentTimeMillis()
          val umidComponent = SecurityGuardManager.getInstance(context).umidComp
          umidComponent.initUMIDSync(0)
          Logger.logDuration("", System.currentTimeMillis() - startTime)
          umid = umidComponent.getSecurityToken(0)
          if (!TextUtils.isEmpty(umid) && umid!!.length != 24) {
            umidCache = umid
          }
        } catch (ex: Throwable) {
          Logger.logError("", ex)
          umid = ""
        }
        umid
      }
      deviceInfo["D17"] = umid
    }
  }
  properties.putAll(deviceInfo)

  val checkInfo = HashMap<String, String?>()

  // True when any of the three build strings contains its marker; an exception while reading them
  // counts as false.
  val isGenymotion = try {
    (Build.HARDWARE.contains("goldfish") || Build.PRODUCT.contains("sdk") || Build.FINGERPRINT
            .contains("generic"))
  } catch (ignore: Exception) {
    false
  }

  checkInfo["S2"] = if (isGenymotion) "1" else "0"
  // Takes one of three codes: the first when the VM-name or either property check matches, the
  // second when either of the next two properties is set, otherwise "a".
  checkInfo["S3"] = if ((System.getProperty("java.vm.name") != null &&
                  System.getProperty("java.vm.name").lowercase(Locale.getDefault()).contains("lemur")) || System.getProperty(
                  "ro.yunos.version") != null || !TextUtils.isEmpty(
                  SystemProperties.get("ro.yunos.build.version"))) {
    "yp"
  } else if (!TextUtils.isEmpty(SystemProperties.get("ro.yunos.product.chip")) || !TextUtils.isEmpty(
                  SystemProperties.get("ro.yunos.hardware"))) {
    "yt"
  } else {
    "a"
  }
  checkInfo["S4"] = Build.BRAND
  checkInfo["S5"] = Build.MODEL
  checkInfo["S6"] = Build.VERSION.RELEASE
  checkInfo["S7"] = Build.VERSION.SDK
  checkInfo["S8"] = Build.TYPE
  checkInfo["S9"] = Build.TAGS
  checkInfo["S10"] = Build.DISPLAY
  checkInfo["S11"] = Build.ID
  checkInfo["S12"] = "" + Build.TIME
  checkInfo["S13"] = Build.BOARD
  checkInfo["S14"] = Build.DEVICE
  checkInfo["S15"] = Build.MANUFACTURER
  checkInfo["S16"] = Build.PRODUCT
  checkInfo["S17"] = Build.VERSION.INCREMENTAL

  // Falls back through a second property and then a reflective static call; if every step fails
  // the value stays "".
  var clouduuid: String? = SystemProperties.get("ro.aliyun.clouduuid", "")
  if (TextUtils.isEmpty(clouduuid)) {
    clouduuid = SystemProperties.get("ro.sys.aliyun.clouduuid", "")
  }

  if (TextUtils.isEmpty(clouduuid)) {
    clouduuid = ""
    try {
      val cloudUUID = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")
      val method = cloudUUID.getMethod("getCloudUUID")
      clouduuid = method.invoke(null) as String?
    } catch (e: Exception) {
    }

  }

  checkInfo["S24"] = clouduuid
  val yunosVersion = System.getProperty("ro.yunos.version", "")
  var yunosBuildVersion: String? = ""
  try {
    // Reads a non-standard static field reflectively; where it is absent the exception is
    // swallowed and S25 falls back to yunosVersion.
    val field = Build::class.java.getDeclaredField("YUNOS_BUILD_VERSION")
    if (field != null) {
      field.isAccessible = true
      // The argument to get is ignored for a static field, so any object works as the receiver.
      yunosBuildVersion = field.get("") as String?
    }
  } catch (e: Exception) {
  }

  checkInfo["S25"] = if (StringUtils.isEmpty(yunosBuildVersion)) yunosVersion else yunosBuildVersion

  properties.putAll(checkInfo)

  val pageInfo = HashMap<String, String?>()

  val packageInfo = AppInfo.getPackageInfo(context)
  pageInfo["A2"] = if (packageInfo != null) packageInfo.versionName else ""
  // Falls back to 0 when the lookup fails or applicationInfo is null, since the
  // NullPointerException from !! is caught here.
  val targetSdkVersion = try {
    context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.targetSdkVersion
  } catch (e: Exception) {
    Logger.logException("", e)
    0
  }
  pageInfo["A3"] = "" + targetSdkVersion
  pageInfo["A4"] = if (PermissionTool.hasGps(context)) "1" else "0"
  pageInfo["A5"] = if (PermissionTool.hasIMEI(context)) "1" else "0"

  var hasWifiState = false
  try {
    hasWifiState = PermissionTool.checkPermission(context, "android.permission.ACCESS_WIFI_STATE")
  } catch (t: Throwable) {
  }
  pageInfo["A6"] = if (hasWifiState) "1" else "0"
  pageInfo["A7"] = "" + android.os.Process.myPid()
  pageInfo["A8"] = AppInfo.getAppName(context)

  val packageInfo2 = AppInfo.getPackageInfo(context)
  pageInfo["A9"] = if (packageInfo2 != null) packageInfo2.packageName else ""
  pageInfo["A10"] = "" + System.currentTimeMillis()
  pageInfo["A15"] = "2.3.4.6"

  properties.putAll(pageInfo)
  return properties
}

/**
 * Compiles the grammar held by a fresh GrammarBuilder into a regex-based parser.
 */
internal fun createParser(): io.ktor.http.parsing.Parser {
  val definition = GrammarBuilder()
  return definition.build().buildRegexParser()
}

/**
 * Returns the first of two one-character strings only when a current user exists and is a
 * registered shopkeeper; a null user gets the second.
 */
fun getSaveOrEarnText(): String {
  val user: User? = ServiceRouter.getService(AccountService::class.java).getCurrentUser()
  return if (user != null && user.isRegisterShopkeeper()) "\u7701" else "\u8d5a"
}

/**
 * Returns a view of bytes offset to offset+length that shares content with buffer but leaves its
 * position and limit unchanged. Example: offset 2 and length 3 give a three-byte view whose index
 * 0 is buffer byte 2.
 */
fun sliceSafe(buffer: ByteBuffer, offset: Int, length: Int): ByteBuffer {
  val copy = buffer.duplicate()
  copy.position(offset)
  copy.limit(offset + length)
  return copy.slice()
}

/**
 * Renders the throwable as printStackTrace prints it, including causes; the flush makes sure all
 * text reaches the StringWriter before it is read.
 */
fun getStackTraceString(e: Throwable): String {
  val sw = StringWriter()
  val pw = PrintWriter(sw)
  e.printStackTrace(pw)
  pw.flush()
  return sw.toString()
}

/**
 * Bit i of seen is set once element i was decoded. Example: three required elements and seen 0b101
 * give mask 0b111 and missing bits 0b010, so only element 1 is named. Only the first 32 elements
 * are checked, and the function always throws.
 */
fun throwMissingFieldException(seen: Int, descriptor: SerialDescriptor) {
  val missingFields = ArrayList<String>()
  // The mask holds the required (non-optional) elements among the first 32 that were not seen.
  var requiredBits = 0
  for (index in 0 until minOf(descriptor.elementsCount, 32)) {
    if (!descriptor.isElementOptional(index)) {
      requiredBits = requiredBits or (1 shl index)
    }
  }
  // inv() marks unseen elements, and the AND drops the optional ones.
  var missingBits = seen.inv() and requiredBits
  for (index in 0 until 32) {
    if (missingBits and 1 != 0) {
      missingFields.add(descriptor.getElementName(index))
    }
    // Each pass moves the next element's bit into position 0, so bit i maps to element i.
    missingBits = missingBits ushr 1
  }
  throw MissingFieldException(missingFields, descriptor.serialName)
}

/**
 * The Nothing return type lets callers treat the lookup result as non-null after the check. A null
 * class name selects the message for a missing discriminator.
 */
fun throwSubtypeNotRegistered(subClassName: String?, baseClass: KClass<*>): Nothing {
  val scope = "in the scope of '" + baseClass.simpleName + "'"
  throw SerializationException(if (subClassName == null)
    "Class discriminator was missing and no default polymorphic serializers were registered $scope"
  else
    "Class '$subClassName' is not registered for polymorphic serialization $scope" +
            ".\nMark the base class as 'sealed' or register the serializer explicitly.")
}

/**
 * Release builds log the plain message; debug builds first hand the current stack trace to
 * LogFormatter, so setStackTrace has to come before format.
 */
fun warnDeprecatedAttr(oldAttr: String, newAttr: String) {
  val message = "You're using the deprecated $oldAttr attr, please switch over to $newAttr"
  if (!AppBuildConfig.options.debug) {
    Log.w("PullToRefresh", message)
  } else {
    LogFormatter.setStackTrace(Throwable().stackTrace)
    Log.w("PullToRefresh", LogFormatter.format(message))
  }
}

/**
 * Fails before copying when the free space limit - writePosition is below source.remaining(), so
 * nothing partial is written. Example: limit 100, writePosition 90 and 20 bytes throws.
 */
fun writeFully(buffer: io.ktor.utils.io.core.Buffer, source: ByteBuffer) {
  val size = source.remaining()
  val memory = buffer.memory.buffer
  val writePosition = buffer.writePosition
  val writeRemaining = buffer.limit - writePosition
  if (writeRemaining < size) {
    throw InsufficientSpaceException("buffer content", size, writeRemaining)
  }
  // copyToOffset writes at an absolute index without moving the buffer's positions, so
  // commitWritten must follow to advance writePosition by size.
  copyToOffset(source, memory, writePosition)
  buffer.commitWritten(size)
}

/**
 * Skips self-suppression, because Throwable.addSuppressed throws IllegalArgumentException when
 * given itself.
 */
fun addSuppressedException(e: Throwable, exception: Throwable) {
  if (e !== exception) {
    e.addSuppressed(exception)
  }
}

/**
 * Passing null closes the channel normally, with no cause.
 */
fun closeChannel(channel: io.ktor.utils.io.ByteWriteChannel): Boolean {
  return channel.close(null)
}

/**
 * A null klassName is passed through so the error reports the missing discriminator rather than a
 * class name.
 */
fun <T : Any> findPolymorphicDeserializer(serializer: AbstractPolymorphicSerializer<T>, decoder: StructureDecoder,
        klassName: String?): DeserializationStrategy<T> {
  val strategy = serializer.findPolymorphicSerializerOrNull(decoder, klassName)
  if (strategy == null) {
    throwSubtypeNotRegistered(klassName, serializer.baseClass)
  }
  return strategy
}

/**
 * Only a hint; the runtime may ignore it.
 */
fun requestGc() {
  Runtime.getRuntime().gc()
}

/**
 * Flipping the sign bit maps unsigned order onto signed order. Example: -1, the largest unsigned
 * value, becomes Int.MAX_VALUE, while 1 becomes Int.MIN_VALUE + 1, so the result is positive.
 */
fun uintCompare(v1: Int, v2: Int): Int {
  return (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)
}

/**
 * Same sign-bit flip for 64-bit values; for example Long.MIN_VALUE ranks above Long.MAX_VALUE as
 * unsigned.
 */
fun ulongCompare(v1: Long, v2: Long): Int {
  return (v1 xor Long.MIN_VALUE).compareTo(v2 xor Long.MIN_VALUE)
}
