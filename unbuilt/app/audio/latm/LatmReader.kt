/*
 * Splits a byte stream of LATM audio frames into samples for one audio track. consume runs a
 * four-state machine that hunts for the sync byte, checks the second header byte, reads a 13-bit
 * frame length and then gathers that many bytes into sampleBuffer, even across several consume
 * calls. Each complete frame goes to continueRead, which parses or reuses a stream mux config,
 * sends a Format to the TrackOutput when it changes, and writes the payload with a timestamp that
 * advances by one frame duration. createTracks must run first so that output exists, and seek
 * forces a fresh config before payloads are written again.
 */
package app.audio.latm

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ParserException
import extractor.ExtractorOutput
import extractor.TrackOutput
import java.util.Collections
import app.internal.u_2
import ts.TrackIdGenerator
import util.BitArrayReader
import util.ByteArrayReader

class LatmReader(private val language: String?) : ElementaryStreamReader {

    private var formatId: String? = null
    private lateinit var output: TrackOutput

    /**
     * Holds one of the STATE_ constants and persists across calls, so a frame can be split over
     * several packets.
     */
    private var state = 0
    /**
     * Counts the bytes of the current frame already copied into the shared buffer.
     */
    private var bytesRead = 0

    private var frameLength = 0

    // Second header byte, its low bits are the high bits of the frame length.
    private var randomAccessIndicator = 0

    // Sample values.
    private var channelCount = 0
    private var sampleRateHz = 0
    private var timeUs: Long = 0

    /**
     * Added to timeUs after each emitted frame, and recomputed from the sample rate whenever a new
     * Format is sent.
     */
    private var sampleDurationUs: Long = 0

    /**
     * sampleBuffer and bitArray wrap the same array: frames are copied in through bitArray.data
     * and the payload leaves through sampleBuffer, so both must be re-pointed together when it
     * grows.
     */
    private val sampleBuffer = ByteArrayReader(MAX_SIZE)
    private val bitArray = BitArrayReader(sampleBuffer.data)

    private var lastFormat: Format? = null
    /**
     * Becomes true once a stream mux config has been parsed. While it is false, frames that reuse
     * the previous config are dropped.
     */
    private var hasConfig = false

    /**
     * frameLengthType, muxVersionA and programCount come from the last config and are checked for
     * every frame; any nonzero value rejects that frame.
     */
    private var frameLengthType = 0
    private var muxVersionA = 0
    private var programCount = 0
    private var otherDataPresent = false
    private var otherDataLength: Long = 0

    /**
     * Forgets the config and returns to the sync search, so frames are dropped until one carrying
     * its own config arrives.
     */
    override fun seek() {
        hasConfig = false
        state = STATE_FINDING_SYNC
    }

    override fun createTracks(
            extractorOutput: ExtractorOutput,
            idGenerator: TrackIdGenerator
    ) {
        // Create the track output.
        idGenerator.startNewTrack()
        idGenerator.endTrack()
        // output is lateinit and is used once a frame is emitted, so this must run before consume
        // completes a frame.
        output = extractorOutput.track(idGenerator.id)

        idGenerator.endTrack()
        formatId = idGenerator.formatId
    }

    override fun packetStarted(
            flags: Int,
            timeUs: Long
    ) {
        // Each packet restarts the timestamp, and frames inside it then step forward by
        // sampleDurationUs.
        this.timeUs = timeUs
    }

    override fun packetFinished() {}

