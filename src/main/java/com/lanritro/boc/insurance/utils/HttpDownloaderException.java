/*
 * IOException for HTTP connection failures, prefixing the given message with a fixed label.
 */
package com.lanritro.boc.insurance.utils;

import java.io.IOException;

public class HttpDownloaderException extends IOException {   

	  public HttpDownloaderException(String message){   
	    super("HTTP connection exception:    "+message);   
	  }   
	  
}
