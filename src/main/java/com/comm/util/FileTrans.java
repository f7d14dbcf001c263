/*
 * Streams a file from disk into an HTTP response as an attachment, and prepares a target directory
 * for uploads. initDownload must run first to store the response, because every downloadFile
 * overload ends in the four-argument one that resets and writes to it. The shorter overloads fill
 * in the content type from Files.probeContentType, the name from the path's last slash segment,
 * and an 8 KB block size. initUpload records the target name and directory and creates the
 * directory if absent.
 */
package com.comm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public final class FileTrans {






  /**
   * Set only by initDownload and null before it, so downloadFile needs initDownload to have run
   * first.
   */
  protected HttpServletResponse response;


	private String saveDir;

	/**
	 * Only read and written through the protected accessors.
	 */
	private long maxFileSize;


	private String desFileName;



  public FileTrans() {
		super();
	}



  public void initDownload(HttpServletResponse response) throws IOException, ServletException, Exception {


    this.response = response;

  }

  public void initUpload(String desDir,String desFileName) throws IOException, ServletException, Exception {
    this.desFileName = desFileName;
    this.saveDir = desDir;


    File dir = new File(desDir);
    // An existing directory is left alone. mkdirs also creates missing parents, and a false result
    // raises an exception naming the path.
    if (!dir.exists()) {
      if (dir.mkdirs() == false) {
        throw new Exception("Create file dir failed:" + desDir);

      }
    }


  }




  public void downloadFile(String sourceFilePathName) throws IOException, ServletException, Exception {


	  Path sourceFile = Paths.get(sourceFilePathName);

    // probeContentType returns null when it cannot tell the type, and the four-argument overload
    // then falls back to a forced-download type.
    downloadFile(sourceFilePathName, Files.probeContentType(sourceFile), getFileName(sourceFilePathName));

  }

  public void downloadFile(String sourceFilePathName, String contentType) throws IOException, ServletException, Exception {

    downloadFile(sourceFilePathName, contentType, getFileName(sourceFilePathName));

  }


  public void downloadFile(String sourceFilePathName, String contentType, String destFileName) throws
      IOException, ServletException, Exception {

    // Reads and writes 8192 bytes at a time.
    downloadFile(sourceFilePathName, contentType, destFileName, 1024 * 8);
  }

  public void downloadFile(String sourceFilePathName, String contentType, String destFileName,
       int blockSize) throws
      IOException, ServletException, Exception {
	  // reset discards headers and buffered body already set, so only the file is sent. It throws
	  // IllegalStateException if the response is already committed.
	  response.reset();

	  // Characters above 255 in the name are percent-encoded, so the header value holds only
	  // single-byte characters.
	  destFileName = toUtf8String(destFileName);

	  // The given content type is used; without one the browser is told to save the file.
	  response.setContentType(contentType == null ? "application/force-download" : contentType);
	  // Example: the path /data/report.pdf yields attachment;fileName="report.pdf".
	  response.setHeader("Content-Disposition", "attachment;fileName=\""+destFileName + "\"");

	  ServletOutputStream out = response.getOutputStream();
	  // The file is opened after the headers are set, so a missing file throws
	  // FileNotFoundException after the response has already been reset.
	  InputStream in= new FileInputStream(sourceFilePathName);



	  System.out.println("downloadFile SourceFilePathName:" + sourceFilePathName);

    byte[] bytes = new byte[blockSize];
    int i = -1;

      try {
      // Copies up to blockSize bytes per read and writes exactly the count read, so a short last
      // block is not padded.
      while ( (i = in.read(bytes)) != -1) {
    	  out.write(bytes, 0, i);

      }
      } finally {
      // The input is closed even if a write fails, while the output is closed only after the copy
      // finishes.
      in.close();
      }
      out.close();
   
  }

  private String getFileName(String filePathName) {
    // Takes the text after the last forward slash; a path with no slash gives the whole string,
    // and backslashes are not treated as separators.
    return filePathName.substring(filePathName.lastIndexOf("/") + 1, filePathName.length());

  }

  public String getDesFileName() {
    return desFileName;
  }

  public void setDesFileName(String desFileName) {
    this.desFileName = desFileName;
  }

  public String getSaveDir() {
    return saveDir;
  }

  protected long getMaxFileSize() {
    return maxFileSize;
  }

  protected void setMaxFileSize(long maxFileSize) {
    this.maxFileSize = maxFileSize;
  }

  protected void setSaveDir(String saveDir) {
    this.saveDir = saveDir;
  }

  // Percent-encodes characters above 255 as their UTF-8 bytes
  public static String toUtf8String(String s) {
	    StringBuffer sb = new StringBuffer();
	    for (int i=0;i<s.length();i++) {
	        char c = s.charAt(i);
	        if (c >= 0 && c <= 255) {sb.append(c);}
	        else {
	            byte[] b;
	            // Example: the character U+4E2D encodes to three UTF-8 bytes and becomes
	            // %E4%B8%AD.
	            try { b = Character.toString(c).getBytes("utf-8");}
	            catch (Exception ex) {
	                // If encoding fails, the error is printed and the character is dropped from
	                // the result.
	                System.out.println(ex);
	                b = new byte[0];
	            }
	            for (int j = 0; j < b.length; j++) {
	                int k = b[j];
	                // Java bytes are signed, so adding 256 maps -28 back to 228, which prints as
	                // E4.
	                if (k < 0) k += 256;
	                sb.append("%" + Integer.toHexString(k).toUpperCase());
	            }
	        }
	    }
	    return sb.toString();
	}


}
