/*
 * Posts one JSON string; ESUploadAppender chooses between two implementations.
 */
package belletor;

/**
 * 将日志数据上传至日志服务器
 */
public interface ESUploader {
    boolean sendJsonPost(String json);
}
