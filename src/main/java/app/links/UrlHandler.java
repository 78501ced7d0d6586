package app.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Implementations decide whether a URI is theirs and build the Intent that opens it.
 */
public interface UrlHandler {
    /**
     * 检测是否匹配
     */
    boolean matches(Uri uri);

    /**
     * 点击 URI 通过Router查询对应的UrlHandler，然后用UrlHandler生成Intent
     *
     * @param uri         待打开的 URI
     * @return uri返回的页面Intent
     */
    Intent buildIntent(Context context,Uri uri,  Intent currentIntent);
}
