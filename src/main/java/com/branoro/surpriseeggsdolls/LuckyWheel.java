/*
 * Shows the lucky wheel layout and supplies the wheel's slices and random outcomes. SetWhell fills
 * data with one slice per egg type and hands the list to the wheel view, and getRandomIndex
 * depends on that list, since it draws from its size. getRandomRound gives a random number of
 * turns from 15 to 24.
 */
package com.branoro.surpriseeggsdolls;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class LuckyWheel extends FragmentActivity {
    /**
     * Shared by SetWhell, which appends to it, and getRandomIndex, which draws a position from it.
     */
    public List<LuckyItem> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null is passed in place of the saved state, so nothing saved before recreation is
        // restored by the framework.
        super.onCreate(null);
        setContentView(R.layout.lucky_wheel);
    }

    public int getRandomIndex() {
        // Any slice may be chosen: with twelve items the index is 0 to 11. If data is empty,
        // nextInt receives a bound of 0 and throws IllegalArgumentException.
        int rand = new Random().nextInt(data.size()) + 0; //0 ~ count - 1
        return rand;
    }

    public int getRandomRound() {
        int rand = new Random().nextInt(10) + 15; //15 ~ 24
        return rand;
    }
    /**
     * Appends twelve slices in a fixed order, one per egg type, each with its name, icon and a
     * background color. Because items are appended, a second call adds another twelve and doubles
     * the list. The first nine colors cycle through three values and the last three share one.
     */
    public void SetWhell(LuckyWheelView luckyWheelView){
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Animal.toString();
        luckyItem.icon = R.drawable.animal_egg;
        luckyItem.color = 0xfffff3e0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Balerina.toString();
        luckyItem.icon = R.drawable.balerina_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Butterfly.toString();
        luckyItem.icon = R.drawable.butterfly_egg;
        luckyItem.color = 0xffffcc80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Drive.toString();
        luckyItem.icon = R.drawable.drive_egg;
        luckyItem.color = 0xfffff3e0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Fashion.toString();
        luckyItem.icon = R.drawable.fashion_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Work.toString();
        luckyItem.icon = R.drawable.work_egg;
        luckyItem.color = 0xffffcc80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Kid.toString();
        luckyItem.icon = R.drawable.kid_egg;
        luckyItem.color = 0xfffff3e0;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Kinder.toString();
        luckyItem.icon = R.drawable.kinder_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Loops.toString();
        luckyItem.icon = R.drawable.loops_egg;
        luckyItem.color = 0xffffcc80;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Makeup.toString();
        luckyItem.icon = R.drawable.makeup_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Music.toString();
        luckyItem.icon = R.drawable.music_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        luckyItem = new LuckyItem();
        luckyItem.topText = MainActivity.EggType.Pony.toString();
        luckyItem.icon = R.drawable.pony_egg;
        luckyItem.color = 0xffffe0b2;
        data.add(luckyItem);

        // setData comes after all adds so the wheel gets the full list; setRound then sets 5
        // rounds.
        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);
    }
}
