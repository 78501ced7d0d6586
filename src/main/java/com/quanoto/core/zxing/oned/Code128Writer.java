/*
 * Declares Code128Writer, a subclass of l, with a four-value CType enum.
 */
package com.quanoto.core.zxing.oned;

public final class Code128Writer extends l {
  enum CType {
    UNCODABLE, ONE_DIGIT, TWO_DIGITS, FNC_1
  }
}
