/*
 * Converts typed values to text through a field schema, and reads them back by type token.
 */
package app.codec

interface ValueCodec : ValueType {
    fun <T> format(schema: FieldSchema<in T>, value: T): String

    fun <T> read(type: TypeToken<T>, text: String): T
}
