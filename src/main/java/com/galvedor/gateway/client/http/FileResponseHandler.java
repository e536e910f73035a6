/*
 * Streams the body of a response with status below 300 into a given file and returns that file.
 * Higher statuses raise HttpResponseException before anything is written.
 */
package com.galvedor.gateway.client.http;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * <br>
 * <b>描述：</b>返回文件对象 <br>
 */
public class FileResponseHandler implements ResponseHandler<File> {

    private final File downloadFile;

    public FileResponseHandler(File downloadFile) {
        // A missing file or an existing regular file is accepted; only null or an existing
        // directory is rejected, because the copy opens the path with FileOutputStream.
        if (downloadFile == null || (downloadFile.exists() && downloadFile.isDirectory())) {
            throw new IllegalArgumentException("The downloadFile is required; it must not be null or directory.");
        }
        this.downloadFile = downloadFile;
    }

    @Override
    public File handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        HttpEntity entity = null;
        try {
            entity = ResponseHandlerHelper.handleNon2xxStatus(response);
            // Any existing content of the file is replaced by the response body.
            return ResponseHandlerHelper.copy(entity.getContent(), downloadFile);
        } finally {
            EntityUtils.consume(entity);
        }
    }

}
