/* Stand-in for com.taobao.orange.model.IndexDO (Orange config SDK, not served to this build): only what this tree calls. */
package com.taobao.orange.model;

public class IndexDO {
}
