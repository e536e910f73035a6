/*
 * Creates a directory with any missing parents. It throws IOException if the path is a file or
 * cannot be made.
 */
package com.galvedor.gateway.client.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/** 创建目录及其父目录; 已是目录则不做事 */
	public static void forceMkdir(File directory) throws IOException {
		if (directory.exists()) {
			if (!directory.isDirectory()) {
				throw new IOException("File " + directory + " exists and is not a directory");
			}
		} else if (!directory.mkdirs() && !directory.isDirectory()) {
			throw new IOException("Unable to create directory " + directory);
		}
	}
}
