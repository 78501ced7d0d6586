/* Stand-in for com.ut.mini.core.sign.IUTRequestAuthentication (UT analytics SDK, not served to this build): only what this tree calls. */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