    override fun consume(reader: ByteArrayReader) {
        while (reader.limit - reader.position > 0) {
            when (state) {
                STATE_FINDING_SYNC -> {
                    if (reader.readUnsignedByte() == SYNC_BYTES) {
                        state = STATE_FINDING_SIGNATURE_SECOND
                    }
                }
                STATE_FINDING_SIGNATURE_SECOND -> {
                    val data = reader.readUnsignedByte() and 0xFF
                    // The byte must have its top three bits set. Another sync byte keeps the
                    // search in this state, and any other byte restarts it.
                    state = if ((data and 0xE0) == 0xE0) {
                        randomAccessIndicator = data
                        STATE_READING_HEADER
                    } else if (data != SYNC_BYTES) {
                        STATE_FINDING_SYNC
                    } else {
                        // Stay in STATE_FINDING_SIGNATURE_SECOND.
                        continue
                    }
                }
                STATE_READING_HEADER -> {
                    // Reads just one byte, because the other five length bits arrived with the
                    // previous byte.
                    frameLength = getFrameLength(reader)
                    // Grows the buffer for a frame larger than it and points bitArray at the new
                    // array, so the two keep sharing one array.
                    if (frameLength > sampleBuffer.data.size) {
                        sampleBuffer.reset(frameLength)
                        val data = sampleBuffer.data
                        bitArray.reset(data.size, data)
                    }
                    bytesRead = 0
                    state = STATE_READING_SAMPLE
                }
                STATE_READING_SAMPLE -> {
                    // Copies no more than this packet holds or the frame still needs; e.g. 300
                    // bytes left in a 784-byte frame with 500 already read copies 284.
                    val bytesToRead = (reader.limit - reader.position).coerceAtMost(frameLength - bytesRead)
                    reader.readBytes(bytesRead, bytesToRead, bitArray.data)
                    bytesRead += bytesToRead

                    if (frameLength == bytesRead) {
                        continueRead()
                        state = STATE_FINDING_SYNC
                    }
                }
                else -> throw IllegalStateException()
            }
        }
    }

    private fun getFrameLength(reader: ByteArrayReader): Int {
        // The low five bits of the second byte are the high bits; e.g. 0xE3 then 0x10 gives (0x03
        // shl 8) or 0x10 = 784, so lengths range from 0 to 8191.
        return (randomAccessIndicator and 0x1F shl 8) or reader.readUnsignedByte()
    }

    private fun continueRead() {
        bitArray.apply {
            setPosition(0)

            // A 0 bit means this frame carries a new config to parse, and a 1 bit means the last
            // parsed config applies.
            if (!readBit()) {
                parseStreamMuxConfig()
            } else if (!hasConfig) {
                return
            }

            if (muxVersionA != 0) {
                throw ParserException()
            }
            if (programCount != 0) {
                throw ParserException()
            }
            if (frameLengthType != 0) {
                throw ParserException()
            }

            // The payload length is a run of bytes summed until one is not 255; e.g. 255, 255, 10
            // gives 520.
            var muxLengthBytes = 0
            var lengthByte: Int
            do {
                lengthByte = readBits(8)
                muxLengthBytes += lengthByte
            } while (lengthByte == 255)

            val bitPosition = byteOffset * 8 + bitOffset
            // The payload must fit in the frame bytes left after the header bits already read.
            if (muxLengthBytes > (frameLength * 8 - bitPosition) / 8) {
                throw ParserException()
            }
            // Byte aligned payload is passed on in place, else it is copied to the buffer start.
            if ((bitPosition and 7) == 0) {
                sampleBuffer.setPosition(bitPosition shr 3)
            } else {
                readBytes(muxLengthBytes * 8, sampleBuffer.data)
                sampleBuffer.setPosition(0)
            }

            output.sampleData(muxLengthBytes, sampleBuffer)
            output.sampleMetadata(timeUs, 1, muxLengthBytes, 0, null)
            timeUs += sampleDurationUs

            if (otherDataPresent) {
                skipBits(otherDataLength.toInt())
            }

        }
    }

