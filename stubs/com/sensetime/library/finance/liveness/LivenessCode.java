// Stand-in for SenseTime's liveness SDK result codes (SenseTime's native engine is not served and does not run here).
package com.sensetime.library.finance.liveness;

public enum LivenessCode { OK, ERROR_LICENSE_FILE_NOT_FOUND, ERROR_MODEL_FILE_NOT_FOUND, ERROR_LIBRARY_NOT_LOADED }
