/*
 * A shared compiled regex for cutting style and script blocks out of HTML.
 */
package textpattern

import java.util.regex.Pattern

/** Patterns for notice text: REMOVABLE matches style and script blocks, which a plain-text preview drops. */
object TextPatterns {
    /**
     * \1 makes the closing tag match the opening one. DOTALL lets the lazy .*? cross lines, so a
     * match stops at the first matching close tag.
     */
    @JvmField
    val REMOVABLE: Pattern = Pattern.compile("<(style|script)[^>]*>.*?</\\1>", Pattern.DOTALL or Pattern.CASE_INSENSITIVE)
}
