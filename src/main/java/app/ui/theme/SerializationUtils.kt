package app.ui.theme

import app.util.m_2

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

import hz.a0_2
import hz.h0_2
import hz.p_2

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections

import ka.g_2

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

import kotlinx.serialization.KSerializer

import evtetra.artifact.rendering.ui.model.UIStructure

import app.proto.s6_2

import uz.b0_2

import v00.h_2
import v00.i_2

import app.pages.UiDefaults

import y00.f0_2

import app.runtime.e0_2
import app.runtime.w_2

/**
 * The two Method fields cache reflective Bundle lookups; they are filled only after a successful
 * lookup.
 */
object SerializationUtils : s6_2 {

    @JvmField
    var putIBinderMethod: Method? = null

    @JvmField
    var getIBinderMethod: Method? = null

    @JvmStatic
    fun toStorageVendor(vendor: TCFVendor): StorageVendor {
        return StorageVendor(
            vendor.f.map { it.a },
            vendor.i.map { it.a },
            vendor.l.map { it.a },
        )
    }

    @JvmStatic
    fun toStorageVendorMap(list: List<TCFVendor>): LinkedHashMap<Int, StorageVendor> {
        // The map capacity is never below 16.
        val capacity = h0_2.o(p_2.L(list, 10))
        val map = LinkedHashMap<Int, StorageVendor>(if (capacity < 16) 16 else capacity)
        for (vendor in list) {
            // A later vendor with the same d replaces the earlier value but keeps the earlier
            // insertion position.
            map[vendor.d] = toStorageVendor(vendor)
        }
        return map
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> findSerializer(
        kClass: b00.c_2<T>,
        vararg args: KSerializer<Any>
    ): KSerializer<T>? {

        val cls = m_2.t(kClass)
        val serializers = args.copyOf()

        // Enums carrying neither annotation get an f0_2 built over all of their constants.
        if (cls.isEnum && cls.getAnnotation(i_2::class.java) == null &&
            cls.getAnnotation(v00.e_2::class.java) == null
        ) {
            val values = cls.enumConstants as Array<Enum<*>>
            return f0_2(cls.canonicalName, values) as KSerializer<T>
        }

        // An interface gets h_2 when it has no i_2 annotation or when that annotation names h_2.
        if (cls.isInterface) {
            val annotation = cls.getAnnotation(i_2::class.java)
            if (annotation == null || annotation.with == h_2::class) {
                return h_2(b0_2.a(cls) as b00.c_2<T>)
            }
        }

        // Serializer exposed by the companion object
        val params = serializers.copyOf()
        // Any failure while reading Companion gives null, and the lookup moves on to the next
        // strategy.
        val companion: Any? = try {
            val companionField = cls.getDeclaredField("Companion")
            companionField.isAccessible = true
            companionField.get(null)
        } catch (e: Throwable) {
            null
        }
        var serializer: KSerializer<T>? = null
        if (companion != null) {
            serializer = try {
                // One KSerializer parameter is expected per argument, so the method is looked up
                // by its arity; a missing method gives null.
                val paramTypes = Array<Class<*>>(params.size) { KSerializer::class.java }
                companion.javaClass.getDeclaredMethod("serializer", *paramTypes)
                    .invoke(companion, *params) as? KSerializer<T>
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: InvocationTargetException) {
                // The cause is rethrown wrapped again; if there is no cause, the original
                // exception is rethrown.
                val cause = e.cause ?: throw e
                throw InvocationTargetException(cause, cause.message ?: e.message)
            }
        }
        if (serializer != null) return serializer

        // Serializer exposed by an object declaration
        val instanceField = cls.declaredFields.singleOrNull {
            it.name == "INSTANCE" && it.type == cls && Modifier.isStatic(it.modifiers)
        }
        if (instanceField != null) {
            val instance = instanceField.get(null)
            val method = cls.methods.singleOrNull {
                it.name == "serializer" && it.parameterTypes.isEmpty() &&
                        it.returnType == KSerializer::class.java
            }
            serializer = method?.invoke(instance) as? KSerializer<T>
        }
        if (serializer != null) return serializer

        // Generated nested serializer class
        serializer = try {
            // Looks for a nested class named $serializer; a missing INSTANCE field gives null.
            val serializerClass = cls.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<T>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (serializer != null) return serializer

        // Last resort: polymorphic classes get h_2, and anything else returns null.
        val polymorphic = cls.getAnnotation(v00.e_2::class.java) != null ||
                cls.getAnnotation(i_2::class.java)?.with == h_2::class
        return if (polymorphic) h_2(b0_2.a(cls) as b00.c_2<T>) else null
    }

    @JvmStatic
    fun getBinder(intent: Bundle, key: String): IBinder? {
        // At 18 or above the public Bundle call is used; below that, getIBinder is found by
        // reflection and cached.
        if (de.f0_2.a >= 18) {
            return intent.getBinder(key)
        } else {
            val method = getIBinderMethod ?: try {
                Bundle::class.java.getMethod(
                    "getIBinder",
                    String::class.java
                ).also {
                    getIBinderMethod = it
                    it.isAccessible = true
                }
            } catch (e: NoSuchMethodException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to retrieve getIBinder method", e)
                )
                // A failed lookup is not cached, so every later call retries it.
                return null
            }

            try {
                val binder = method.invoke(intent, key) as IBinder?
                return binder
            } catch (e: InvocationTargetException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke getIBinder via reflection", e)
                )
            } catch (e: IllegalAccessException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke getIBinder via reflection", e)
                )
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke getIBinder via reflection", e)
                )
            }

