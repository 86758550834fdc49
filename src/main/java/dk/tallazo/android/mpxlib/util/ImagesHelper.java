/*
 * Builds an image-server URL for a moment's image at the given width and height, or returns an
 * empty string when the image or its path is missing or does not start with a slash.
 */
package dk.tallazo.android.mpxlib.util;

import dk.tallazo.android.mpxlib.Moment;

/**
 * Helper functions to get urls to image server
 */
public class ImagesHelper {
	
	public static String getImageUrl(Moment aMoment, int aWidth, int aHeight){
		String aUrl="";
		if(aMoment.getImage()!=null&&aMoment.getImage().getRawPath()!=null&&aMoment.getImage().getRawPath().startsWith("/")){
			aUrl="http://ugc.example/image/"+aWidth+"/"+aHeight+"/"+aMoment.getImage().getRawPath();
		}
		return aUrl;
	}
}
