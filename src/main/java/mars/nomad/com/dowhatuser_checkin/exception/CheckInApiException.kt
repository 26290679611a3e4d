/*
 * Thrown in place of any error from the check-in call; it has no message.
 */
package mars.nomad.com.dowhatuser_checkin.exception

class CheckInApiException : Exception()
