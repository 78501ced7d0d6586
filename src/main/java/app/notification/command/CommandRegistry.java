/*
 * Maps integer command codes to their listeners in a static SparseArray, which is filled with
 * three built-in handlers when the class loads.
 */
package app.notification.command;

import android.util.SparseArray;

import com.allania.star.biz.notification.cmd.impl.ClearDbValueCmdListener;
import com.allania.star.biz.notification.cmd.impl.GetDbValueCmdListener;
import com.allania.star.biz.notification.cmd.impl.RemoveDbValueCmdListener;

import app.util.ToastUtils;

public final class CommandRegistry {

    public final static SparseArray<CommandListener> commands = new SparseArray<CommandListener>();

    static {
        register(102, new ClearDbValueCmdListener());
        register(103, new RemoveDbValueCmdListener());
        register(1002, new GetDbValueCmdListener());
    }

    public static void register(int cmdCode, CommandListener listener) {
        // A code already present keeps its first listener; the new one is ignored and a toast
        // reports the clash.
        if (CommandRegistry.commands.get(cmdCode) != null) {
            ToastUtils.showToast("This command id `" + cmdCode + "` has been registered before or by others, please check.", 0);
        } else {
            commands.put(cmdCode, listener);
        }
    }
}
