/*
 * An interface with no members that types implement as a marker.
 */
package app.codec

interface ValueType
