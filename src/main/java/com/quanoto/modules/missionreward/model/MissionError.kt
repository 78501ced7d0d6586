/*
 * Unchecked exception that keeps a code and a message and repeats both in its text.
 */
package com.quanoto.modules.missionreward.model

class MissionError(val code: Int, val errorMessage: String) : RuntimeException("code = $code message = $errorMessage")
