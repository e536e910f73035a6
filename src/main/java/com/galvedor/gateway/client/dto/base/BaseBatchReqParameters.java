/*
 * Adds batch-upload parameters to BaseReqParameters: a batch number and record count, both
 * mirrored into allParameters, plus an upload file given either as a File or as a byte array with
 * a file name. Each attachFile overload records fileParameterName, the key the file belongs under.
 * The file itself is kept only in fields and never put into allParameters.
 */
package com.galvedor.gateway.client.dto.base;

import com.galvedor.gateway.client.util.Assert;

import java.io.File;

/**
 * 批量请求公共参数类。
 */
public abstract class BaseBatchReqParameters extends BaseReqParameters
{
    protected String batchNo;

    protected String countRecord;

    // 用于后台上传文件参数key的自动识别
    protected String fileParameterName;

    protected File batchFile;

    // 以下两个属性用于处理字节流上传
    protected byte[] batchFileContent;

    protected String bytesFileName;

    /**
     * 设置File上传参数和文件参数key,基于File的上传.
     * @param batchFile 批量上传文件
     * @param fileParameterName 接口中定义的file的参数名称
     */
    public void attachFile(File batchFile, String fileParameterName){
        // Rejects null, a path that does not exist, and a path that exists but is not a regular
        // file, such as a directory; the file and key are stored only after both checks pass.
        if (batchFile == null || ! batchFile.exists() || (batchFile.exists() && batchFile.isFile() == false)){
            throw new IllegalArgumentException("批量上传文件["+batchFile+"]不合法,请检查其是否存在且是否是一个文件.");
        }
        Assert.hasText(fileParameterName, "fileParameterName参数值不能为空白");
        this.batchFile = batchFile;
        this.fileParameterName = fileParameterName;
    }

    /**
     * 设置字节流上传参数和文件参数key,基于byte[]的上传.
     * @param batchFileContent 批量上传文件内容
     * @param bytesFileName 批量上传文件名称,比如 file1
     * @param fileParameterName 接口中定义的file的参数名称
     */
    public void attachFile(byte[] batchFileContent, String bytesFileName,String fileParameterName){
        if (batchFileContent == null || batchFileContent.length == 0){
            throw new IllegalArgumentException("批量上传文件内容[batchFileContent]不能为空.");
        }
        Assert.hasText(bytesFileName, "bytesFileName参数值不能为空白");
        Assert.hasText(fileParameterName, "fileParameterName参数值不能为空白");
        // Only the byte-array fields are written; a File set earlier through the other overload
        // stays in batchFile.
        this.batchFileContent = batchFileContent;
        this.bytesFileName = bytesFileName;
        this.fileParameterName = fileParameterName;
    }

    public byte[] getBatchFileContent()
    {
        return this.batchFileContent;
    }
    /**
     * The deprecated setters store raw values without the emptiness checks, and this one leaves
     * fileParameterName as it was.
     */
    @Deprecated
    public void setBatchFileContent(byte[] batchFileContent)
    {
        this.batchFileContent = batchFileContent;
    }

    public String getBatchNo()
    {
        return this.batchNo;
    }

    public void setBatchNo(String batchNo)
    {
        // Assert.hasMaxLength is given 32 here, compared with 64 for service and reqNo in the base
        // class.
        Assert.hasMaxLength(batchNo, 32, "批次号");
        this.batchNo = batchNo;
        this.allParameters.put("batchNo", batchNo);
    }

    public String getCountRecord()
    {
        return this.countRecord;
    }

    public void setCountRecord(String countRecord)
    {
        // The record count is kept as a String and checked by Assert.isMatchCountRecord before it
        // is stored and mirrored into allParameters.
        Assert.isMatchCountRecord(countRecord, "总笔数");
        this.countRecord = countRecord;
        this.allParameters.put("countRecord", countRecord);
    }

    public String getFileParameterName() {
        return fileParameterName;
    }

    @Deprecated
    public void setFileParameterName(String fileParameterName) {
        this.fileParameterName = fileParameterName;
    }

    public File getBatchFile() {
        return batchFile;
    }

    @Deprecated
    public void setBatchFile(File batchFile){
        if (batchFile == null || ! batchFile.exists() || (batchFile.exists() && batchFile.isFile() == false)){
            throw new IllegalArgumentException("批量上传文件["+batchFile+"]不合法,请检查其是否存在且是否是一个文件.");
        }
        this.batchFile = batchFile;
    }

    public String getBytesFileName() {
        return bytesFileName;
    }

    @Deprecated
    public void setBytesFileName(String bytesFileName) {
        this.bytesFileName = bytesFileName;
    }
}
