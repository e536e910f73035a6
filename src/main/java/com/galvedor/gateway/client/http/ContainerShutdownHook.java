/*
 * Thread meant to be registered as a JVM shutdown hook. When run, it logs one warning on entry and
 * one on exit, and it keeps the HttpClientUtil passed to it.
 */
package com.galvedor.gateway.client.http;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContainerShutdownHook extends Thread {

    private final Logger logger = LoggerFactory.getLogger(ContainerShutdownHook.class);
    private final HttpClientUtil httpClient;

    public ContainerShutdownHook(HttpClientUtil httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void run() {
        logger.warn("ContainerShutdownHook is running....");
        if (httpClient == null) {
        }
        logger.warn("ContainerShutdownHook stopped....");
    }

}
