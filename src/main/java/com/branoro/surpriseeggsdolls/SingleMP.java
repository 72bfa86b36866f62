package com.branoro.surpriseeggsdolls;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The resource, context and player are static, so all instances share a single player. Each
 * constructor call replaces the resource and context that the next run uses.
 */
public class SingleMP implements Runnable {
 
    private static int resource;
    private static Context context;
    public static MediaPlayer mp;
 
    public SingleMP(Context ctx, int res) {
        resource = res;
        context = ctx;
    }
 
    public void run() {
     // One run at a time holds the class lock, which mpstop takes too, so no player is lost.
     synchronized (SingleMP.class) {
    	try {
	        // Releases the previous player before creating a new one, so at most one sound plays
	        // at a time.
	        if (mp != null) {
	            mp.stop();
	            mp.reset();
	            mp.release();
	            mp = null;
	        }
	        mp = MediaPlayer.create(context, resource);
		    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            public void onCompletion(MediaPlayer _mp) {
	            	  // On completion the player releases itself and clears mp, unless a newer
	            	  // sound has replaced it; the newer run released this one already.
	            	  synchronized (SingleMP.class) { if (_mp == mp) mpstop(); }
	             }
	        });
	        mp.start();
     } catch (Exception e) {
    	  // After any failure, the player is released and creation is retried once. An error in
    	  // the retry is ignored, so no sound plays.
    	  try {
        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
     	 e.printStackTrace();
     	 mp = MediaPlayer.create(context, resource);
 	    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer _mp) {
             	  synchronized (SingleMP.class) { if (_mp == mp) mpstop(); }
             }
        });
 	    mp.start();
    	  } catch (Exception e1) {
     		 
     	 }
     }
     }

    }
    
    /**
     * Safe to call when nothing is playing. Exceptions from stopping or releasing are ignored.
     */
    static synchronized public void mpstop() {
    	  try {
 	        if (mp != null) {
 	            mp.stop();
 	            mp.reset();
 	            mp.release();
 	            mp = null;
 	        }
     	  } catch (Exception e) {
         }   
        }
}
