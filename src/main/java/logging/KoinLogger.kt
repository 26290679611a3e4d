/*
 * Filters messages by a minimum level: write gets a message only when its level is at or above the
 * configured one. With the default INFO, debug messages are dropped.
 */
package logging

import org.koin.core.logger.Level

abstract class KoinLogger(val level: Level = Level.INFO) {

  private fun logIfEnabled(msg: String, msgLevel: Level) {
    if (this.level <= msgLevel) this.write(msg, msgLevel)
  }

  fun debug(msg: String) = this.logIfEnabled(msg, Level.DEBUG)

  fun isEnabled(level: Level) = this.level <= level

  protected abstract fun write(msg: String, level: Level)
}
