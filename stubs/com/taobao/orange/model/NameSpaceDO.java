/* Stand-in for com.taobao.orange.model.NameSpaceDO (Orange config SDK, not served to this build): only what this tree calls. */
package com.taobao.orange.model;

public class NameSpaceDO {
}
