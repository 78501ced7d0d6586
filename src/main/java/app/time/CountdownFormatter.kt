/*
 * Holds a countdown as three zero-padded strings joined by a changeable separator; updateTime
 * reports whether any part changed.
 */
package app.time

class CountdownFormatter {

    var hours: String = "00"
        private set
    var minutes: String = "00"
        private set
    var seconds: String = "00"
        private set
    var separator: String = ":"

    fun updateTime(h: Long, m: Long, s: Long): Boolean {
        // Values below 10 get one leading zero, so 5 becomes "05", while 123 stays "123".
        val newHours = if (h < 10) "0$h" else h.toString()
        val newMinutes = if (m < 10) "0$m" else m.toString()
        val newSeconds = if (s < 10) "0$s" else s.toString()

        // 时间未变化则不更新
        if (newHours == hours && newMinutes == minutes && newSeconds == seconds) {
            return false
        }

        hours = newHours
        minutes = newMinutes
        seconds = newSeconds

        return true
    }

    override fun toString(): String {
        // For example, updateTime(1, 2, 3) with separator ":" makes this return "01:02:03".
        return hours + separator + minutes + separator + seconds
    }
}
