/*
 * Builds and unpacks ZIP archives, always with DEFLATED at best compression.
 * compressFilesInDirectory zips a directory's contents into a sibling archive named after it and
 * hands each subdirectory to the recursive zipSub, which writes into the same open stream and
 * names entries with "/"-joined relative paths. compressFiles zips a map of entry names to source
 * paths, compressSingleFile writes a one-entry archive, and decompressZipFile extracts an archive
 * under a directory. Most of these print the error and return false, but compressFiles lets
 * IOException through and compressSingleFile rethrows as RuntimeException. validatePath trims
 * trailing separators for them.
 */
package com.comm.util.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class ZipTool implements Serializable {
	Logger log = Logger.getLogger(ZipTool.class);

	private static final int CACHE_SIZE = 2048;

	private static final int ZIP_METHOD = ZipOutputStream.DEFLATED;

	private static final int ZIP_LEVEL = Deflater.BEST_COMPRESSION;

	public ZipTool() {
		super();
	}

	/**
	 * Example: "/data/site/" is trimmed to "/data/site" and produces "/data/site.zip", with
	 * top-level files as entries named by their file names alone. A directory with no children
	 * returns false and creates no archive, and a path that is not a directory is caught and also
	 * gives false.
	 */
	public boolean compressFilesInDirectory(String path) throws Exception {
		boolean flag = false;
		ZipOutputStream out = null;
		BufferedInputStream in = null;
		File fDir = null;

		try {
			path = validatePath(path);
			fDir = new File(path);
			if (!fDir.isDirectory()) {
				throw new IOException("Parameter path [" + path
						+ "] is not directory!");
			}

			String sParentPath = fDir.getParent() + File.separator;

			String sFileName = fDir.getName();
			File[] fDirArray = fDir.listFiles();
			if (fDirArray.length != 0) {
				sFileName += ".zip";
			} else {
				return false;
			}

			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(sParentPath + sFileName)));
			byte[] data = new byte[CACHE_SIZE];
			out.setMethod(ZIP_METHOD);
			out.setLevel(ZIP_LEVEL);

			for (int j = 0; j < fDirArray.length; j++) {
				String sFile = fDirArray[j].getName();
				String sTempSubFile = sFile;
				String sTempSubPath = path + File.separator + sFile;

				if (!fDirArray[j].isDirectory()) {
					in = new BufferedInputStream(new FileInputStream(
							sTempSubPath), CACHE_SIZE);
					ZipEntry zipEntry = new ZipEntry(sTempSubFile);

					out.putNextEntry(zipEntry);

					int iBlock = 0;
					while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
						out.write(data, 0, iBlock);
					}
					in.close();
				} else {
					zipSub(sTempSubPath, sTempSubFile, out);
				}
			}

			out.close();
			// in stays null when the directory holds only subdirectories
			if (in != null)
				in.close();
			out = null;
			in = null;

			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
		}

		return flag;
	}

	/**
	 * Each entry name is sSub plus "/" plus the child name, e.g. "img/a.png" or "img/icons/b.png";
	 * ZIP entry names use "/" on every platform. A directory with no children returns false before
	 * writing anything, so it leaves no entry. The caller ignores the result, and failures here
	 * are only printed.
	 */
	private boolean zipSub(String sPath, String sSub, ZipOutputStream out) {
		boolean flag = false;
		BufferedInputStream in = null;
		String sSubFile = "";
		String sSubPath = "";
		File file = new File(sPath);
		File[] files = file.listFiles();

		if (files.length == 0) {
			return false;
		}

		try {
			byte[] data = new byte[CACHE_SIZE];
			out.setMethod(ZIP_METHOD);
			out.setLevel(ZIP_LEVEL);

			for (int j = 0; j < files.length; j++) {
				String sFileName = files[j].getName();
				sSubFile = sSub + "/" + sFileName;
				sSubPath = sPath + File.separator + sFileName;

				if (!files[j].isDirectory()) {
					in = new BufferedInputStream(
							new FileInputStream(sSubPath), CACHE_SIZE);
					ZipEntry zipEntry = new ZipEntry(sSubFile);
					out.putNextEntry(zipEntry);

					int iBlock = 0;
					while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
						out.write(data, 0, iBlock);
					}
					in.close();
				} else {
					zipSub(sSubPath, sSubFile, out);
				}
			}
			in.close();
			in = null;

			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * Each map key becomes an entry name and each value is the source path copied into it. A
	 * missing source is logged and skipped, so the archive still holds the rest but the result is
	 * false; other IOExceptions propagate.
	 */
	public boolean compressFiles(Map files, String zipFilePath) throws IOException {
		boolean flag = true;
		ZipOutputStream out = null;
		BufferedInputStream in = null;

		try {
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFilePath)));
			byte[] data = new byte[CACHE_SIZE];
			out.setMethod(ZIP_METHOD);
			out.setLevel(ZIP_LEVEL);
			
			Iterator iter = files.entrySet().iterator();
			Map.Entry file = null;
			File fileF = null;
			while (iter.hasNext()) {
				file = (Map.Entry) iter.next();
				fileF = new File((String) file.getValue());
				if (!fileF.exists()) {
					log.error(fileF.getName() + " not exist!!!");
					flag = false;
					continue;
				}
				in = new BufferedInputStream(new FileInputStream(fileF), CACHE_SIZE);
				ZipEntry zipEntry = new ZipEntry((String) file.getKey());
				
				out.putNextEntry(zipEntry);

				int iBlock = 0;
				while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
					out.write(data, 0, iBlock);
				}
				in.close();
			}
			out.close();
			// in stays null when no file was added
			if (in != null)
				in.close();
			out = null;
			in = null;
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
		}

		return flag;
	}
	
	/**
	 * Returns true only when every entry was extracted. The first failure, including an entry that
	 * would land outside destDir, stops extraction, and entries already written stay on disk.
	 */
	public boolean decompressZipFile(String zipFile, String destDir) {
		File fDir = null;
		ZipInputStream in = null;
		BufferedOutputStream out = null;
		boolean flag = false;

		try {
			destDir = validatePath(destDir);
			
			fDir = new File(destDir);
			if (!fDir.exists()) {
				fDir.mkdirs();
			}

			// entries must stay inside the destination directory
			String sBaseDir = new File(destDir + File.separator).getCanonicalPath();
			// The trailing separator makes the prefix test exact, so that a base of "/out" does
			// not accept "/outside/x".
			if (!sBaseDir.endsWith(File.separator)) {
				sBaseDir += File.separator;
			}

			in = new ZipInputStream(new BufferedInputStream(new FileInputStream(
					zipFile)));
			ZipEntry entry = null;

			while ((entry = in.getNextEntry()) != null) {
				String sFilePath = entry.getName();
				String sTemp = destDir;

				// Example: the entry "../x.txt" under "/out" resolves to "/x.txt", which fails
				// this test and aborts the whole extraction.
				if (!new File(destDir + File.separator + sFilePath)
						.getCanonicalPath().startsWith(sBaseDir)) {
					throw new IOException("Zip entry [" + sFilePath
							+ "] is outside the destination directory!");
				}

				// a directory entry only makes its folder
				if (entry.isDirectory()) {
					new File(destDir + File.separator + sFilePath).mkdirs();
					continue;
				}

				String sTempDir = "";
				String sTempDestFile = "";
				// entry names separate their folders with "/"
				if (sFilePath.indexOf("/") != -1) {
					sTempDir = destDir
							+ File.separator
							+ sFilePath.substring(0, sFilePath
									.lastIndexOf("/"));
					File fTempDir = new File(sTempDir);
					fTempDir.mkdirs();
					sTempDestFile = sTempDir
							+ File.separator
							+ sFilePath.substring(sFilePath
									.lastIndexOf("/") + 1);
				} else {
					sTempDestFile = destDir + File.separator + sFilePath;
				}
				
				out = new BufferedOutputStream(
						new FileOutputStream(sTempDestFile), CACHE_SIZE);
				byte[] data = new byte[CACHE_SIZE];
				int iBlock = 0;
				// ZipInputStream.read returns -1 at the end of the current entry, so this loop
				// copies exactly one entry.
				while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
					out.write(data, 0, iBlock);
				}
				out.close();
			}

			in.close();
			out = null;
			in = null;
			flag = true;

		} catch (Exception ex) {
			ex.printStackTrace();
			log.debug("Exception Unzip ==> " + ex.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return flag;
	}

	/**
	 * Example: the source "/data/site/a.txt" with zipEntryPath "/data" gives the entry
	 * "site/a.txt". A null or empty zipEntryPath uses the source's own folder, so the entry name
	 * is just the file name.
	 */
	public void compressSingleFile(String sourceFilePath, String destFilePath,
			String zipEntryPath) {
		ZipOutputStream out = null;
		FileInputStream in = null;
		try {
			log.debug("Source file path is " + sourceFilePath);
			log.debug("Destination file path is " + destFilePath);
			log.debug("*Zip entry path is " + zipEntryPath);

			destFilePath = validatePath(destFilePath);
			if (zipEntryPath == null || "".equals(zipEntryPath)) {
				// sourceFilePath must contain File.separator here; without one, substring throws
				// and the method rethrows it as RuntimeException.
				zipEntryPath = sourceFilePath.substring(0, sourceFilePath
						.lastIndexOf(File.separator));
			}

			zipEntryPath = validatePath(zipEntryPath) + File.separator;

			File file = new File(sourceFilePath);
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(destFilePath)));
			in = new FileInputStream(file);

			out.setMethod(ZIP_METHOD);
			out.setLevel(ZIP_LEVEL);

			// getAbsolutePath drops the appended separator, so its length plus one skips both the
			// base and the separator: "/data" has length 5, and "/data/site/a.txt".substring(6) is
			// "site/a.txt". The source must lie under zipEntryPath for this to give a relative
			// name.
			ZipEntry entry = new ZipEntry(file.getAbsolutePath().substring(
					new File(zipEntryPath).getAbsolutePath().length() + 1));
			entry.setCrc(1L);
			entry.setTime(file.lastModified());
			out.putNextEntry(entry);

			int iBlock = -1;
			byte[] data = new byte[CACHE_SIZE];
			while ((iBlock = in.read(data, 0, CACHE_SIZE)) != -1) {
				out.write(data, 0, iBlock);
			}

			in.close();
			out.closeEntry();
			out.close();

		} catch (Exception ex) {
			log.debug("Exception : " + ex.getMessage());
			// the caller must learn that the zip file was not made
			throw new RuntimeException(ex);
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes at most one trailing backslash and then at most one trailing slash, so "f:/" and
	 * "f:\" both become "f:", while "a//" becomes "a/".
	 */
	private String validatePath(String path) throws IOException {
		if (path == null) {
			throw new IOException("Parameter path [" + path
					+ "] should not be null!");
		}

		if (path.lastIndexOf("\\") == (path.length() - 1)) {
			path = path.substring(0, path.length() - 1);
		}
		if (path.lastIndexOf("/") == (path.length() - 1)) {
			path = path.substring(0, path.length() - 1);
		}

		return path;
	}

	public static void main(String[] args) throws Exception {
		ZipTool tool = new ZipTool();
		tool.validatePath("f:/");
		tool.validatePath("f:\\");
		tool
				.decompressZipFile(
						"C:/java/Tomcat5/webapps/buildsiteMore/zipDir/templatesOut.zip",
						"f:/");
	}
}
