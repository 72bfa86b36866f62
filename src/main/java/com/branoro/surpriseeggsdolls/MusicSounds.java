/*
 * Picks a raw sound resource, by name or by a random number, and plays it through SingleMP on a
 * new thread. Each play stops the sound before it, so one sound is heard at a time.
 */
package com.branoro.surpriseeggsdolls;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class MusicSounds {

	private Random rand;
	private int randNum;
	private Runnable mpthread;

	public  void setToyTone(Context context, MediaPlayer mp_open) {
  		int id=GetRandomToySoundId(context);
  		StartMyPlayer(context, mp_open, id);
	}

	public  void setUnwrapTone(Context context, MediaPlayer mp_open, String name) {
		int id=GetRawId(context, name);
		StartMyPlayer(context, mp_open, id);
	}
	
	public void setToyShakeBeptone(Context context, MediaPlayer mp_open) {
			if (rand == null)
				rand = new Random();
			// nextInt(9)+1 gives 1 to 9, so the names run from beep1 to beep9.
			randNum = rand.nextInt(9)+1;
		  int id=GetRawId(context, "beep"+String.valueOf(randNum));
		  StartMyPlayer(context, mp_open, id);
	}	
	public void setBepptone(Context context, MediaPlayer mp_open) {
		  int id=R.raw.short_egg_cracking;
		  StartMyPlayer(context, mp_open, id);
	}
	
    private void StartMyPlayer(Context context, MediaPlayer mp_open, int id) {
	   	   if (mpthread!=null)
	   	        SingleMP.mpstop();
		   	    mpthread = new SingleMP(context, id);
		   	    (new Thread(mpthread)).start();
	}
    
    private int GetRawId(Context context, String name) {
    	// getIdentifier returns 0 when no raw resource has that name.
    	return context.getResources().getIdentifier(name,"raw", context.getPackageName());     	
    }

    private int GetRandomToySoundId(Context context) {
      	   	rand = new Random();
    	   	// Gives 1 to 4, choosing toy_sound_1 to toy_sound_4.
    	   	randNum = rand.nextInt(4)+1;
    	   return context.getResources().getIdentifier("toy_sound_"+String.valueOf(randNum),"raw", context.getPackageName()); 
    	}

};
