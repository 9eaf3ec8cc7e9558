/*
 * Parse error for an unmapped field index, with an index-based message.
 */
package app.codec

class UnknownFieldException : ParseError {
    constructor(msg: String?) : super(msg)
    constructor(index: Int) : this("An unknown field for index $index")
}
