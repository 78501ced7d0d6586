/* Stand-in for com.taobao.aranger.annotation.type.Callback (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.annotation.type;

public class Callback {
}
