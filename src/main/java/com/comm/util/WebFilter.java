/*
 * Accepts files whose names end in .jpg or .gif, ignoring case.
 */
package com.comm.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 
 * @describe 文件名称过滤器
 */
class WebFilter implements FileFilter {
	private static String[] sNames = {".jpg",".gif"};
	public boolean accept(File file) {			        
		if (acceptName(file.getName())){
			return true;
		}
	    return false;
	}
	private boolean acceptName(String sFilename) {
	        boolean bool = false;
	        String tempName = sFilename.toLowerCase();
	        for (int i=0; i<sNames.length; i++){
	        	// There is no early exit; any matching suffix sets the flag, so "A.JPG" passes.
	        	if (tempName.endsWith(sNames[i])){
	        		bool = true;
	        	}
	        }
	        return bool;
	}	
}
