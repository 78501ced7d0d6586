/* Stand-in for com.alibaba.aes.autolog.bean.AutologCommonBean (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.bean;

public class AutologCommonBean {
    public int percentage;
    public Object autolog_pv;
    public Object autolog_uv;
    public CharSequence autolog_xpath_st;
}
