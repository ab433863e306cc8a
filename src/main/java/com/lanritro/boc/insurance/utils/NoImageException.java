/*
 * IOException signalling that no image could be obtained, with a prefixed message.
 */
package com.lanritro.boc.insurance.utils;

import java.io.IOException;

public class NoImageException extends IOException {   

	  public NoImageException(String message){   
	    super("No image:    "+message);   
	  }   
	  
}