    private fun BitArrayReader.parseStreamMuxConfig() {
        hasConfig = true
        val muxType = readBits(1)
        // muxVersionA is read only when muxType is 1, and any nonzero value is rejected.
        muxVersionA = if (muxType == 1) readBits(1) else 0
        if (muxVersionA != 0) {
            throw ParserException()
        }
        if (muxType == 1) {
            // Value is read and not used.
            readBits((readBits(2) + 1) * 8)
        }
        if (!readBit()) {
            throw ParserException()
        }

        programCount = readBits(6)
        val layerCount = readBits(4)
        val numLayers = readBits(3)
        if (layerCount != 0 || numLayers != 0) {
            throw ParserException()
        }

        if (muxType == 0) {
            // Parses the config once to learn its length in bits, then reads it again from this
            // position as raw bytes for the Format.
            val configPosition = byteOffset * 8 + bitOffset
            val numBits = parseAudioSpecificConfig(this)
            setPosition(configPosition) /** We will parse codec-specific bytes again **/
            // For example, 13 config bits need a 2-byte array.
            val codecSpecificData = ByteArray((numBits + 7) / 8) /** Round to bytes **/
            readBytes(numBits, codecSpecificData)
            val format: Format = Format.createAudioSampleFormat(
                    formatId,
                    "audio/mp4a-latm",
                     /*codecs=*/ null,
                    -1,
                    -1,
                    channelCount,
                    sampleRateHz,
                    Collections.singletonList(codecSpecificData),
                     /*drmInitData=*/ null,
                     /*selectionFlags=*/ 0,
                    language
            )

            // Sends the Format only when it differs from the last one, so repeated configs do not
            // announce the track again.
            if (format != lastFormat) {
                lastFormat = format
                // Computes 1024 × 1,000,000 / sample rate with integer division; e.g. 48000 Hz
                // gives 21333 and 44100 Hz gives 23219.
                sampleDurationUs = 1024000000L / format.sampleRate

                output.format(format)
            }
        } else {
            /** Information about codec-specific bytes **/
            val muxSlotLengthBytes = readBits((readBits(2) + 1) * 8)
            // Skips whatever part of the declared slot length the config itself did not use.
            skipBits(muxSlotLengthBytes.toLong().toInt() - parseAudioSpecificConfig(this))
        }

        // Keeps the three-bit value in frameLengthType, and each branch skips the bits that follow
        // for it. Value 2 throws here, and continueRead rejects every value other than 0.
        val fillBits = readBits(3)
        frameLengthType = fillBits
        if (fillBits == 0) {
            skipBits(8) /** latmBufferFullness **/
        } else if (fillBits == 1) {
            skipBits(9) /** frameLength **/
        } else if (fillBits == 3 || fillBits == 4 || fillBits == 5) {
            skipBits(6) /** CELP frame length table index **/
        } else if (fillBits == 6 || fillBits == 7) {
            skipBits(1) /** HVXC frame length table index **/
        } else {
            throw IllegalStateException()
        }

        otherDataPresent = readBit()
        otherDataLength = 0
        if (otherDataPresent) {
            if (muxType == 1) {
                otherDataLength = readBits((readBits(2) + 1) * 8).toLong()
            } else {
                var otherDataLenEsc: Boolean
                // Each round shifts in another byte while the escape bit is set; e.g. escape 1
                // with 0x01, then escape 0 with 0x20, gives 0x120 = 288.
                do {
                    otherDataLenEsc = readBit()
                    otherDataLength = otherDataLength shl 8
                    otherDataLength += readBits(8).toLong()
                } while (otherDataLenEsc)
            }
        }

        if (readBit()) {
            skipBits(8) /** CRC Check **/
        }
    }

    // Returns the number of bits the audio specific config took.
    private fun parseAudioSpecificConfig(bitArray: BitArrayReader): Int {
        // Measures the bits consumed as bits left before the call minus bits left after it.
        val bitsLeft = bitArray.bitsLeft()
        val specificConfig = u_2.H0(bitArray, true)
        sampleRateHz = specificConfig.first as Int
        channelCount = specificConfig.second as Int
        return bitsLeft - bitArray.bitsLeft()
    }

    private companion object {
        /**
         * Starting buffer size in bytes, which larger frames grow in STATE_READING_HEADER.
         */
        const val MAX_SIZE = 1024
        private const val STATE_FINDING_SYNC = 0
        private const val STATE_FINDING_SIGNATURE_SECOND = 1
        private const val STATE_READING_HEADER = 2
        private const val STATE_READING_SAMPLE = 3
        const val SYNC_BYTES = 'V'.toByte().toInt()
    }
}
