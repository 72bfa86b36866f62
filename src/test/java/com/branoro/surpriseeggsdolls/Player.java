package com.branoro.surpriseeggsdolls;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part, and a player's taps and looks, shared by the tests. */
class Player {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What Android does before the app runs: creates the manifest's lifecycle-process provider. */
    static void createProviders() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                app().getPackageName() + ".lifecycle-process");
    }

    static ActivityController<MainActivity> launch() {
        createProviders();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static MainActivity start() {
        return launch().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets Glide's own threads finish until the condition holds. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    /** The board slot with this tag ("1".."12", "gift", "21", "spinwhell", "23"). */
    static ImageView slot(MainActivity main, String tag) {
        return main.getWindow().getDecorView().findViewWithTag(tag);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static int id(String name) {
        return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
    }

    /** The drawable's name, for an image set from a resource. */
    static String name(ImageView view) {
        int id = shadowOf(view.getDrawable()).getCreatedFromResId();
        return id == -1 ? null : app().getResources().getResourceEntryName(id);
    }

    private static int centre(Drawable drawable) {
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(w / 2, h / 2);
    }

    /** Whether the view shows the named placeholder: each has a colour of its own. */
    static boolean shows(ImageView view, String name) {
        return until(() -> view.getDrawable() != null && centre(view.getDrawable())
                == BitmapFactory.decodeResource(app().getResources(), id(name)).getPixel(
                        BitmapFactory.decodeResource(app().getResources(), id(name)).getWidth() / 2,
                        BitmapFactory.decodeResource(app().getResources(), id(name)).getHeight() / 2));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
