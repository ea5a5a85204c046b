/*
 * Request body for uploading a file as base64 text, with an optional target folder and the session
 * id.
 */
package com.beldetor.library.entity;

/**
 * 以base64上传文件
 */
public class FileUploadRequest {

    /**
     * 文件内容
     */
    private String base64;

    /**
     * 保存目录
     */
    private String folder;

    private String sessionId;

    public FileUploadRequest(String base64, String folder, String sessionId) {
        this.base64 = base64;
        this.folder = folder;
        this.sessionId = sessionId;
    }

    /**
     * Leaves folder null, so the upload request carries no folder.
     */
    public FileUploadRequest(String base64, String sessionId) {
        this.base64 = base64;
        this.sessionId = sessionId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
