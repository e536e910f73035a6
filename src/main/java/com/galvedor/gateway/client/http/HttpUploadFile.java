/*
 * Describes one file part of a multipart upload: the form field name, the file name to send, and
 * the content as either a File or a byte array. initPost reads these to choose between FileBody
 * and ByteArrayBody.
 */
package com.galvedor.gateway.client.http;

import com.galvedor.gateway.client.util.Assert;

import java.io.File;

/**
 * <br>
 * <b>描述：</b>上传文件的描述，包含表单域名称、文件名称以及文件或字节内容<br>
 */
public class HttpUploadFile {

    private final String parameterName;

    private final String fileName;

    private File file;

    private byte[] content;

    /**
     * 构造传递到接受方的文件对象，文件内容有两种放置方式，一种是放在file对象里另一种放在字节数组中。第一种适合文件较大的情况，第二种直接传递字节数组的方式
     *
     * @param parameterName
     *            上传文件时，指定上传的表单域名称
     * @param fileName
     *            上传文件时，指定上传的文件名称
     * @param file
     *            要上传的文件
     * @param content
     *            要上传的文件内容的字节表示
     */
    public HttpUploadFile(String parameterName, String fileName, File file, byte[] content) {
        Assert.hasText(parameterName);
        this.parameterName = parameterName;
        Assert.hasText(fileName);
        this.fileName = fileName;
        // Exactly one of file and content must be given. Once the first two checks pass, the last
        // branch can only fire when file is an existing directory; an existing regular file is
        // accepted.
        if (file != null && content != null) {
            throw new IllegalArgumentException("File文件和byte[]内容只能存在一个!");
        } else if (file == null && content == null) {
            throw new IllegalArgumentException("File文件和byte[]内容都为null,至少要存在一个!");
        } else if (content == null && (file == null || (file.exists() && file.isDirectory()))) {
            throw new IllegalArgumentException(
                    "file[" + file.getAbsolutePath() + "]必须是一个不存在的文件,不能为null,且不能是一个已存在的目录");
        }
        this.file = file;
        this.content = content;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * Unlike the constructor, these setters check nothing, so they can leave both sources set or
     * neither.
     */
    public void setFile(File file) {
        this.file = file;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}
