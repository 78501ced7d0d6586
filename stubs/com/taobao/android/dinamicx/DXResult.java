/* Stand-in for com.taobao.android.dinamicx.DXResult (DinamicX SDK, not served to this build): the result of a create or render call, with its error if any. */
package com.taobao.android.dinamicx;

public class DXResult<T> {
    public T result;
    private DXError dxError;

    public DXResult() { }

    public DXResult(T result) { this.result = result; }

    public DXResult(DXError error) { this.dxError = error; }

    public T getResult() { return result; }

    public DXError getDxError() { return dxError; }

    public void setDxError(DXError error) { dxError = error; }

    public boolean hasError() { return dxError != null; }
}
