/* Stand-in for com.taobao.aranger.annotation.parameter.inout (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.annotation.parameter;

public class inout {
}
