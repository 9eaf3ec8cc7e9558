/*
 * A generic interface with no members, typed by what it describes.
 */
package app.codec

interface FieldSchema<T>
