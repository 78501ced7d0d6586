/*
 * Base type for upload outcomes, carrying the file path, business type and error message.
 */
package upload;

public abstract class UploadResult {

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 错误消息
     */
    public String errorMessage;

}
