package com.sap.businessone.sld.utils;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamUtils {
	private static final Logger logger = LoggerFactory.getLogger(StreamUtils.class);

	/**
	 * Closes the stream when it is not null, logging a failure instead of throwing.
	 */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				logger.warn("Failed to close stream", e);
			}
		}
	}
}
