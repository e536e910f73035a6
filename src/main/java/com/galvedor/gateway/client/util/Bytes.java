/*
 * Byte helpers for decoding a big-endian int, reading a known or unknown number of bytes from a
 * stream, and MD5 digests returned as Base64 text. toBytes relies on readInputStreamToArray when a
 * length is given.
 */
package com.galvedor.gateway.client.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * 字节工具: 长度前缀、流读取与摘要.
 */
public final class Bytes {

	private Bytes() {
	}

	/** 大端序的4字节转int */
	public static int bytes2int(byte[] b) {
		// Masking each byte with 0xff stops sign extension: {0x00,0x00,0x01,0x02} gives 256 + 2 =
		// 258. The array needs at least four bytes.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/** 读满 len 个字节或到流尾, 返回实际读到的字节数 */
	public static int readInputStreamToArray(InputStream in, byte[] buffer, int len) throws IOException {
		int total = 0;
		while (total < len) {
			// read may return fewer bytes than asked for, so the loop keeps filling from offset
			// total until len is reached or read returns -1.
			int n = in.read(buffer, total, len - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return total;
	}

	public static byte[] toBytes(InputStream in, int len) throws IOException {
		// A negative len means read everything up to end of stream.
		if (len >= 0) {
			byte[] buffer = new byte[len];
			int n = readInputStreamToArray(in, buffer, len);
			if (n == len) {
				return buffer;
			}
			// When the stream ends early, the result is cut to the bytes actually read: len 10
			// with 6 available gives a 6-byte array.
			byte[] part = new byte[n];
			System.arraycopy(buffer, 0, part, 0, n);
			return part;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** 内容的MD5, Base64 */
	public static String getMD5(byte[] content, String charset) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return new String(Base64.encodeBase64(md.digest(content)), charset);
	}

	/** 文件的MD5, Base64 */
	public static String getFileMD5Base64(File file, String charset) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				md.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return new String(Base64.encodeBase64(md.digest()), charset);
	}
}
