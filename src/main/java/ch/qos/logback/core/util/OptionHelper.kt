// The app's small helpers (map and list building, reading values out of loosely typed maps, truth tests, JSON, date
// ranges) and view-reflection helpers, which the shrinker merged under this logback name. Written from the callers;
// logback's own OptionHelper is not what they call.
package ch.qos.logback.core.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson

fun <T> kmmListOf(vararg items: T): MutableList<T> = mutableListOf(*items)

fun <K, V> kmmMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> = mutableMapOf(*pairs)

/** The value under key when this is a map, else null. */
@Suppress("UNCHECKED_CAST")
operator fun Any?.get(key: String): Any? = (this as? Map<Any?, *>)?.get(key)

fun toJson(value: Any?): String = Gson().toJson(value)

/** The value as JSON text. */
@JvmName("toJsonOf")
fun Any?.toJson(): String = Gson().toJson(this)

/** True for true, "true" (any case) and non-zero numbers. */
fun Any?.isTrue(): Boolean = OptionHelper.isTrue(this)

fun Any?.isFalse(): Boolean = OptionHelper.isFalse(this)

object OptionHelper {
    /** The merged AppMonitor stat commit. */
    @JvmStatic
    fun commit1(module: String?, monitorPoint: String?, dimensions: com.alibaba.mtl.appmonitor.model.DimensionValueSet?, measures: com.alibaba.mtl.appmonitor.model.MeasureValueSet?) {
        com.alibaba.mtl.appmonitor.AppMonitor.Stat.commit(module, monitorPoint, dimensions, measures)
    }

    /** Sets a system property for a logging configuration; a refused or empty one is left unset. */
    @JvmStatic
    fun setSystemProperty(ic: ch.qos.logback.core.joran.spi.InterpretationContext?, key: String?, value: String?) {
        if (key.isNullOrEmpty() || value == null) return
        try {
            System.setProperty(key, value)
        } catch (e: SecurityException) {
        }
    }

    /** The merged Phenix start-up: hands the application context to the image loader. */
    @JvmStatic
    fun init(application: android.app.Application?) {
        com.taobao.phenix.intf.Phenix.instance().with(application)
    }

    @JvmStatic
    fun kmmListOf(vararg items: Any?): MutableList<Any?> = mutableListOf(*items)

    @JvmStatic
    fun kmmMapOf(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> = mutableMapOf(*pairs)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun get(value: Any?, key: String): Any? = (value as? Map<Any?, *>)?.get(key)

    @JvmStatic
    fun toJson(value: Any?): String = Gson().toJson(value)

    /** True for true, "true" (any case) and non-zero numbers. */
    @JvmStatic
    fun isTrue(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        is String -> value.equals("true", ignoreCase = true)
        else -> false
    }

    @JvmStatic
    fun isFalse(value: Any?): Boolean = !isTrue(value)

    @JvmStatic
    fun hashCode(value: String?): Int = value?.hashCode() ?: 0

    /** Whether the object's class, or one of its superclasses, has one of the names. */
    @JvmStatic
    fun isInstance(value: Any?, vararg classNames: String): Boolean {
        var c: Class<*>? = value?.javaClass
        while (c != null) {
            if (c.name in classNames) return true
            c = c.superclass
        }
        return false
    }

    /** The first of the named classes that loads, or null. */
    @JvmStatic
    fun getCurrentClass(classNames: Array<String>): Class<*>? {
        for (name in classNames) {
            try {
                return Class.forName(name)
            } catch (e: ClassNotFoundException) {
            }
        }
        return null
    }

    /** The value of the first of the named fields that the class declares, read from the object. */
    @JvmStatic
    fun findField(cls: Class<*>?, target: Any?, vararg fieldNames: String): Any? {
        if (cls == null) return null
        for (name in fieldNames) {
            try {
                val f = cls.getDeclaredField(name)
                f.isAccessible = true
                return f.get(target)
            } catch (e: ReflectiveOperationException) {
            }
        }
        return null
    }

    /** The fragment whose view holds this view, or null. */
    @JvmStatic
    fun getFragmentFromView(view: View?, activity: Any?): Any? {
        if (view == null) return null
        return try {
            androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(view)
        } catch (e: IllegalStateException) {
            null
        }
    }

    @JvmStatic
    fun getViewFeature(view: View?): String = view?.javaClass?.canonicalName ?: ""

    /** The texts of the view and the views inside it, joined with "-". */
    @JvmStatic
    fun getTotalViewText(view: View?, isHot: Boolean): String {
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && !v.text.isNullOrEmpty()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        if (view != null) collect(view)
        return texts.joinToString("-")
    }

    @JvmStatic
    fun isViewShown(view: View?): Boolean = view != null && view.isShown && view.getGlobalVisibleRect(Rect())
}
