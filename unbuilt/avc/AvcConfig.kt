/*
 * Parses an AVC decoder configuration record from a ByteArrayReader into an AvcConfig:
 * parameter-set units, each copied behind a 4-byte prefix, plus width, height and pixel aspect
 * from the first sequence parameter set. The reader is consumed in record order. An
 * ArrayIndexOutOfBoundsException while reading becomes a ParserException.
 */
package avc

import com.google.android.exoplayer2.ParserException
import app.internal.u_2
import util.ByteArrayReader
import util.H264Util

class AvcConfig(nalUnits: ArrayList<ByteArray>, val nalUnitLengthFieldLength: Int, val width: Int,
                val height: Int, val pixelWidthHeightRatio: Float) {
    val nalUnits: List<ByteArray> = nalUnits

    companion object {
        fun parse(data: ByteArrayReader): AvcConfig {
            try {
                // Parse the AVCDecoderConfigurationRecord
                data.skipBytes(4)
                // Low two bits plus one, so a byte of 0xFF gives 4 and 0xFE gives 3, which is
                // rejected below.
                val nalUnitLengthFieldLength = (data.readUnsignedByte() and 0x03) + 1
                if (nalUnitLengthFieldLength == 3) {
                    throw IllegalStateException()
                }
                val nalUnits = ArrayList<ByteArray>()
                var width = -1
                var height = -1
                var pixelWidthHeightRatio = 1f
                // Only the low five bits hold the count, so a byte of 0xE1 gives 1 sequence
                // parameter set.
                val numSequenceParameterSets = data.readUnsignedByte() and 0x1F
                for (j in 0 until numSequenceParameterSets) {
                    val length = data.readUnsignedShort()
                    // The offset is captured before skipping so the unit's bytes can still be
                    // copied from the backing array after the reader has moved on.
                    val offset = data.position
                    data.skipBytes(length)
                    // Each unit is stored behind the 4-byte prefix taken from u_2.l
                    val nal = ByteArray(4 + length)
                    u_2.l.copyInto(nal, 0, 0, 4)
                    data.bytes.copyInto(nal, 4, offset, offset + length)
                    nalUnits.add(nal)
                }
                val numPictureParameterSets = data.readUnsignedByte()
                for (j in 0 until numPictureParameterSets) {
                    val length = data.readUnsignedShort()
                    val offset = data.position
                    data.skipBytes(length)
                    val nal = ByteArray(4 + length)
                    u_2.l.copyInto(nal, 0, 0, 4)
                    data.bytes.copyInto(nal, 4, offset, offset + length)
                    nalUnits.add(nal)
                }
                // Sequence parameter sets are added first, so index 0 is the first one; with none,
                // width and height stay -1 and the ratio stays 1.
                if (numSequenceParameterSets > 0) {
                    val sps = nalUnits[0]
                    val spsInfo = H264Util.parseSpsNalUnit(nalUnitLengthFieldLength, sps.size, sps)
                    width = spsInfo.width
                    height = spsInfo.height
                    pixelWidthHeightRatio = spsInfo.pixelWidthHeightRatio
                }
                return AvcConfig(nalUnits, nalUnitLengthFieldLength, width, height, pixelWidthHeightRatio)
            } catch (e: ArrayIndexOutOfBoundsException) {
                throw ParserException("Error parsing AVC config", e)
            }
        }
    }
}
