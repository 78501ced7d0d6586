/*
 * Mutable holder for one optional File, null until assigned.
 */
package com.quanoto.base.util.ext.view

import java.io.File

class OutputFileTaker constructor(var file: File? = null) {
}
