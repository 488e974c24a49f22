/*
 * Stores a string in the app-private file loginCheck.txt and reads it back whole. SaveToRom
 * replaces any earlier content, and ReadFromRom opens the same file and passes it to
 * readFromStream, which gathers every byte and closes the stream.
 */
package com.nc.any800.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileTools {
	
	public static void SaveToRom(Context context,String userInfo)throws Exception{
		File file = new File(context.getFilesDir(), "loginCheck.txt");
		
		FileOutputStream fos = new FileOutputStream(file);
		
		// Encodes with the platform default charset, the same one toString uses when the text is
		// read back.
		fos.write(userInfo.getBytes());
		
		fos.flush();
		
		fos.close();
	}
	
	public static String ReadFromRom(Context context)throws Exception{
		
		String result = "";
		
		File file = new File(context.getFilesDir(), "loginCheck.txt");
		
		// Throws FileNotFoundException if SaveToRom has never written the file.
		FileInputStream fis = new FileInputStream(file);
		
		result= readFromStream(fis);
		
		return result;
	}
	private static String readFromStream(FileInputStream inputStream) throws Exception { 

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buffer[] = new byte[1024];
        
        int len = -1;

        // Each pass copies at most 1024 bytes, and len is the count actually read, so a short last
        // chunk is not padded.
        while ((len = inputStream.read(buffer)) != -1) {
            
        	outputStream.write(buffer, 0, len);

        }

        inputStream.close();

        String result=outputStream.toString();

        outputStream.close();
        
        return  result;

    }
}
