/*
 * A generic interface with no members, typed by T alone.
 */
package app.codec

interface TypeToken<T>
