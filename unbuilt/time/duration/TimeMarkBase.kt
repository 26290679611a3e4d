/*
 * Abstract class taking a DurationUnit and nesting OffsetTimeMark, a ValueTimeMark subclass.
 */
package time.duration

import kotlin.time.DurationUnit

@SinceKotlin("1.3")
@DurationApiMarker
abstract class TimeMarkBase(unit: DurationUnit) {
    class OffsetTimeMark(mark: Long, source: TimeMarkBase, offset: Duration) : ValueTimeMark()
}
