/*
 * An exception type that subclasses can extend, carrying a nullable message.
 */
package app.codec

open class ParseError(msg: String?) : Exception(msg)
