/*
 * Serves three roles, chosen by which constructor runs; each constructor fills only its own group
 * of fields and leaves the rest null. The BitMatrix constructor checks a Data Matrix symbol's size
 * against the version table and packs its data regions into one matrix without their borders.
 * readCodeword then builds bytes from that matrix through readModule, which also marks each
 * visited module in a second matrix of the same size. The BleConnection constructor backs execute,
 * and the service constructor backs d and zza, which pass a response or a status on to the stored
 * objects.
 */
package datamatrix

import app.callback.ResultDispatcher
import barcode.BitMatrix
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.ad_2
import com.google.android.gms.internal.firebase_auth_api.ae_2
import com.google.android.gms.internal.firebase_auth_api.gc_2
import com.google.android.gms.internal.firebase_auth_api.hd_2
import com.google.android.gms.internal.firebase_auth_api.sa_2
import com.google.android.gms.internal.firebase_auth_api.zzwv
import com.google.zxing.FormatException
import com.google.zxing.datamatrix.decoder.Version

import guard.SynchronizationGuard

import app.internal.u_2

import transport.TransportContext
import transport.TransportEvent

class MatrixPlacer : SynchronizationGuard.CriticalSection, hd_2 {
    // For hd_2
    var service: sa_2? = null
        private set
    var request: ae_2? = null
        private set
    var callbacks: gc_2? = null
        private set

    // For SynchronizationGuard.CriticalSection
    var scheduler: BleConnection? = null
        private set
    var transportContext: TransportContext? = null
        private set
    var event: TransportEvent? = null
        private set

    // For the bit matrix constructor
    var version: Version? = null
        private set
    /**
     * Packed data-region modules, set only by the BitMatrix constructor and read by readModule.
     */
    var matrix: BitMatrix? = null
        private set
    /**
     * Records which modules readModule has visited; it has the same size as matrix and is set by
     * the same constructor.
     */
    var copy: BitMatrix? = null
        private set

    /**
     * Throws FormatException when the height is outside 8..144 or odd, when the width is odd, or
     * when no version matches both dimensions.
     */
    @Throws(FormatException::class)
    constructor(bitMatrix: BitMatrix) {
        val numRows = bitMatrix.height
        val numColumns = bitMatrix.width
        if (numRows < 8 || numRows > 144 || numRows and 0x01 != 0) {
            throw FormatException.getFormatInstance()
        }
        if (numColumns and 0x01 != 0) {
            throw FormatException.getFormatInstance()
        }
        // The first version whose row and column sizes both equal the symbol's is used, and the
        // constructor returns straight after filling matrix and copy.
        for (version in Version.VERSIONS) {
            if (version.symbolSizeRows == numRows && version.symbolSizeColumns == numColumns) {
                this.version = version
                if (bitMatrix.height != version.symbolSizeRows) {
                    throw IllegalArgumentException("Dimension of bitMatrix must match the version size")
                }
                val dataRegionSizeRows: Int = version.dataRegionSizeRows
                val dataRegionSizeColumns: Int = version.dataRegionSizeColumns
                // Counts the data regions along each direction by dividing the symbol size by the
                // region size, with the remainder dropped.
                val sizeDataRegionRow: Int = numRows / dataRegionSizeRows
                val sizeDataRegionColumn: Int = numColumns / dataRegionSizeColumns
                val sizeDataRegion: Int = sizeDataRegionColumn * dataRegionSizeColumns
                // Copies the data regions into one matrix, leaving out the alignment patterns around them
                val bitMatrixWithoutAlignment = BitMatrix(sizeDataRegion, sizeDataRegionRow * dataRegionSizeRows)
                for (dataRegionRow in 0 until sizeDataRegionRow) {
                    val dataRegionRowOffset: Int = dataRegionRow * dataRegionSizeRows
                    for (dataRegionColumn in 0 until sizeDataRegionColumn) {
                        val dataRegionColumnOffset: Int = dataRegionColumn * dataRegionSizeColumns
                        for (i in 0 until dataRegionSizeRows) {
                            // In the source, each region sits inside a one-module border, so
                            // region k starts at 1 + k*(size+2). With region size 14 and k = 1,
                            // source row 17+i maps to packed row 14+i, which removes the borders.
                            val writingRow: Int =
                                1 + (dataRegionSizeRows + 2) * dataRegionRow + i
                            val readingRow: Int = dataRegionRowOffset + i
                            for (j in 0 until dataRegionSizeColumns) {
                                val writingColumn: Int =
                                    1 + (dataRegionSizeColumns + 2) * dataRegionColumn + j
                                // Only set source modules are written; unset ones are not touched
                                // in the packed matrix.
                                if (bitMatrix.get(writingColumn, writingRow)) {
                                    val readingColumn: Int = dataRegionColumnOffset + j
                                    bitMatrixWithoutAlignment.set(readingColumn, readingRow)
                                }
                            }
                        }
                    }
                }
                matrix = bitMatrixWithoutAlignment
                copy = BitMatrix(bitMatrixWithoutAlignment.width, bitMatrixWithoutAlignment.height)
                return
            }
        }
        // Reached when the size checks pass but no version has exactly these dimensions.
        throw FormatException.getFormatInstance()
    }

