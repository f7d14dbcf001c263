package com.comm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Properties that are stored to a file in key order.
 */
public class SortProperties extends Properties {

	public void store(File outputFile, String header) throws IOException {
		final TreeMap sorted = new TreeMap(this);
		// Properties.store writes the entries entrySet gives, so a copy answering in key order
		// writes them sorted.
		Properties sortedProperties = new Properties() {
			public Set entrySet() {
				return sorted.entrySet();
			}
		};
		OutputStream out = new FileOutputStream(outputFile);
		try {
			sortedProperties.store(out, header);
		} finally {
			out.close();
		}
	}
}
