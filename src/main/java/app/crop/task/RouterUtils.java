/*
 * Static routing helpers: matching a regex at the start of a string and logging the captured
 * groups, copying a string map into Intent extras, and detecting boxed primitive values.
 */
package app.crop.task;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RouterUtils {
    public static boolean matchRegex(String input, String regex) {
        try {
            Matcher matcher = Pattern.compile(regex).matcher(input);
            // lookingAt anchors only at the start, so input "goods/123" matches regex "goods",
            // although matches() would reject it.
            boolean matches = matcher.lookingAt();
            if (matches) {
                StringBuilder logInfo = new StringBuilder();
                logInfo.append("Match! Regex:");
                logInfo.append(regex);
                logInfo.append(", ");

                for (int i = 1; i <= matcher.groupCount(); i++) {
                    // Groups that did not take part or matched empty text are left out of the log.
                    if (!TextUtils.isEmpty(matcher.group(i))) {
                        logInfo.append("Group");
                        logInfo.append(i);
                        logInfo.append(":");
                        logInfo.append(matcher.group(i));
                        logInfo.append(", ");
                    }
                }

                RouterLogger.logDebug(logInfo.toString());
            }

            return matches;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent putExtras(Intent intent, Map<String, String> params) {
        // Null or empty params return the intent untouched; otherwise intent must not be null.
        if (params != null && params.size() != 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }

        }
        return intent;
    }

    public static boolean isBoxedPrimitive(Object o) {
        // String is not a wrapper type, so strings keep their type in putExtra.
        return o instanceof Boolean || o instanceof Integer || o instanceof Character || o instanceof Short || o instanceof Long || o instanceof Float || o instanceof Double || o instanceof Byte;
    }
}
