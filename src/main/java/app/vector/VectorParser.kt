package app.vector

import android.content.res.TypedArray
import resources.AttributeReader
import org.xmlpull.v1.XmlPullParser

/**
 * The data class which will act as a container for vector loading information.
 *
 * @property xmlParser The actual parser used to parse the vector from xml
 * @property config Contains the current changing configuration of the vector
 */
data class VectorParser internal constructor(val xmlParser: XmlPullParser, var config: Int = 0) {

    /**
     * Each read also merges the array's changing configurations into config.
     */
    internal fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float
    ): Float {
        return AttributeReader.getFloat(array, xmlParser, name, index, defaultValue)
            .also { addConfig(array.changingConfigurations) }
    }

    internal fun readString(array: TypedArray, index: Int): String? {
        return array.getString(index).also { addConfig(array.changingConfigurations) }
    }

    /**
     * Bits only accumulate through OR; nothing here clears them. Example: 0b01 then 0b100 gives
     * 0b101.
     */
    internal fun addConfig(config: Int) {
        this.config = this.config or config
    }

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
}
