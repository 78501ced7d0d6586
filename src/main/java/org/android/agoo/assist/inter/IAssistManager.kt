/*
 * Contract through which callers hand an implementation a message or token string.
 */
package org.android.agoo.assist.inter

interface IAssistManager {
    fun reportMessage(msg: String)
    fun reportToken(token: String)

}
