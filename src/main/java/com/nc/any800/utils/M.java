/*
 * Builds a Smack Message to sendId with the body "request" and a KickExtension attached.
 */
package com.nc.any800.utils;

import com.nc.any800.extension.KickExtension;

import org.jivesoftware.smack.packet.Message;

public class M {
	
	public static Message MessageKick(String sendId){
		
		Message message = new Message();
		message.setTo(sendId);
		message.setBody("request");
		message.addExtension(new KickExtension());
		
		return message;
	}
	
	
}
