package authmodel;

import java.io.Serializable;

/**
 * The "nameAuthResultView" object that a failed real-name submission carries in its body. The
 * certification page only checks that it parses; it reads no field of it.
 */
public class NameAuthResultView implements Serializable {
    private static final long serialVersionUID = 1L;
}
