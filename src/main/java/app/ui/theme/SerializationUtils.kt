/*
 * Gathers unrelated helpers into one object: turning vendor records into storage records, finding
 * a kotlinx serializer for a class by reflection, reading and writing binders in a Bundle,
 * choosing an identity repository, reading the current palette and type styles from UiDefaults,
 * converting between Structure and UIStructure trees, and moving bytes between ktor buffers. The
 * only mutable state is the two Method fields, which the binder helpers fill on their first
 * successful reflective lookup below SDK 18 and reuse afterwards. The file-level suppression lets
 * the code reach Kotlin-internal members such as mapCapacity and collectionSizeOrDefault.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.theme

import kotlin.reflect.KClass

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.DeviceInfo
import com.clevertap.android.sdk.validation.ValidationResultStack

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections

import com.clevertap.android.sdk.login.LoginInfoProvider

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import kotlinx.serialization.KSerializer

import evtetra.artifact.rendering.ui.model.UIStructure

import app.proto.s6_2

import io.ktor.utils.io.core.Buffer
import structure.Structure

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable

import app.pages.UiDefaults

import kotlinx.serialization.internal.EnumSerializer

import com.clevertap.android.sdk.login.ConfigurableIdentityRepo
import com.clevertap.android.sdk.login.IdentityRepo
import com.clevertap.android.sdk.login.LegacyIdentityRepo

object SerializationUtils : s6_2 {

    /**
     * Cached Bundle.putIBinder method, set by putBinder after its first successful lookup; it
     * stays null if the lookup fails, so the lookup is retried on the next call.
     */
    @JvmField
    var putIBinderMethod: Method? = null

    /**
     * Same caching for Bundle.getIBinder, filled by getBinder.
     */
    @JvmField
    var getIBinderMethod: Method? = null

    @JvmStatic
    fun toStorageVendor(vendor: TCFVendor): StorageVendor {
        // Each of the three lists is mapped element by element to that element's a, keeping list
        // order; an empty list gives an empty list.
        return StorageVendor(
            vendor.f.map { it.a },
            vendor.i.map { it.a },
            vendor.l.map { it.a },
        )
    }

    @JvmStatic
    fun toStorageVendorMap(list: List<TCFVendor>): LinkedHashMap<Int, StorageVendor> {
        val capacity = mapCapacity(list.collectionSizeOrDefault(10))
        // The map is sized from the list length and never below 16, so it need not grow while
        // filling. Entries keep list order, and a later vendor with the same d replaces the
        // earlier value while the key keeps its first position.
        val map = LinkedHashMap<Int, StorageVendor>(if (capacity < 16) 16 else capacity)
        for (vendor in list) {
            map[vendor.d] = toStorageVendor(vendor)
        }
        return map
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> findSerializer(
        kClass: KClass<T>,
        vararg args: KSerializer<Any>
    ): KSerializer<T>? {

        // Tries each source in turn and returns the first hit: enum, interface, the companion's
        // serializer method, an object's serializer method, the nested $serializer class, then the
        // polymorphic fallback. The args reach only the companion method, so their count decides
        // which serializer overload is looked up; for example, one argument matches only a
        // serializer method taking one KSerializer.
        val cls = kClass.java
        val serializers = args.copyOf()

        // Enums carrying neither annotation get an EnumSerializer built over all of their constants.
        if (cls.isEnum && cls.getAnnotation(Serializable::class.java) == null &&
            cls.getAnnotation(kotlinx.serialization.Polymorphic::class.java) == null
        ) {
            val values = cls.enumConstants as Array<Enum<*>>
            return EnumSerializer(cls.canonicalName, values as Array<out Enum<*>>) as KSerializer<T>
        }

        // An interface gets a PolymorphicSerializer when it has no Serializable annotation or when that
        // annotation names PolymorphicSerializer.
        if (cls.isInterface) {
            val annotation = cls.getAnnotation(Serializable::class.java)
            if (annotation == null || annotation.with == PolymorphicSerializer::class) {
                return PolymorphicSerializer(cls.kotlin)
            }
        }

        // Serializer exposed by the companion object
        val params = serializers.copyOf()
        // Any failure to read the Companion field, including its absence, yields null and moves on
        // to the next source.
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
                // One KSerializer parameter type per argument, so a companion whose serializer
                // method takes a different count throws NoSuchMethodException and counts as not
                // found.
                val paramTypes = Array<Class<*>>(params.size) { KSerializer::class.java }
                companion.javaClass.getDeclaredMethod("serializer", *paramTypes)
                    .invoke(companion, *params) as? KSerializer<T>
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: InvocationTargetException) {
                // Errors thrown inside serializer() are rethrown, rewrapped around the original
                // cause with that cause's message, or the outer message when the cause has none;
                // with no cause the exception is rethrown as is.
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
            // Looks for the nested class named $serializer and reads its public static INSTANCE; a
            // missing field gives null.
            val serializerClass = cls.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            serializerClass?.getField("INSTANCE")?.get(null) as? KSerializer<T>
        } catch (e: NoSuchFieldException) {
            null
        }
        if (serializer != null) return serializer

        // Last resort: polymorphic classes get a PolymorphicSerializer, and anything else returns null.
        val polymorphic = cls.getAnnotation(kotlinx.serialization.Polymorphic::class.java) != null ||
                cls.getAnnotation(Serializable::class.java)?.with == PolymorphicSerializer::class
        return if (polymorphic) PolymorphicSerializer(cls.kotlin) else null
    }

    @JvmStatic
    fun getBinder(intent: Bundle, key: String): IBinder? {
        // From SDK 18 Bundle.getBinder is called directly; below that the getIBinder method is
        // reached by reflection.
        if (Util.SDK_INT >= 18) {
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
                    "Failed to retrieve getIBinder method", e
                )
                // A failed lookup logs and returns null without caching, so every later call
                // retries it.
                return null
            }

            try {
                val binder = method.invoke(intent, key) as IBinder?
                return binder
            } catch (e: InvocationTargetException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke getIBinder via reflection", e
                )
            } catch (e: IllegalAccessException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke getIBinder via reflection", e
                )
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke getIBinder via reflection", e
                )
            }

            // Reached only after an invoke failure was logged, so the caller gets null with no
            // exception.
            return null
        }
    }

    @JvmStatic
    @Composable
    fun getLocalSpacing(): AppColors {
        // Returns the current colour palette from UiDefaults.colorPaletteProvider, the same value
        // getLocalColors gives.
        val colors = UiDefaults.colorPaletteProvider.current
        return colors
    }

    @JvmStatic
    fun createProfileRepository(
        context: Context,
        log: CleverTapInstanceConfig,
        remoteConfig: DeviceInfo,
        authProfile: ValidationResultStack
    ): IdentityRepo {
        // LoginInfoProvider supplies the cached GUIDs and identity keys that decide which
        // repository is built.
        val stored = LoginInfoProvider(context, log, remoteConfig)
        // The profile is legacy when cached GUIDs exist and the identity keys are null or empty.
        val isLegacy =
            (stored.cachedGUIDs?.length() ?: 0) > 0 &&
                TextUtils.isEmpty(stored.cachedIdentityKeysForAccount)
        log.log("ON_USER_LOGIN", "isLegacyProfileLoggedIn:$isLegacy")
        // A legacy profile gets LegacyIdentityRepo, built from the config alone; otherwise
        // ConfigurableIdentityRepo also receives the context, device info and validation stack.
        val repo: IdentityRepo =
            if (isLegacy) LegacyIdentityRepo(log)
            else ConfigurableIdentityRepo(context, log, remoteConfig, authProfile)
        log.log("ON_USER_LOGIN", "Repo provider: ${repo.javaClass.simpleName}")
        return repo
    }

    @JvmStatic
    @Composable
    fun getLocalColors(): AppColors {
        val colors = UiDefaults.colorPaletteProvider.current
        return colors
    }

    /**
     * Reads type styles from freshStateProvider; like the colour getters it can only be called
     * inside composition.
     */
    @JvmStatic
    @Composable
    fun getLocalTypography(): Typography = UiDefaults.freshStateProvider.current

    // The other names the screens use for the current palette and type styles
    internal val localColors: AppColors
        @JvmName("localColorsOf") @Composable @ReadOnlyComposable get() = UiDefaults.colorPaletteProvider.current

    internal val colors: AppColors
        @Composable @ReadOnlyComposable get() = UiDefaults.colorPaletteProvider.current

    @Composable
    @ReadOnlyComposable
    fun colors() = UiDefaults.colorPaletteProvider.current

    internal val localTypography: Typography
        @JvmName("localTypographyOf") @Composable @ReadOnlyComposable get() = UiDefaults.freshStateProvider.current

    internal val typography: Typography
        @Composable @ReadOnlyComposable get() = UiDefaults.freshStateProvider.current

    @Composable
    @ReadOnlyComposable
    fun typography() = UiDefaults.freshStateProvider.current

    // True when the node has its own lookahead root while its parent has none, or it is detached
    // from its parent's lookahead pass
    @JvmStatic
    internal fun isOuterRoot(node: androidx.compose.ui.node.LayoutNode): Boolean {
        if (node.lookaheadRoot != null) {
            val parent = node.parent
            // A null parent also counts as having no lookahead root, so a node with its own
            // lookahead root and no parent is an outer root.
            if (parent?.lookaheadRoot == null || node.layoutDelegate.detachedFromParentLookaheadPass) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun putBinder(intent: Bundle, key: String, value: IBinder?) {
        // Mirrors getBinder: a direct call from SDK 18, otherwise a reflective putIBinder whose
        // Method is cached.
        if (Util.SDK_INT >= 18) {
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
                    "Failed to retrieve putIBinder method", e
                )
                // If the method cannot be found, nothing is stored and the call returns after
                // logging.
                return
            }

            try {
                // Invoke failures are only logged; the caller gets no signal that the binder was
                // not stored.
                method.invoke(intent, key, value)
            } catch (e: InvocationTargetException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke putIBinder via reflection", e
                )
            } catch (e: IllegalAccessException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke putIBinder via reflection", e
                )
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "BundleUtil",
                    "Failed to invoke putIBinder via reflection", e
                )
            }
        }
    }

    /**
     * Returns an immutable one-element set from Collections.
     */
    @JvmStatic
    fun <T> singleton(value: T): Set<T> = Collections.singleton(value)

    /**
     * Picks a set by size. Two or more elements fill a LinkedHashSet sized for the input, so
     * iteration follows first appearance and repeats are kept once; for example (a, b, a) gives a
     * set of a then b.
     */
    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> =
        when (elements.size) {
            // An empty input returns the shared empty set rather than a new set.
            0 -> emptySet()
            1 -> singleton(elements[0])
            else -> elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))
        }

    /**
     * Each node parses its data and status JSON with a new Gson into maps; the casts to the typed
     * map forms are unchecked.
     */
    @JvmStatic
    fun UIStructure.toUiNode(): Structure {
        // A null template becomes an empty string, and children are converted recursively.
        return Structure(
            this.id,
            this.name,
            this.template ?: "",
            Gson().fromJson(
                this.data, Map::class.java
            ) as Map<String, String>,
            Gson().fromJson(
                this.status, Map::class.java
            ) as Map<String, Map<Any, Any>>,
            this.substructures.map { it.toUiNode() }
        )
    }

    @JvmStatic
    fun Structure.toUIStructure(): UIStructure {
        // Turns status and data into JSON trees with Gson, casts each to JsonObject and recurses
        // over substructures; a value that does not serialize to a JSON object, such as null,
        // makes the cast throw ClassCastException. A null template again becomes an empty string.
        return UIStructure(
            this.id,
            this.name,
            this.template ?: "",
            Gson().toJsonTree(this.status) as JsonObject,
            Gson().toJsonTree(this.data) as JsonObject,
            this.substructures.map { it.toUIStructure() }
        )
    }

    /**
     * Non-extension form for Java callers, exported as toUIStructureOf so its JVM signature does
     * not clash with the extension's static method.
     */
    @JvmStatic
    @JvmName("toUIStructureOf")
    fun toUIStructure(structure: Structure): UIStructure = structure.toUIStructure()

    /**
     * For example, with src readPosition=2, writePosition=10 and limit=5, toCopy is 5. With dst
     * limit=8, writePosition=6, avail is 2. With capacity 16, the check 16-8+2=10 passes; since
     * 6+5-8=3>0, the limit is raised to 16.
     */
    @JvmStatic
    @OptIn(io.ktor.utils.io.core.internal.DangerousInternalIoApi::class)
    fun transferBytes(dst: Buffer, src: Buffer, limit: Int): Int {
        // The copy size is capped by both the unread bytes in src and the given limit.
        val toCopy = minOf(src.writePosition - src.readPosition, limit)
        val limitIndex = dst.limit
        val writeIndex = dst.writePosition
        val avail = limitIndex - writeIndex

        // Only when the space before dst's limit is no larger than toCopy is the end gap
        // considered; the capacity check then counts all space from writePosition up to capacity.
        if (avail <= toCopy) {
            val capacity = dst.capacity
            if (capacity - limitIndex + avail < toCopy) {
                throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
            }
            // When avail equals toCopy this is zero, so the limit is left unchanged.
            if (writeIndex + toCopy - limitIndex > 0) {
                // releaseEndGap lifts dst's limit so bytes written past the old limit land in
                // writable space.
                dst.releaseEndGap()
            }
        }

        // Copies from src's read position into dst at the write position captured before any
        // position changes.
        src.memory.copyTo(
            dst.memory,
            src.readPosition,
            toCopy,
            writeIndex
        )
        // Consuming src and committing dst after the copy keeps both buffers' positions in step
        // with the copied count, which is returned.
        src.discardExact(toCopy)
        dst.commitWritten(toCopy)
        return toCopy
    }
}
