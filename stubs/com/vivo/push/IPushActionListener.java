// Stand-in for vivo push SDK's IPushActionListener: told the result code of a push action.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
