/*
 * Resizes images by an integer factor, dividing or multiplying width and height. Each result keeps
 * the source file name and is written into a destination folder. Both `reducePicture` overloads
 * store the operator and rate in fields, then call `execute` for each file. `execute` keeps the
 * file, stream and images in instance fields, so every call overwrites the state of the previous
 * one.
 */
package com.comm.util.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * <p>图片压缩类</p>
 */
public final class ReducePictureIml extends ReducePicture{

	/**
	 * Divisor or multiplier; a zero used for shrinking throws `ArithmeticException` inside
	 * `execute`, which then returns false.
	 */
	private int iRate = 1;

	private File file;

	private BufferedImage bi;

	private Image imgSourcePic;

	private FileOutputStream fos;

	private int iColorType;

	/**
	 * The `reducePicture` methods turn any value other than 0 or 1 into 0.
	 */
	private int iOperator = 0;// 0压缩，1增大

	/**
	 * 处理多个文件函数(为了减少外部调用参数)
	 * 
	 * @param pathArray
	 *            String [] 原文件路径
	 * @param destFilePath
	 *            String 生成压缩图路径 
	 * @param rate
	 *            int 生成压缩图倍率 NOTE:生成压缩图路径如果为空生成路径等同原文件路径 
	 * @param operator
	 *            int 压缩or增大
	 * 
	 */
	protected boolean reducePicture(String[] pathArray, String destFilePath, int rate,
			int operator) {
		// Stops at the first file that fails; files processed before it stay written.
		try {
			if (this.validate(pathArray)) {
				iOperator = operator;
				if (operator != 0 && operator != 1) {
					iOperator = 0;
				}
				iRate = rate;
				for (int i = 0; i < pathArray.length; i++) {
					if (!this.execute(pathArray[i],destFilePath)) {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}

		} catch (Exception ex) {

			System.out.println("Path name is invalid");
			System.out.println("Exception : " + ex.getMessage());
			return false;
		}
	}

	/**
	 * Throws for a null, empty or dot-less path and otherwise returns true, so it never returns
	 * false.
	 */
	private boolean validate(String[] path) throws IOException {
		for (int i = 0; i < path.length; i++) {
			if (path[i] == null || "".equals(path[i])
					|| path[i].indexOf(".") == -1)
				throw new IOException("File '" + path[i] + "' was found .");
			else if (path[i].indexOf(".") == -1) {
				throw new IOException("File Name '" + path[i]
						+ "' was invalid .");
			}
		}
		return true;
	}

	/**
	 * 处理单个文件函数(为了减少外部调用参数)
	 * 
	 * @param filePath
	 *            String 原文件路径
	 * @param destFilePath
	 *            String 生成压缩图路径 
	 * @param rate
	 *            int 生成压缩图倍率 NOTE:生成压缩图路径如果为空生成路径等同原文件路径 
	 * @param operator
	 *            int 压缩or增大
	 * @throws IOException 
	 * @throws Exception 
	 * 
	 */
	protected boolean reducePicture(String filePath, String destFilePath, int rate,
			int operator) throws IOException, Exception {

		// Throws instead of returning false; the static `processPicture` wrapper catches this and
		// returns false.
		if (filePath == null || "".equals(filePath))
			throw new IOException(filePath + " was found .");
		else if (filePath.indexOf(".") == -1) {
			throw new IOException("File Name '" + filePath + "' was invalid .");
		} else {
			iOperator = operator;
			if (operator != 0 && operator != 1) {
				iOperator = 0;
			}
			iRate = rate;
			if (this.execute(filePath,destFilePath)) {
				return true;
			} else {
				return false;
			}
		}
	}

	int cnt = 0;

	private boolean execute(String filepath,String destFilePath) {
		boolean bool = false;
		int iWidth = 0;
		int iHeight = 0;		
		try {
			// With no destination, the source's folder is used, so the output name equals the
			// source and the same-name check below rejects it.
			if (destFilePath ==null || "".equals(destFilePath)){
				destFilePath = new File(filepath).getAbsoluteFile().getParent();
			}else if (!new File(destFilePath).isDirectory()){
				// `mkdir` creates only the last folder level.
				new File(destFilePath).mkdir();
			}		
			file = new File(filepath);
			String sCompressedFileName = this.getCompressedFileName(filepath,destFilePath);
			// 按扩展名取图片格式，没有对应的写出器时用PNG
			String sExt = filepath.substring(filepath.lastIndexOf(".")+1).toLowerCase();
			// The suffix picks the writer: "a.JPG" gives "jpg". An unknown suffix such as ".abc"
			// is written as PNG, though the file keeps its .abc name.
			String sFormatName = ImageIO.getImageWritersBySuffix(sExt).hasNext()?sExt:"PNG";
			
			// Checked before opening the stream, because `FileOutputStream` would truncate the
			// source.
			if (file.getCanonicalFile().equals(new File(sCompressedFileName).getCanonicalFile())){
				throw new Exception("Source file's name is same to name of destination file");
			}
			
			fos = new FileOutputStream(sCompressedFileName);
			imgSourcePic = ImageIO.read(file);

			iWidth = imgSourcePic.getWidth(null);
			iHeight = imgSourcePic.getHeight(null);

			if (iOperator == 0) {
				// Integer division: 100x45 with rate 5 gives 20x9, and 3x3 gives 0x0, which the
				// lines below raise to 1x1.
				iWidth = iWidth / iRate;// 按比例求需求图片宽度
				iHeight = iHeight / iRate;// 按比例求需求图片高度
			} else {
				iWidth = iWidth * iRate;// 按比例求需求图片宽度
				iHeight = iHeight * iRate;// 按比例求需求图片高度
			}
			
		    if (iWidth ==0) iWidth =1;
		    if (iHeight ==0) iHeight =1;		    
			
			// RGB without alpha, so any transparency in the source is not kept.
			bi = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_RGB);
			((Graphics2D) bi.getGraphics()).drawImage(imgSourcePic, 0, 0, iWidth, iHeight,
					null);

			
			ImageIO.write(bi, sFormatName, fos);			
			// Also closed in `finally`; closing an already closed `FileOutputStream` does nothing.
			fos.close();
	
			bool = true;
		} catch (IOException ioEx) {
			System.out.println("File '" + filepath + "' was found ."
					+ "\nIO Exception : " + ioEx.getMessage());
		} catch (Exception ex) {
			System.out.println("Process Picture File took placed a Exception : "
					+ ex.getMessage());
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
				System.out.println("Closing FileOutputStream Error!");
				System.out.println("Detail: " + ex.getMessage());
			}
		}
		return bool;
	}

	private String getCompressedFileName(String filepath,String destPath) {
		// Joins the destination folder and the source's bare name: "F:\wyp" and "F:\a.jpg" give
		// "F:\wyp\a.jpg".
		filepath = destPath + File.separator + new File(filepath).getName(); 
		return filepath;		
	}

	/**
	 * <p>
	 * Comments : 用于测试
	 * </p>
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		ReducePictureIml obj = new ReducePictureIml();
		
		try{
			// Shrinks two sample files by a factor of 5 into one folder.
			obj.reducePicture(new String[]{"F:\\w.gif","F:\\a.jpg"},"F:\\wyp",5,0);
		}catch(Exception ex){
			
		}
	}

}
