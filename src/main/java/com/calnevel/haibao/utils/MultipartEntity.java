/*
 * Builds a multipart/form-data body in a byte buffer. Each addPart appends a boundary line,
 * headers and the stream's bytes. The first read of the body through getContentLength, getContent
 * or writeTo appends the closing boundary. All parts must therefore be added before the body is
 * first read. The whole body stays in memory, so it can be read any number of times.
 */
package com.calnevel.haibao.utils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * A multipart/form-data request body holding file parts, built in memory.
 */
public class MultipartEntity implements HttpEntity {

	private static final String CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final String boundary;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Set once the closing boundary is written, so later reads don't append it again.
	 */
	private boolean finished;

	public MultipartEntity() {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		// Thirty characters drawn at random from CHARS, which makes the boundary unlikely to occur
		// inside the file bytes.
		for (int i = 0; i < 30; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		boundary = sb.toString();
	}

	/**
	 * 添加文件部分：name 表单字段名, fileName 文件名, in 文件内容（读完后关闭）
	 */
	public void addPart(String name, String fileName, InputStream in) {
		try {
			write("--" + boundary + "\r\n");
			write("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n");
			write("Content-Type: application/octet-stream\r\n");
			write("Content-Transfer-Encoding: binary\r\n\r\n");
			byte[] buf = new byte[4096];
			// Copies the stream in 4096-byte chunks until read returns -1.
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
			// The CRLF ends the part's data, so the next boundary line starts on its own line.
			write("\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void write(String s) throws IOException {
		// Boundaries and headers go out as UTF-8, so a non-ASCII file name is sent as its UTF-8
		// bytes.
		out.write(s.getBytes("UTF-8"));
	}

	/** the closing boundary, written once before the body is read */
	private byte[] body() {
		if (!finished) {
			finished = true;
			try {
				write("--" + boundary + "--\r\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return out.toByteArray();
	}

	@Override
	public boolean isRepeatable() {
		// The bytes stay in the buffer, and each read copies them anew.
		return true;
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public long getContentLength() {
		// Sizing the request already closes the body, so no part may be added after this.
		return body().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(body());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(body());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	@Deprecated
	public void consumeContent() {
	}
}
