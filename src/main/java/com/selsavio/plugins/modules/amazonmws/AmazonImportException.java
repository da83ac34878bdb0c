/*
 * Import error whose getMessage returns the text kept in messages; for a wrapped exception with no
 * message this is the text "null".
 */
package com.selsavio.plugins.modules.amazonmws;

import org.jetbrains.annotations.NotNull;

public class AmazonImportException extends Exception {
	
	@NotNull private StringBuffer messages = new StringBuffer("");
	
	public AmazonImportException(String message) {
		super(message);
		messages.append(message);
	}

	public AmazonImportException(Exception e) {
		super(e);
		messages.append( e.getMessage());
	}
	
	@Override
	public String getMessage(){
		return messages.toString();
	}
}
