/* Stand-in for com.taobao.phenix.entity.EncodedData (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.entity;

public class EncodedData {
}
