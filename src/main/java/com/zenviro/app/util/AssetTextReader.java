/*
 * Reads the named asset through the application singleton's asset manager one byte at a time into
 * an in-memory buffer. It returns the bytes as a string, or null if an IOException occurs.
 */
package com.zenviro.app.util;

import com.zenviro.app.TMHApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetTextReader {
	public static String readAsset(String assetFileName) {
	    String text = null;
	    try {
	        InputStream is = TMHApplication.getInstance().getAssets().open(assetFileName);
	
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        int i;
	        while ((i = is.read()) != -1) {
	            baos.write(i);
	        }
	        is.close();
	        // Decodes with the platform default charset.
	        text = baos.toString();
	
	    } catch (IOException e1) {
	
	    }
	    return text;
	}

}