    override fun d(p0: ad_2?) {
        // Needs the service constructor; if it was not used, the casts on the null request or
        // service throw.
        val response = p0 as zzwv
        val dateOfBirth = request as ae_2
        // Stores the response's zze value in the request's field b before the request goes to
        // service.a.q, with a ResultDispatcher tagged 6 that wraps this object.
        dateOfBirth.b = response.zze()
        (service as sa_2).a.q(dateOfBirth, ResultDispatcher(6, this))
    }

    override fun execute(): Any? {
        // Needs the BleConnection constructor. The event is persisted under its context first, and
        // work for that context is then scheduled with 1 as the second argument.
        val bleConnection = scheduler as BleConnection
        bleConnection.eventStore.persist(transportContext as TransportContext, event as TransportEvent)
        bleConnection.workScheduler.schedule(
            transportContext as TransportContext,
            1
        )
        return null
    }

    override fun zza(p0: String?) {
        // Turns p0 into a Status through u_2.S0 and reports it to callbacks; this also needs the
        // service constructor.
        val status: Status = u_2.S0(p0)
        (callbacks as gc_2).d(status)
    }

    // For SynchronizationGuard.CriticalSection
    constructor(scheduler: BleConnection, transportContext: TransportContext, event: TransportEvent) {
        this.scheduler = scheduler
        this.transportContext = transportContext
        this.event = event
    }

    // For hd_2
    constructor(service: sa_2, request: ae_2, callbacks: gc_2) {
        this.service = service
        this.request = request
        this.callbacks = callbacks
    }

    /**
     * Reads a bit of the mapping matrix accounting for boundary wrapping.
     *
     * @param row
     * Row to read in the mapping matrix.
     * @param column
     * Column to read in the mapping matrix.
     * @return value of the given bit in the mapping matrix.
     */
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        // Adjust the row and column indices based on boundary wrapping before
        // reading the bit.
        var row = row
        var column = column
        // A negative row wraps to the bottom and moves the column by 4 - ((numRows + 4) and 7);
        // for numRows = 12 that is 4 - 0 = 4, and for numRows = 14 it is 4 - 2 = 2.
        if (row < 0) {
            row += numRows
            column += 4 - (numRows + 4 and 0x07)
        }
        // The column wrap runs after the row wrap, so both can apply; for numColumns = 14 the row
        // moves by 4 - (18 and 7) = 2.
        if (column < 0) {
            column += numColumns
            row += 4 - (numColumns + 4 and 0x07)
        }
        // Marks the module as visited before reading it. Both matrix and copy must come from the
        // BitMatrix constructor, or the !! fails.
        copy!!.set(column, row)
        return matrix!!.get(column, row)
    }

    /**
     * Reads the 8 bits of the standard Utah-algorithm placement pattern.
     *
     * @param row
     * Row to start reading.
     * @param column
     * Column to start reading.
     * @param numRows
     * Number of rows in the mapping matrix.
     * @param numColumns
     * Number of columns in the mapping matrix.
     * @return byte from the utah algorithm.
     */
    fun readCodeword(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        // Each step shifts left and then ORs in one module, so the first module read (row-2,
        // column-2) ends up as bit 7 and (row, column) as bit 0. The result is 0..255: only the
        // last module set gives 1, and only the first gives 128.
        var currentByte = 0x0000
        if (readModule(row - 2, column - 2, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row - 2, column - 1, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row - 1, column - 2, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row - 1, column - 1, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row - 1, column, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row, column - 2, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row, column - 1, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        currentByte = currentByte shl 1
        if (readModule(row, column, numRows, numColumns)) {
            currentByte = currentByte or 0x0001
        }
        return currentByte
    }
}