            // Invocation failures are only logged, and the caller receives null.
            return null
        }
    }

    @JvmStatic
    @Composable
    fun getLocalSpacing(): AppColors {
        val colors = UiDefaults.colorPaletteProvider.current
        return colors
    }

    @JvmStatic
    fun createProfileRepository(
        context: Context,
        log: w_2,
        remoteConfig: e0_2,
        authProfile: sa.c_2
    ): ka.b_2 {
        val stored = g_2(context, log, remoteConfig)
        // The profile is legacy when b() is non-empty and c() is null or empty.
        val isLegacy =
            stored.b()
                .isNotEmpty() && TextUtils.isEmpty(stored.c())
        log.c("ON_USER_LOGIN", "isLegacyProfileLoggedIn:$isLegacy")
        val repo: ka.b_2 =
            if (isLegacy) ka.d_2(log)
            else ka.a_2(context, log, remoteConfig, authProfile)
        log.c("ON_USER_LOGIN", "Repo provider: ${repo.javaClass.simpleName}")
        return repo
    }

    @JvmStatic
    @Composable
    fun getLocalColors(): Typography {
        val colors = UiDefaults.freshStateProvider.current
        return colors
    }

    // True when the node has its own value in D while its parent has none, or a0.b is set
    @JvmStatic
    fun isOuterRoot(node: androidx.compose.ui.node.d_2): Boolean {
        if (node.D != null) {
            val parent = node.y()
            if (parent?.D == null || node.a0.b) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun putBinder(intent: Bundle, key: String, value: ec.c_2) {
        if (de.f0_2.a >= 18) {
            intent.putBinder(key, value)
        } else {
            val method = putIBinderMethod ?: try {
                Bundle::class.java.getMethod("putIBinder", String::class.java, IBinder::class.java)
                    .also {
                        putIBinderMethod = it
                        it.isAccessible = true
                    }
            } catch (e: NoSuchMethodException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to retrieve putIBinder method", e)
                )
                // Nothing is stored when the lookup fails, and the caller gets no signal.
                return
            }

            try {
                method.invoke(intent, key, value)
            } catch (e: InvocationTargetException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke putIBinder via reflection", e)
                )
            } catch (e: IllegalAccessException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke putIBinder via reflection", e)
                )
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "BundleUtil",
                    b4.a_2.b("Failed to invoke putIBinder via reflection", e)
                )
            }
        }
    }

    @JvmStatic
    fun <T> singleton(value: T): Set<T> = Collections.singleton(value)

    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> =
        when (elements.size) {
            // An empty input returns the shared a0_2.B rather than a new set.
            0 -> a0_2.B
            1 -> singleton(elements[0])
            else -> elements.toCollection(LinkedHashSet(h0_2.o(elements.size)))
        }

    @JvmStatic
    fun UIStructure.toUiNode(): am.a_2 {
        // A null g() becomes an empty string, and children are converted recursively.
        return am.a_2(
            this.c(),
            this.d(),
            this.g() ?: "",
            Gson().fromJson(
                this.b(), Map::class.java
            ) as Map<String, String>,
            Gson().fromJson(
                this.e(), Map::class.java
            ) as Map<String, Map<Any, Any>>,
            this.f().map { it.toUiNode() }
        )
    }

    @JvmStatic
    fun am.a_2.toUIStructure(): UIStructure {
        return UIStructure(
            this.a,
            this.b,
            this.c ?: "",
            Gson().toJsonTree(this.e) as JsonObject,
            Gson().toJsonTree(this.d) as JsonObject,
            this.f.map { it.toUIStructure() }
        )
    }

    /**
     * For example, with src b=2, c=10 and limit=5, toCopy is 5. With dst a=8, c=6, avail is 2.
     * With capacity 16, the check 16-8+2=10 passes; since 6+5-8=3>0, a is raised to 16.
     */
    @JvmStatic
    fun transferBytes(dst: ky.e_2, src: ky.e_2, limit: Int): Int {
        val srcState = src.C
        val toCopy = minOf(srcState.c - srcState.b, limit)
        val buffer = dst.C
        val limitIndex = buffer.a
        val writeIndex = buffer.c
        val avail = limitIndex - writeIndex

        if (avail <= toCopy) {
            val capacity = dst.D
            // Throws when even the space freed up to capacity cannot hold toCopy bytes.
            if (capacity - limitIndex + avail < toCopy) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            }
            // When avail equals toCopy this is zero, so a is left unchanged.
            if (writeIndex + toCopy - limitIndex > 0) {
                buffer.a = capacity
            }
        }

        hy.c_2.a(
            src.B,
            dst.B,
            src.C.b,
            toCopy,
            writeIndex
        )
        // Both cursors advance by the same count, which is also the return value; it is 0 when src
        // is empty or limit is 0.
        src.h(toCopy)
        dst.b(toCopy)
        return toCopy
    }
}
