package com.comm.util.image;

public abstract class ReducePicture {
	
	/**
	 * 
	 * 处理多个文件函数(为了减少外部调用参数)
	 * 
	 * @param pathArray 原文件路径数组
	 * @param destFilePath 生成压缩图路径
	 * @param rate 生成压缩图倍率
	 * @param operator 压缩or增大
	 * @return boolean
	 */	
    public static boolean processPicture(String[] pathArray, String destFilePath, int rate,int operator){
    	ReducePictureIml reducePicture = new ReducePictureIml();
    	return reducePicture.reducePicture(pathArray,destFilePath,rate,operator);		
    }	
	
    /**
	 * 
	 * 处理单个文件函数(为了减少外部调用参数)
	 * 
	 * @param path 原文件路径
	 * @param destFilePath 生成压缩图路径
	 * @param rate 生成压缩图倍率
	 * @param operator 压缩or增大
	 * @return boolean
	 */	
    public static boolean processPicture(String path,String destFilePath,int rate,int operator){
    	try{
    		ReducePictureIml reducePicture = new ReducePictureIml();
    		return reducePicture.reducePicture(path,destFilePath,rate,operator);		
        }catch(Exception ex){
        	return false;
        }
    }    	
}
