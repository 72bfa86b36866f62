/*
 * Runs view animations on egg, toy and gift images, loading each XML animation once and reusing it
 * on later calls. Each loader method checks its cached field, then either loads and attaches the
 * animation on first use or resets the cached one so it plays again from the start. ToyAnimation
 * picks one of three toy effects at random, StartAnimation spins a view, and StopAnimation clears
 * both view and property animations. The cache lives in instance fields, so reuse only happens
 * while callers keep the same Animator.
 */
package com.branoro.surpriseeggsdolls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

public class Animator {
    private int randNum;
    /**
     * Shared by ToyAnimation, which stores each draw in randNum.
     */
    private Random rand = new Random();

    /**
     * Cached animations, null until their loader first runs. zoomout is the same field in
     * EggZoomOutAnimation and ToyZoomInZoomOutAnimation, so a reload in the latter also replaces
     * the one the former reuses.
     */
    private Animation shake, 	rotate_left, slide_up, slide_out, blink;
    private Animation zoomin, zoomout, zoomGift;
    private AnimationDrawable starsGift;

    public void EggZoomOutAnimation(Context ctx, ImageView eggButton){
        if(this.zoomout == null){
            this.zoomout = AnimationUtils.loadAnimation(ctx, R.anim.zoomout);
            eggButton.setAnimation(this.zoomout);
        }
        else{
            // reset rewinds the cached animation, so startAnimation plays it from the beginning
            // instead of leaving it at its finished state.
            this.zoomout.reset();
        }
        eggButton.startAnimation(this.zoomout);
    }

    public void giftZoomAnimation(Context ctx, ImageButton giftButton) {
        if(this.zoomGift == null){
            this.zoomGift = AnimationUtils.loadAnimation(ctx, R.anim.zoom_gift_in);
            giftButton.setAnimation(this.zoomGift);
        }
        else{
            this.zoomGift.reset();
        }
        giftButton.startAnimation(this.zoomGift);

    }

    public void giftStarsAnimation(Context ctx, ImageButton giftButton) {
        // The background must be an animation-list drawable, because getBackground is cast to
        // AnimationDrawable; start then begins cycling its frames.
        giftButton.setBackgroundResource(R.drawable.gift_anim_list);
        starsGift = (AnimationDrawable) giftButton.getBackground();
        starsGift.start();
    }


    public void ToyZoomInZoomOutAnimation(Context ctx, ImageView eggButton){
        if(this.zoomin == null || this.zoomout == null){
            this.zoomin = AnimationUtils.loadAnimation(ctx, R.anim.zoomin);
            this.zoomout = AnimationUtils.loadAnimation(ctx, R.anim.zoomout);
            eggButton.setAnimation(this.zoomin);
            eggButton.setAnimation(this.zoomout);
        }
        else{
            this.zoomin.reset();
            this.zoomout.reset();
        }

        eggButton.startAnimation(this.zoomin);
        eggButton.startAnimation(this.zoomout);

    }

    private void ToyRotateAnimation(Context ctx, ImageView eggButton){
        if(this.rotate_left == null){
            this.rotate_left = AnimationUtils.loadAnimation(ctx, R.anim.rotate_left);
            eggButton.setAnimation(this.rotate_left);
        }
        else{
            this.rotate_left.reset();
        }
        eggButton.startAnimation(this.rotate_left);
    }

    public void ToyShakeAnimation(Context ctx, ImageView eggButton){
        if(this.shake == null){
            this.shake = AnimationUtils.loadAnimation(ctx, R.anim.shake);
            eggButton.setAnimation(this.shake);
        }
        else{
            this.shake.reset();
        }
        eggButton.startAnimation(this.shake);
        eggButton.startAnimation(this.shake);
    }

    private void ToySlideAnimation(Context ctx, ImageView eggButton){
        if(this.slide_up == null || this.slide_out == null){
            this.slide_up = AnimationUtils.loadAnimation(ctx, R.anim.slide_up);
            this.slide_out = AnimationUtils.loadAnimation(ctx, R.anim.slide_down);
            eggButton.setAnimation(this.slide_up);
            eggButton.setAnimation(this.slide_out);
        }
        else{
            this.slide_up.reset();
            this.slide_out.reset();
        }

        eggButton.startAnimation(this.slide_up);
        eggButton.startAnimation(this.slide_out);
    }

    private void ToyBlinkAnimation(Context ctx, ImageView eggButton){
        if(this.blink == null){
            this.blink = AnimationUtils.loadAnimation(ctx, R.anim.blink);
            eggButton.setAnimation(this.blink);
        }
        else{
            this.blink.reset();
        }
        eggButton.startAnimation(this.blink);
    }

    public void StopAnimation(ImageView imgEffect) {
        // Remove existing animations
        imgEffect.clearAnimation();

        // animate() returns a ViewPropertyAnimator only on newer platforms, so the cancel is
        // guarded by the API level.
        if (canCancelAnimation()) {
            imgEffect.animate().cancel();
        }
    }

    private static boolean canCancelAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public void StartAnimation(ImageView imgEffect, RotateAnimation rotation) {
        // The rotation is a parameter, so one built here lives only for this call; the caller's
        // reference stays null and the next call builds another.
        if (rotation == null) {
            // Spins counter-clockwise from 360 to 0 degrees around the view's centre (0.5 of its
            // own width and height). A repeat count of 2 plays it three times, so at 1000 ms each
            // the spin lasts about 3 seconds.
            rotation = new RotateAnimation(360,
                    0,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(2);
            rotation.setDuration(1000);
        } else {
            rotation.reset();
        }
        imgEffect.startAnimation(rotation);
    }

    public void ToyAnimation(Context ctx, ImageView eggButton){
        // nextInt(3) gives 0 to 2, so adding 1 maps the draw onto cases 1 to 3; for example, a
        // draw of 1 becomes 2 and runs ToyRotateAnimation.
        randNum = rand.nextInt(3) + 1; //3: total number of animations

        switch(randNum){
            case 1:
                ToyZoomInZoomOutAnimation(ctx, eggButton);
                break;
            case 2:
                ToyRotateAnimation(ctx, eggButton);
                break;
            case 3:
                ToyShakeAnimation(ctx, eggButton);
                break;
            default:
                ToyZoomInZoomOutAnimation(ctx, eggButton);
        }
    }

}
