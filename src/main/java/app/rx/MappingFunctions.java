/*
 * Stateless RxJava and callback functions shared through three constants. Only transform reads
 * mode; apply always yields a Completable that fails with a fresh CancellationException, and
 * accept prints the stack trace of the Throwable it receives.
 */
package app.rx;

import com.qiyukf.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.qiyukf.nimlib.session.x_2;

import io.reactivex.internal.operators.completable.CompletableError;

import java.util.concurrent.CancellationException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 共享的无状态函数对象，{@link #mode} 决定 transform 的行为。
 */
public final class MappingFunctions
implements
    Function,
    Consumer,
    com.qiyukf.nimlib.r.d_2.a_2 {
    public static final MappingFunctions MSG_TYPE_VALUE = new MappingFunctions(1);

    public static final MappingFunctions PUSH_PACKET_CONVERTER = new MappingFunctions(2);

    public static final MappingFunctions COMPLETABLE_CANCEL = new MappingFunctions(3);

    public final int mode;

    public MappingFunctions(int mode) {
        this.mode = mode;
    }

    /** 任意输入都映射为以 CancellationException 结束的 Completable */
    @Override
    public final Object apply(Object it) {
        CancellationException ex = new CancellationException();
        return new CompletableError(ex);
    }

    @Override
    public final void accept(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }

    @Override
    public final Object transform(Object from) {
        // Only mode 2 takes the packet branch. Modes 1 and 3, and any other value, cast the input
        // to MsgTypeEnum and return its getValue(), so a non-MsgTypeEnum input there throws
        // ClassCastException.
        switch (mode) {
            case 2:
                return x_2.a((com.qiyukf.nimlib.push.packet.b.c_2) from);
            default:
                return ((MsgTypeEnum) from).getValue();
        }
    }
}
