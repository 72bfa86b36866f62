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

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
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
        recordSounds();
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
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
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

    private static Map<Integer, String> artByColour;

    /** The placeholder that a view shows, told by its colour: egg stages and toys have their own. */
    static String shown(ImageView view) {
        if (artByColour == null) {
            artByColour = new HashMap<>();
            for (Field field : R.drawable.class.getFields()) {
                String name = field.getName();
                if (name.matches("[a-z]+_egg_\\d|toy\\d+")) {
                    Bitmap art = BitmapFactory.decodeResource(app().getResources(), id(name));
                    artByColour.put(art.getPixel(art.getWidth() / 2, art.getHeight() / 2), name);
                }
            }
        }
        return view.getDrawable() == null ? null : artByColour.get(centre(view.getDrawable()));
    }

    /** Whether the view comes to show the named placeholder, once Glide has loaded it. */
    static boolean shows(ImageView view, String name) {
        return until(() -> name.equals(shown(view)));
    }

    /** The figures that MainActivity draws for an egg type ("kid", "gift", ...). */
    static List<String> figures(String type) {
        String list = type.equals("kid") ? "kids" : type.equals("men") ? "ken" : type;
        try {
            Field field = MainActivity.class.getDeclaredField(list + "Figures");
            field.setAccessible(true);
            return Arrays.asList((String[]) field.get(new MainActivity()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The sounds that the app has played since it started. */
    static final List<DataSource> played = new CopyOnWriteArrayList<>();

    private static void recordSounds() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    static DataSource sound(String raw) {
        return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/"
                + app().getResources().getIdentifier(raw, "raw", app().getPackageName()));
    }

    /** Five taps on the big egg: the toy comes out in its box. */
    static void unwrap(MainActivity main) {
        for (int i = 0; i < 5; i++) {
            tap(main.findViewById(R.id.eggButton));
        }
    }

    /** Picks a board egg, unwraps it and puts its toy into the slot. */
    static void open(MainActivity main, String tag) {
        tap(slot(main, tag));
        unwrap(main);
        tap(main.findViewById(R.id.toyButton));
    }

    /** Opens all twelve board eggs. */
    static void openBoard(MainActivity main) {
        for (int slot = 1; slot <= 12; slot++) {
            open(main, String.valueOf(slot));
        }
    }

    /** The name of each board egg, by slot. */
    static List<String> board(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int slot = 1; slot <= 12; slot++) {
            names.add(name(slot(main, String.valueOf(slot))));
        }
        return names;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
