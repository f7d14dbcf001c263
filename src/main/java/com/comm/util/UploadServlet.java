/*
 * Takes a multipart upload, saves each file under a new timestamp-based name below the web
 * application's root directory, then forwards to a page the form names. The request is parsed once
 * into items. A first pass reads the `_path` and `_actionPath` fields to choose the target folder
 * and the forward target. A second pass writes the files and builds a query string from every
 * item. The root and temp paths are kept in instance fields set on the first request and shared by
 * all later ones. Any failure forwards to `/errorPage.do` instead.
 */
package com.comm.util;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

public class UploadServlet extends HttpServlet {
	
	Logger log = Logger.getLogger(UploadServlet.class.getName());
	// 文件默认编码
	private static final String ENCODING = "UTF-8";
	// 上传请求最大尺寸
	private static final int SINGLE_FILE_MAX_SIZE = 20480000;
	//缓冲区大小
	private static final int CACHE_SIZE = 5120;
	/**
	 * Real path of the web application root, set by `setPath` on the first request; null means not
	 * yet set. Files, subfolders and the temp folder all resolve under it.
	 */
	private String uploadPath = null;
	private String tempPath = null;
	
	public UploadServlet() {
		super();
	}
	
	public void destroy() {
		super.destroy();
	}
	
	public void init() throws ServletException {
	}
	/**
	 * The request argument is not read; the paths come only from the servlet context.
	 */
	protected void setPath(HttpServletRequest request){
		/**
		 * 得到上传的全路径地址
		 */
		uploadPath = getServletContext().getRealPath("/");
		/**
		 * 创建一个文件临时存放文件的文件夹
		 */
		tempPath = uploadPath + "temp";
		/**
		 * 如果存放临时文件的文件夹不存在就创建
		 */
		File tempFile = new File(tempPath);
		if (!tempFile.exists()){
			tempFile.mkdirs();
		}
		
	}
	/**
	 * Reads only form fields and fills the two buffers in place so that `service` sees the
	 * results. Each `_path` value is appended to the previous one, so fields "a" then "b" give
	 * "a/b/". A rejected value throws `IllegalArgumentException`, which the outer catch in
	 * `service` turns into the error page.
	 */
	private void initRequest(StringBuffer subPath, StringBuffer actionPath, List fileItems){
		
		Iterator i = fileItems.iterator();
		while (i.hasNext()) {
			/**
			 * 得到request请求中的一项内容的封装数据
			 */
			FileItem fi = (FileItem) i.next();
			/**
			 * 如果不是文件则取得表单中的值
			 */
			if (fi.isFormField()){
				String name = fi.getFieldName();				
				//如果是指定的文件路径则上一个表单中上传的所有文件放到这个路径下的文件夹中
				if("_path".equals(name)){
					// The candidate is built before the check, so a rejected value leaves
					// `subPath` unchanged.
					String candidate = subPath + fi.getString() + "/";
					File pathFile = new File(uploadPath + candidate);
					// The comparison uses canonical paths, so a value such as "../x" that resolves
					// outside the root is refused.
					if (!isInsideUploadPath(pathFile)){
						throw new IllegalArgumentException("invalid _path");
					}
					subPath.setLength(0);
					subPath.append(candidate);
					if (!pathFile.exists()){
						pathFile.mkdirs();
					}
				}else if("_actionPath".equals(name)){
					//转向的页面不能在WEB-INF、META-INF之下
					String path = URLDecoder.decode(fi.getString().replace("+", "%2B"), StandardCharsets.UTF_8).replace('\\', '/');
					// A '+' is turned into %2B before decoding so it stays a literal plus instead
					// of becoming a space. Backslashes become '/'. The pattern finds a WEB-INF or
					// META-INF segment followed by ';', '/' or the end, in any case. For example,
					// "a/Web-Inf/x.jsp" is rejected.
					if (Pattern.compile("(^|/)(web-inf|meta-inf)(;|/|$)", Pattern.CASE_INSENSITIVE).matcher(path).find()){
						throw new IllegalArgumentException("invalid _actionPath");
					}
					// The raw, undecoded value is appended, so several `_actionPath` fields are
					// concatenated.
					actionPath.append(fi.getString());
				}
			}
		}
		
	}
	/**
	 * Overrides `service`, so every HTTP method comes here.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("UTF-8");
		if(uploadPath == null){
			setPath(request); // 得到上传的路径
		}
		StringBuffer subPath = new StringBuffer(); //上传文件的文件夹
		StringBuffer actionPath = new StringBuffer();
		try {
			StringBuffer queryStr = new StringBuffer();
			DiskFileUpload fu = new DiskFileUpload();
			fu.setHeaderEncoding(ENCODING);		
			// The limit applies to the whole request, not to each file.
			fu.setSizeMax(SINGLE_FILE_MAX_SIZE);//传送表单超过这个字节数后，抛出异常
			// Items larger than 5120 bytes are buffered as files in `tempPath` rather than in
			// memory.
			fu.setSizeThreshold(CACHE_SIZE);//传送的数据大于这个数值后才存文件	
			fu.setRepositoryPath(tempPath);				
			/**
			 * 得到表单附加的信息,用于指定文件存放的地方
			 */
			List fileItems = fu.parseRequest(request);
			// Runs before any file is written, so the folder and forward target are known wherever
			// those fields sit in the form.
			initRequest(subPath, actionPath, fileItems);
			Iterator i = fileItems.iterator();
			/**
			 * 取文件名：IE传过来的原生路径只留最后一段，其他浏览器传来的本身就是文件名
			 */
			String regExp = "([^\\\\]+)$";
			// Keeps the text after the last backslash, so "C:\dir\a.jpg" gives "a.jpg". A name
			// without backslashes is kept whole.
			Pattern p = Pattern.compile(regExp);
			/**
			 * 迭代出所有的文件
			 */
			while (i.hasNext()) {
				/**
				 * 得到request请求中的一项内容的封装数据
				 */
				FileItem fi = (FileItem) i.next();
				/**
				 * 如果是文件则进行保存，否则取得表单中的值
				 */
				if (!fi.isFormField()){
					/**
					 * 得到上传表单中指定的上传到本地的文件名
					 */
					String name = fi.getName();
					long size = fi.getSize();
					/**
					 * 文件名为空且内容为空时跳过
					 */
					if ((name==null||name.equals("")) && size==0){
						// An empty file input, with no name and no content, is skipped.
						continue;
	                }
					// A null name with a non-zero size throws here, and the outer catch handles
					// it.
					Matcher m = p.matcher(name); //除掉IE传过来的原生的文件路径
					boolean result = m.find();
					if (result){
						try{		
							String sRealFileName = m.group(1);
							// Returns the full canonical path, which is why the one-argument path
							// overload of `dealFormFile` is used.
							String sFileName = processRepeatFileName(sRealFileName,subPath);
							dealFormFile(fi,sFileName);
							// Each file yields three parameters: the field name with the stored
							// path, `<field>_size`, and `<field>_real_name` holding the original
							// name, all URL-encoded.
							queryStr.append("&").append(fi.getFieldName()).append("=").append(URLEncoder.encode(sFileName,ENCODING));
							queryStr.append("&").append(fi.getFieldName()).append("_size=").append(size);
							queryStr.append("&").append(fi.getFieldName()).append("_real_name=").append(URLEncoder.encode(sRealFileName,ENCODING));
							log.debug(name + "   " + size);							
						}catch (Exception e) {
							e.printStackTrace();
							dealException(request,response,e.getMessage());
							// The error page has already been forwarded to, so the loop must stop.
							return; // 已转向错误页
						}					
					}else{
						dealException(request,response,"fail to upload");
						return;
					}
				}else{
					// Ordinary fields, `_path` and `_actionPath` included, are passed on after
					// being read as UTF-8 and URL-encoded again.
					queryStr.append("&").append(fi.getFieldName()).append("=").append(URLEncoder.encode(fi.getString(ENCODING),ENCODING));	
				}
			}//while
			System.out.println("queryStr ===================================================== \n" + queryStr);
			// The leading '&' is dropped. For example, actionPath "save.do" and queryStr
			// "&a=1&b=2" forward to "/save.do?a=1&b=2".
			request.getRequestDispatcher("/" + actionPath + ((queryStr.length()>0)?"?" + queryStr.substring(1):"")).forward(request, response);
		}catch (Exception e) {
			e.printStackTrace();
			// Also catches size-limit errors from parsing and the `IllegalArgumentException` from
			// `initRequest`.
			dealException(request,response,e.getMessage());
		}
	}

	/**
	 * 这里也可以用来对上传的文件进行处理。
	 * @param fi 上传的文件信息
	 * @param fileName 上传的文件名称
	 * @param subPath 上传文件的文件夹
	 */
	protected void dealFormFile(FileItem fi ,String fileName,StringBuffer subPath) throws Exception{	
		 // Resolves the name under `uploadPath` plus the subfolder; `service` does not call this
		 // overload.
		 fi.write(new File(uploadPath + subPath + fileName));
	}	
	
	/**
	 * 拷贝上传的文件。根据FileItem的Write方法
	 * @param fi 需要拷贝的文件
	 * @param fileFullName 拷贝到指定的文件路径名称
	 */
	protected void dealFormFile(FileItem fi ,String fileFullName) throws Exception{			
		 fi.write(new File(fileFullName));
	}
	/*
	 * 取得一个非重复文件名
	 * 取规则为：时间戳+毫秒数.xx，重名时为：时间戳+毫秒数(n).xx；没有扩展名时不带.xx；
	 * 服务器会执行的jsp类文件不接收
	 */
	private String processRepeatFileName(String fileName,StringBuffer subPath) throws Exception{
		// The extension keeps its dot and comes from the last dot only: "a.tar.gz" gives ".gz",
		// and a name with no dot gives "".
		String ext = (fileName.lastIndexOf(".") == -1) ? "" : fileName.substring(fileName.lastIndexOf("."));
		// Any case of ".jsp", ".jspx" or ".jspf" is refused.
		if (ext.toLowerCase().startsWith(".jsp")){
			throw new Exception("invalid file type");
		}
		// The original base name is dropped; the new name is the formatted time followed by the
		// epoch milliseconds.
		fileName = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + System.currentTimeMillis();
		fileName = uploadPath + subPath + fileName;
		File file = new File(fileName + ext);
		int i = 0;
		// On a clash, (0), (1) and so on are inserted before the extension until a free name is
		// found.
		while(file.exists()){
			file = new File(fileName + "(" + i + ")" + ext);
			i++;
		}		
		if (!isInsideUploadPath(file)){
			throw new Exception("invalid file name");
		}
		return file.getCanonicalPath();
	}	
	/*
	 * 判断文件是否位于上传根目录之下
	 */
	private boolean isInsideUploadPath(File file){
		try{
			// `String.valueOf` turns a null root into the text "null" rather than throwing.
			String base = new File(String.valueOf(uploadPath)).getCanonicalPath();
			String target = file.getCanonicalPath();
			// The separator is appended so that a root "/app" does not accept "/app2/x".
			return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}catch(IOException e){
			// A path that cannot be resolved counts as outside.
			return false;
		}
	}
	/*
	 * 处理错误的返回
	 */
	protected void dealException(HttpServletRequest request, HttpServletResponse response,String message) throws ServletException, IOException{
		log.debug("dealException" + message);
		// The same error key is set for every failure; the message is only logged.
		request.setAttribute("errorKey", "upload_servlet_size_error");
		request.getRequestDispatcher("/errorPage.do").forward(request,response);	
	}
}
