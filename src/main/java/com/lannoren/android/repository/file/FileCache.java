/*
 * Stores Serializable objects as files, either in a shared serializable folder or in a per-user
 * root folder that FileUtil resolves. Each path is the folder plus File.separator plus the file
 * name, and the object streams are handled by IOUtilities. All methods except
 * removeSerializableByName are synchronized on the class, so those calls never overlap.
 */
package com.lannoren.android.repository.file;

import java.io.File;
import java.io.Serializable;

public class FileCache {
	
	public static synchronized void saveSerialbe(Serializable obj, String fineName) {
		IOUtilities.writeSeriableIntoFile(obj,FileUtil.getSerializableImageFolder()+File.separator+fineName);
	}
	public static synchronized Serializable readSerialbe(String fineName){
		// Returns null when the file is missing or cannot be deserialized, because IOUtilities
		// swallows those errors.
		return 
			 IOUtilities.readSerializableFromFile(FileUtil.getSerializableImageFolder()+File.separator+fineName);
	}
	
	public static synchronized void clearSerializableFolder() {
		try {  
			
			 File folder = new File(FileUtil.getSerializableImageFolder()); 
			 if (folder.exists()) {    
	     // Only direct children are deleted; a subfolder that still holds files is not removed by
	     // File.delete.
	     File[] files = folder.listFiles();    
	       for (File file : files) {    
	               file.delete();  
	           }   
			 }
	    }  catch (Exception e) {  
	        e.printStackTrace(); 
	    }  
		
	}
	/**
	 * 按照文件名删除序列化文件
	 * @param fileName
	 */
	public static void removeSerializableByName(String fileName){
		 try {  
			 File file=new File(FileUtil.getSerializableImageFolder()+File.separator+fileName);
	           // The boolean from delete is ignored, so a missing file passes silently.
	           file.delete();
	    }  catch (Exception e) {  
	        e.printStackTrace(); 
	    }  
	}

	/**
	 * 保存用户目录文件
	 * 
	 * @param obj
	 * @param userId
	 * @param fileName
	 */
	public static synchronized void saveUserFolder(Serializable obj, String userId, String fileName) {
		IOUtilities.writeSeriableIntoFile(obj,FileUtil.getUserRootFolder(userId) +File.separator+fileName);
	}

	/**
	 * 读取用户目录缓存文件
	 * 
	 * @param userId
	 * @param fineName
	 * @return
	 */
	public static synchronized Serializable readUserFolder(String userId, String fineName){
		return IOUtilities.readSerializableFromFile(FileUtil.getUserRootFolder(userId) + File.separator + fineName);
	}

	/**
	 * 得到特定用户缓存路径。
	 * 
	 * @param userId
	 * @return
	 */
	public static synchronized String getSpecificUserFolder(String userId) {
		return FileUtil.getUserRootFolder(userId);
	}
}
