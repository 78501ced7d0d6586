/*
 * Immutable description of one upload, holding its business type, non-null metadata map and file
 * path, each fixed at construction.
 */
package upload;

import androidx.annotation.NonNull;

import java.util.Map;

public final class UploadSpec {


    /**
     * 文件业务类型
     */
    public final @NonNull String bizType;

    /**
     * 文件的扩展信息
     */
    public final @NonNull Map<String, String> metaInfo;

    /**
     * 文件路径
     */
    public final String filePath;


    public UploadSpec(@NonNull String bizType, @NonNull String fileName, @NonNull String fileType, @NonNull Map<String, String> metaInfo, String filePath, long serialNumber, int priority, String extra, int token, String runnable) {
        this.bizType = bizType;
        this.metaInfo = metaInfo;
        this.filePath = filePath;
    }


}
