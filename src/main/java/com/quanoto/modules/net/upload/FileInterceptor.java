package com.quanoto.modules.net.upload;

import java.io.File;

/**
 *
 * 文件拦截处理抽象类
 *
 */
public abstract class FileInterceptor {
    /**
     * 处理文件
     *
     * @param file 被处理文件
     * @return
     */
    public abstract File intercept(File file);

    /**
     * 删除临时文件
     *
     * @param file 被删除文件
     */
    public void deleteTmpFile(File file){
        // The delete result is ignored, so a file that cannot be removed is left behind without
        // notice.
        if(file != null && file.exists()){
            file.delete();
        }
    }
}
