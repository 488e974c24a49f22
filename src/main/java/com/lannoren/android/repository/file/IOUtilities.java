/*
 * Static helpers for copying streams and files, reading a whole stream or file into a String,
 * writing bytes or strings to disk, Java serialization to and from files, and decoding Base64 into
 * a Bitmap. Strings are built and encoded with the platform default charset. Error handling
 * differs by method: copy, copyFile and the two read methods throw IOException, while the write
 * and serialization methods print or swallow errors and readSerializableFromFile returns null.
 */
package com.lannoren.android.repository.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lannoren.android.utilities.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class IOUtilities {
	
	public static final int IO_BUFFER_SIZE = 4 * 1024;
	
	/**
	 * Both streams are closed in the finally block, even when copying fails, so callers must not
	 * reuse them.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException{
		try{
			byte[] b = new byte[IO_BUFFER_SIZE];
			int read;
			while((read = in.read(b)) != -1){
				out.write(b, 0, read);
			}
			out.flush();
		}finally{
			//关闭输入，输出流
			in.close();
			out.close();
		}
	}
	
	public static void copyFile( String in, String to ) throws IOException{
		// The input is opened first, so if the output cannot be created the input is closed before
		// the exception is rethrown; otherwise copy closes both.
		FileInputStream input = new FileInputStream(new File(in));
		FileOutputStream output;
		try {
			output = new FileOutputStream(new File(to));
		} catch (IOException e) {
			input.close();
			throw e;
		}

		copy(input, output);
	}
	
	/**
	 * A null stream returns null instead of throwing.
	 */
	public static String readStreamToMemory(InputStream inputStream) throws IOException{
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream outStream = null;
		try {
			byte[] buf = new byte[1024];
			int len = 0;
			outStream = new ByteArrayOutputStream();
			while((len = inputStream.read(buf))!= -1){
				outStream.write(buf, 0, len);
			}
			outStream.flush();
			return new String(outStream.toByteArray());
		} catch (IOException e) {
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when a read fails; that IOException is caught and replaced by this one,
		// which has no cause attached.
		throw new IOException("IOException");
	}

	/**
	 * 从文件读取字符串
	 * @param fileName
	 * @return 文件内容，出错时抛出 IOException。
	 */
	@SuppressWarnings("resource")
	public static String readFromFile(final String fileName) throws IOException {
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream outStream = null;
		// A name that TextUtil.isValidate rejects and a file that cannot be opened both end in an
		// IOException with the message "FileNotFoundException".
		if(TextUtil.isValidate(fileName)){
			try {
			File file = new File(fileName);
			fileInputStream = new FileInputStream(file);
			byte[] buf = new byte[1000];
			int len = 0;
			outStream = new ByteArrayOutputStream(1024);
			while((len = fileInputStream.read(buf))!= -1){
				outStream.write(buf, 0, len);
			}
			outStream.flush();
			return new String(outStream.toByteArray());
		} catch (FileNotFoundException e) {
			throw new IOException("FileNotFoundException");
		} catch (IOException e) {
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			// Reached only when a read fails after the file was opened.
			throw new IOException("IOException");
	}else{
		throw new IOException("FileNotFoundException");
	}
	}
	
	public static void writeToDisk(String data, String diskPath) {
		try {			
			// Any failure, including a null string, is ignored without output.
			writeToDisk(data.getBytes(), diskPath);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 写入文件
	 * @param data
	 * @param diskPath
	 */
	public static void writeToDisk(byte[] data, String diskPath) {
		try {	
			File file = new File(diskPath);
			// The parent folder must already exist; FileOutputStream then truncates the file
			// before writing.
			if(!file.exists())
			{
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将Serializable写入文件
	 * 
	 * @param data
	 * @param diskPath
	 */
	public static void writeSeriableIntoFile(Serializable data, String diskPath) {
		ObjectOutputStream oos = null;
		try {
			// Opening with append false truncates any earlier content, so the old file is gone
			// even when writeObject later fails on a non-serializable field.
			FileOutputStream fos = new FileOutputStream(diskPath, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(oos!=null){
				try {
					// Closing the object stream also closes the file stream under it.
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	
	/**
	 * 从文件中读取Serializable的值
	 * 
	 * @param diskPath
	 * @return
	 */
	public static Serializable readSerializableFromFile(String diskPath) {
		Serializable ret = null;
		// Returns null for an invalid path, a missing file, or any read or class-resolution error,
		// since every exception is swallowed.
		if (TextUtil.isValidate(diskPath)) {
			ObjectInputStream objectInputStream = null;
			FileInputStream streamIn = null;
			try {
				streamIn = new FileInputStream(diskPath);
				objectInputStream = new ObjectInputStream(streamIn);
				ret = (Serializable) objectInputStream.readObject();

				return ret;
			} catch (Exception e) {
			} finally {
				// Closing the object stream also closes streamIn, so streamIn is closed directly
				// only when the object stream was never created.
				if (objectInputStream != null) {
					try {
						objectInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (streamIn != null) {
					try {
						streamIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}



	public static Bitmap decodeBitmapFromBase64(String base64String) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeStream
		// returns null when the bytes are not a decodable image.
		byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
		InputStream inputStream = new ByteArrayInputStream(bytes);
		return BitmapFactory.decodeStream(inputStream);
	}
}
