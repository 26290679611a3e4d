/*
 * Encodes a run of characters as small numbers and writes them out in groups of three. Carriage
 * return, space, '*', '>', digits and capital letters each map to one value. Complete triplets go
 * to TripletEncoder.writeNextTriplet, and the loop stops when the message ends or u_2.G0 no longer
 * returns 3. handleEnd then rewinds over values still in the buffer, may write one extra codeword,
 * and makes sure a next encoding is set.
 */
package app.codec

import encoding.TripletEncoder
import app.internal.u_2

class TextEncoder : TripletEncoder(8) {
    override fun encode(context: EncoderContext) {
        val buffer = StringBuilder()
        while (context.hasMoreCharacters()) {
            val next = context.getCurrentChar()
            // The position advances before the character is encoded, so pos already points past it
            // when the look-ahead runs.
            context.pos++
            encodeChar(next, buffer)
            if (buffer.length % 3 == 0) {
                TripletEncoder.writeNextTriplet(context, buffer)
                // hand back to encoding 0 once the look-ahead no longer picks this mode
                val availableTokens = u_2.G0(context.message, context.pos, 3)
                if (availableTokens != 3) {
                    context.newEncoding = 0
                    break
                }
            }
        }
        handleEnd(context, buffer)
    }

    override fun encodeChar(char: Char, buffer: StringBuilder): Int {
        when {
            char == '\r' -> buffer.append('\u0000')
            char == ' ' -> buffer.append('\u0003')
            char == '*' -> buffer.append('\u0001')
            char == '>' -> buffer.append('\u0002')
            // Digits map to 4 through 13; for example, '7' becomes 7 + 4 = 11. Capitals map to 14
            // through 39; for example, 'C' becomes 2 + 14 = 16.
            char in '0'..'9' -> buffer.append((char - '0' + 4).toChar())
            char in 'A'..'Z' -> buffer.append((char - 'A' + 14).toChar())
            else -> u_2.A0(char)
        }
        return 1
    }

    override fun getEncodingMode(): Int = 3

    override fun handleEnd(context: EncoderContext, buffer: StringBuilder) {
        context.updateSymbolInfo(context.getCodewordCount())
        val extraCount = context.symbolInfo.dataCapacity - context.getCodewordCount()
        // Moves pos back over the characters whose values are still in the buffer, so the next
        // encoding reads them again.
        context.pos -= buffer.length
        // The codeword is skipped only when the remaining characters and the spare capacity are
        // equal and at most 1. For example, 1 remaining and 1 spare writes nothing, while 2
        // remaining always writes it.
        if ((context.message.length - context.skipAtEnd) - context.pos > 1 ||
            extraCount > 1 ||
            (context.message.length - context.skipAtEnd) - context.pos != extraCount) {
            context.writeCodeword('\u00FE')
        }
        // Ensures a following encoding is chosen when the loop ended without setting one.
        if (context.newEncoding < 0) {
            context.newEncoding = 0
        }
    }
}
