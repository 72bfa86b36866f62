/*
 * Runs an egg-opening game: each level deals twelve eggs a themed type, and taps on the big egg
 * move it through five unwrap images, then a boxed figure, then the loose figure, before a random
 * unopened egg comes up. The string in currentToyImageName is the stage marker that onImageClick
 * branches on, while currentEgg picks the egg and eggButtonOpenedClosed records progress. When
 * every egg is open the level rises, up to ten, through a popup that calls LoadEggs again. A gift
 * egg and a lucky-wheel egg are unlocked through rewarded ads, and onCreate schedules six reminder
 * alarms.
 */
package com.branoro.surpriseeggsdolls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.branoro.IdeaMkApps.MyLog;
import com.branoro.surpriseeggsdolls.main.AppRater;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

/**
 * Relies on members inherited from IdeaMkMainActivity, such as rand, mAdView, dm, tabletSize and
 * the ad loading and showing methods.
 */
public class MainActivity extends IdeaMkMainActivity
{

    RotateAnimation anim;
    AnimationDrawable animationDrawable;
    Animation rotation;
    ImageView eggButton;
    private MusicSounds oMusicSounds;
    private Animator oMyAnimator;

    ImageButton egg21;
    ImageButton egg23;
    RelativeLayout relativeLayout;
    ImageView egg21Holder;
    ImageView egg23Holder;
    private ImageView bigEggBtn;
    private ImageView toyBtn;
    private ImageView imgEggBoxBack;
    private ImageView imgEggBoxFront;
    /**
     * Drawable id of the image most recently chosen for display; it is 0 when a name lookup found
     * no drawable, since getIdentifier returns 0 in that case.
     */
    private int eggImageResource = R.drawable.kinder_egg_1;
    private String toyImageName = "toy1";
    /**
     * Number of regular eggs per level; it sizes arrayOfEggType and eggButtonOpenedClosed and must
     * equal the length of both view id arrays below.
     */
    private int maxEggNum = 12;
    /**
     * Stage marker for the big egg: '<type>_egg_N' while unwrapping, 'toyN_box' when the figure is
     * first shown, then 'toyN' while it is tapped. onImageClick picks its branch by substring and
     * checks 'box' before 'toy', because a boxed name contains both.
     */
    private String currentToyImageName = "kinder_egg_1";
    private String eggName = "";
    /**
     * Type of each regular egg, index i for egg i+1, dealt by LoadEggs and read to name the stage
     * images and to choose the figure pool.
     */
    private EggType[] arrayOfEggType = new EggType[maxEggNum];
    private Boolean[] EggOpened = new Boolean[maxEggNum];
    /**
     * One-based number of the egg being opened: 1 to 12 for regular eggs, or giftEggNum and
     * spinWhellEggNum for the two special eggs, which have no slot in the per-egg arrays.
     */
    private int currentEgg = 1;
    /**
     * Count of unwrap stages; reaching '_egg_5' reveals the figure.
     */
    private int maxEggsOpeningImages = 5;
    /**
     * Retries spent this level on avoiding repeated figures; it is reset only by ResetCounters or
     * when the fallback figure is used, so the budget of 15 is shared by all figure draws in a
     * level.
     */
    private int randomFigureCounter = 0;
    /**
     * Cleared by No Thanks so the pending countdown skips the gift ad; set again each time the
     * gift popup opens.
     */
    private boolean showReward= true;
    /**
     * Same role as showReward, for the lucky-wheel ad popup.
     */
    private boolean showWheelReward= true;

    /**
     * Egg themes. Each regular type maps to a closed-egg drawable, stage images named from its
     * lower-case name and a figure pool; Men draws from kenFigures, and Gift is only used for the
     * revealed gift egg image.
     */
    public enum EggType
    {
        Balerina,
        Kinder,
        Butterfly,
        Sport,
        Men,
        Mermaid,
        Loops,
        Drive,
        Pony,
        Work,
        Fashion,
        Kid,
        Music,
        Makeup,
        Animal,
        Gift,
    }

    /**
     * Current level, 1 to levelNumer; raised when all twelve regular eggs are open and set back to
     * 1 after the last level.
     */
    int level = 1;
    private int countToyTap = 0;
    private MediaPlayer mp_open;
    /**
     * Egg numbers for the two special eggs, kept outside 1..12 so they never match a regular egg;
     * once unlocked, their views carry these numbers as String tags.
     */
    private int giftEggNum = 21;
    private int spinWhellEggNum = 23;

    /**
     * Per-level caps: how many eggs of each type a level may deal, set by setLevelEggTypeCount; a
     * cap of zero means the type is not dealt.
     */
    private int balerinaCount = 0;
    private int kinderCount = 0;
    private int butterflyCount = 0;
    private int sportCount = 0;
    private int kenCount = 0;
    private int mermaidCount = 0;
    private int loopsCount = 0;
    private int driveCount = 0;
    private int ponyCount = 0;
    private int workCount = 0;
    private int fashionCount = 0;
    private int kidsCount = 0;
    private int musicCount=0;
    private int makeupCount = 0;
    private int animalCount = 0;

    /**
     * How many eggs of each type have been dealt so far this level; getEggTyp accepts a type only
     * while its counter differs from its cap, so a counter never passes its cap.
     */
    private int balerinaCounter = 0;
    private int kinderCounter = 0;
    private int butterflyCounter = 0;
    private int sportCounter = 0;
    private int kenCounter = 0;
    private int mermaidCounter = 0;
    private int loopsCounter = 0;
    private int driveCounter = 0;
    private int ponyCounter = 0;
    private int workCounter = 0;
    private int fashionCounter = 0;
    private int kidsCounter = 0;
    private int musicCounter = 0;
    private int makeupCounter = 0;
    private int animalCounter = 0;


    /**
     * Figure pools per type, as drawable names. Opening a box also loads the name with '_small'
     * appended, so each entry needs both drawables.
     */
    private String[] balerinaFigures = new String[]{"toy51","toy52","toy53","toy54","toy55","toy56","toy57","toy58","toy59"};
    private String[] kinderFigures =  new String[]{"toy207","toy208","toy209","toy210","toy211","toy19","toy49","toy50"};
    private String[] butterflyFigures = new String[]{"toy98","toy99","toy100","toy101","toy102","toy103","toy104","toy105","toy106","toy107","toy108"};
    private String[] sportFigures = new String[]{"toy21","toy63","toy77","toy92","toy93","toy94","toy95","toy96","toy97","toy109", "toy74"};
    private String[] kenFigures = new String[]{"toy191","toy135","toy136","toy137","toy138","toy139","toy140","toy141","toy142", "toy3"};
    private String[] mermaidFigures = new String[]{"toy17","toy162","toy163","toy164","toy165","toy166","toy167","toy168","toy169","toy170","toy20"};
    private String[] loopsFigures = new String[]{"toy143","toy145","toy146","toy147","toy148","toy149","toy150", "toy152","toy153","toy154","toy155"};
    private String[] driveFigures = new String[]{"toy9","toy110","toy111","toy112","toy113","toy114","toy203","toy195"};
    private String[] ponyFigures = new String[]{"toy2","toy177","toy178", "toy180","toy181","toy182", "toy183","toy184", "toy185", "toy179",  "toy186", "toy187", "toy39","toy40","toy41","toy42"};
    private String[] workFigures = new String[]{"toy70","toy71","toy72","toy73","toy75","toy76","toy78","toy79", "toy64"};
    private String[] fashionFigures = new String[]{"toy60","toy61","toy62","toy65","toy66","toy67","toy68","toy69","toy115","toy117","toy118","toy119"};
    private String[] kidsFigures = new String[]{"toy123","toy124","toy125","toy126","toy127","toy128","toy129","toy130","toy131","toy132","toy133","toy134","toy151","toy200","toy12","toy13","toy81","toy85"};
    private String[] musicFigures = new String[]{"toy5","toy116","toy171","toy172","toy173","toy174","toy175","toy198","toy199","toy190","toy193","toy80"};
    private String[] makeupFigures = new String[]{"toy28","toy29","toy31","toy33","toy156","toy157","toy158","toy159","toy160","toy161", "toy204"};
    private String[] animalFigures = new String[]{"toy1","toy7","toy10","toy11","toy14","toy15","toy47","toy82","toy83","toy84", "toy192","toy194"};
    private String[] giftFigures = new String[]{"toy213","toy214","toy215","toy216"
            ,"toy217","toy218","toy219"};
    /**
     * Figures already revealed this level, stored without the '_box' suffix;
     * GetRandomFigureResourceId redraws to avoid them and ResetCounters empties the list.
     */
    List<String> eggOpenCollection = new ArrayList<>();

    /**
     * Highest level; finishing it sets the level back to 1 and opens the completed screen.
     */
    private int levelNumer = 10;
    /**
     * View ids of the regular eggs, with the holder ids on the next line; index i belongs to egg
     * i+1 in both, so the two arrays must line up.
     */
    private int[] eggButtonIdCollection = new int[]{R.id.egg1,R.id.egg2,R.id.egg3,R.id.egg4,R.id.egg5,R.id.egg6,R.id.egg7,R.id.egg8,R.id.egg9,R.id.egg10, R.id.egg11, R.id.egg12};
    private int[] eggHolderIdCollection = new int[]{R.id.egg1Holder,R.id.egg2Holder,R.id.egg3Holder,R.id.egg4Holder,R.id.egg5Holder,R.id.egg6Holder,R.id.egg7Holder,R.id.egg8Holder,R.id.egg9Holder,R.id.egg10Holder, R.id.egg11Holder, R.id.egg12Holder};

    ReviewManager manager;
    /**
     * True for each regular egg whose figure box has been opened this level; LoadEggs sets every
     * entry back to false.
     */
    boolean[] eggButtonOpenedClosed = new boolean[maxEggNum];
    /**
     * Type the lucky wheel last landed on; it names the spin egg's stage images and chooses its
     * figure pool.
     */
    EggType luckyWheelEggType = EggType.Butterfly;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The saved bundle is not passed on, so the parent sees a fresh start; game state is
        // rebuilt by LoadEggs below.
        super.onCreate(null);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Main Activity", null);
        // The animator and sound helper are built before showToy and LoadEggs, which both call
        // into the animator.
        oMyAnimator = new Animator();
        oMusicSounds = new MusicSounds();

        imgEggBoxBack = findViewById(R.id.eggBack);
        imgEggBoxFront = findViewById(R.id.eggfront);
        bigEggBtn = findViewById(R.id.eggButton);
        toyBtn = findViewById(R.id.toyButton);

        // egg21 and egg23 must be found before LoadEggs, which clears their images and resets
        // their tags.
        egg21 = findViewById(R.id.egg21);
        egg23 = findViewById(R.id.egg23);

        egg21Holder = findViewById(R.id.egg21Holder);
        egg23Holder = findViewById(R.id.egg23Holder);

        // Start with the big egg visible and the toy view hidden.
        showToy(false);

        LoadEggs();
        startAlarm();

        // Sets currentToyImageName to egg 1's first stage and loads that image into the big egg.
        eggImageResource = GetEggResourceIdForEggNum(1);
        ClearImage(bigEggBtn);
        Glide
                .with(this)
                .load(eggImageResource)
                .into(bigEggBtn);
        // Kept for the review request made when level 3 starts in showStartLevelPopupDialog.
        manager = ReviewManagerFactory.create(this);
   }


    /**
     * Schedules six reminder broadcasts to AlarmNotificationReceiver. Each uses its own request
     * code 1 to 6, so the six PendingIntents are distinct, and the matching one is cancelled
     * before it is set again, so each launch replaces the earlier alarms instead of adding more.
     */
    public void startAlarm()
    {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);

        int duration = 1;
        int alarmId = 1;
        // days from today; the gap between alarms grows by one day each time
        int datetoAdd = -1;
        PendingIntent pendingIntent;

        for (int i = 1; i <= 6; i++)
        {

            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, alarmIntent, 0);
           alarmManager.cancel(pendingIntent);

            Calendar calendar = Calendar.getInstance();

            // Trace: duration goes 2, 3, 4, 5, 6, 7 and datetoAdd goes 1, 4, 8, 13, 19, 26, so the
            // alarms fall 1, 4, 8, 13, 19 and 26 days ahead.
            duration++;
            datetoAdd += duration;

            // Only the date moves, so each alarm keeps the current time of day.
            calendar.add(Calendar.DATE, datetoAdd);
            MyLog.LogMsg("Calendar date"," \n"+ calendar.getTime());

            SetAlarm(alarmManager,pendingIntent,calendar);

            alarmId++;

        }
    }

    /**
     * Chooses the most exact alarm call the API level offers: setExactAndAllowWhileIdle from M on,
     * so it can fire while the device idles, setExact from KitKat, and plain set before that.
     * RTC_WAKEUP uses wall-clock time and wakes the device.
     */
    private void SetAlarm(AlarmManager alarmManager, PendingIntent pendingIntent,  Calendar calendar){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        else
            {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }


    }


    @Override
    public void onResume()
    {
        super.onResume();
        // mAdView may be null, so the banner is resumed only when present.
        if (mAdView != null)
        {
            mAdView.resume();
        }
        // Display metrics are read again on each resume, so size changes made while paused are
        // picked up.
        dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    /**
     * Shows or hides both halves of the open egg shell together; the argument is a View visibility
     * constant, and GONE is passed when a new egg starts.
     */
    private void showYellowEgg(int Visable)
    {
        if (imgEggBoxBack != null)
        {
            imgEggBoxBack.setVisibility(Visable);
        }
        if (imgEggBoxFront != null)
        {
            imgEggBoxFront.setVisibility(Visable);
        }
    }

    /**
     * Points eggButton at the slot view for currentEgg: the gift or spin view for the special
     * numbers, otherwise the id at index currentEgg-1, which requires currentEgg to be 1..12.
     */
    public void setEggButton()
    {
        if (currentEgg==giftEggNum)
        {
            eggButton = egg21;
        }else if (currentEgg==spinWhellEggNum){
            eggButton = egg23;
        }
        else {
            eggButton = findViewById(eggButtonIdCollection[currentEgg-1]);
        }
    }
    /**
     * Counts regular eggs marked opened; the special eggs are never counted.
     */
    private int EggsOpened(){

       int eggOpend=0;

        for (int i = 0; i <eggButtonOpenedClosed.length; i++)
        {
            if(eggButtonOpenedClosed[i])
            {
                eggOpend++;
            }
        }
        return eggOpend;

    }

    /**
     * Handles each tap on the big egg or toy, moving the stage in currentToyImageName on by one
     * step and then loading the image for the new stage. Stages _egg_1 to _egg_4 each advance one
     * stage, _egg_5 reveals a boxed figure, the box tap puts the small figure into the egg's slot,
     * and taps on the loose figure animate it until the third, which brings up a random unopened
     * egg.
     */
    public void onImageClick(final View v)
    {
        if (currentToyImageName.contains("box"))
        {
            // Worked case: with showGiftAtEggNum at 2, the gift appears when the box of the third
            // regular egg is tapped, because the two eggs opened before it are counted and this
            // one is marked only further down.
            if (EggsOpened()==showGiftAtEggNum){
                showGift();
            }
            if (EggsOpened()==showSpinWhellAtEggNum){
                showSpinWhellButton();
            }

            oMusicSounds.setToyTone(this, mp_open);

            setEggButton();
            // The toy starts at 80% scale before the zoom animation plays.
            toyBtn.setScaleX(0.8f);
            toyBtn.setScaleY(0.8f);
            oMyAnimator.ToyZoomInZoomOutAnimation(this, toyBtn);

            setEggButton();
            showYellowEgg(View.GONE);

            // The full figure is loaded into the toy view below, while the egg's slot gets the
            // '_small' variant; for example 'toy52_box' gives 'toy52' and 'toy52_small'.
            eggImageResource = GetDrawableId(currentToyImageName.replace("_box", ""));
            eggButton.setImageResource(GetDrawableId(currentToyImageName.replace("_box", "_small")));
            eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The opened slot's egg view takes 0.8 of the weight and its holder 0.2, so a holder
            // takes space only once its egg is opened.
            setViewLayoutParamsWeight(eggButton,0.8f);

            if (currentEgg==giftEggNum)
            {
                egg21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                egg21Holder.setVisibility(View.VISIBLE);
                setViewLayoutParamsWeight(egg21Holder,0.2f);
            }
            else if(currentEgg==spinWhellEggNum)
            {
                egg23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                egg23Holder.setVisibility(View.VISIBLE);
                setViewLayoutParamsWeight(egg23Holder,0.2f);
            }
            else {
                ImageView eggHolder = findViewById(eggHolderIdCollection[currentEgg - 1]);
                setViewLayoutParamsWeight(eggHolder, 0.2f);
            }

            // Only regular eggs count toward finishing a level; the gift and spin eggs have no
            // slot in the flag array.
            if (currentEgg!=giftEggNum && currentEgg!=spinWhellEggNum)
            {
                eggButtonOpenedClosed[currentEgg - 1] = true;
            }

            if (IdeaMkMainActivity.tabletSize)
            {
                eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            else
            {
                eggButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Dropping '_box' makes the following taps fall into the 'toy' branch.
            currentToyImageName = currentToyImageName.replace("_box", "");
            eggOpenCollection.add(currentToyImageName);

            // With 12 eggs this first happens once two regular boxes are open, and again for any
            // gift or spin box opened while ten remain.
            if (numberOfRemainingEggs() == 10)
            {
                requestInterstitial();
            }

            // Levels 2 to 10 get a start popup whose button deals the new eggs; after level 10 the
            // level wraps to 1 and the completed screen is launched.
            if (CheckAllEgsOpened()==true)
            {
                level++;

                if (level>1 && level<=levelNumer)
                {
                    // The caps for the new level are set here; LoadEggs resets them and sets them
                    // again when the popup's button is pressed.
                    setLevelEggTypeCount();
                    showStartLevelPopupDialog(level);
                }
                else
                    {
                    level = 1;
                    showCompletedPopupDialog();
                }
            }
        }
        else if(currentToyImageName.contains("toy") )
        {
            // countToyTap was reset to 0 by EggClick, so the figure animates on the first two taps
            // and the third tap moves on.
            oMusicSounds.setToyTone(this,mp_open);

            if (countToyTap<2)
            {
               countToyTap++;
               oMyAnimator.ToyAnimation(this, toyBtn);
            }
            else
            {
                // Before the next egg the toy's drawable is detached and the big egg is restored
                // to full scale.
                ClearImage(toyBtn);
                bigEggBtn.setScaleX(1.0f);
                bigEggBtn.setScaleY(1.0f);
                showToy(false);
                OpenRandomEgg();
            }

        }
        else if (currentToyImageName.contains("_egg_1"))
        {
            // Stages 1 to 3 use the type's own images; GetEggResourceIdForEggNum switches to the
            // shared kinder images at stages 4 and 5.
            eggImageResource = GetEggResourceIdForEggNum(2);
            oMusicSounds.setUnwrapTone(this,mp_open,"unwrap_1");
        }
        else if (currentToyImageName.contains("_egg_2"))
        {
            eggImageResource = GetEggResourceIdForEggNum(3);
            oMusicSounds.setUnwrapTone(this,mp_open,"unwrap_2");
        }
        else if (currentToyImageName.contains("_egg_3"))
        {
            eggImageResource = GetEggResourceIdForEggNum(4);
            oMusicSounds.setUnwrapTone(this,mp_open,"unwrap_3");
        }
        else if (currentToyImageName.contains("_egg_4"))
        {
            eggImageResource = GetEggResourceIdForEggNum(5);
            oMusicSounds.setUnwrapTone(this,mp_open,"unwrap_4");
        }

        else if (currentToyImageName.contains("_egg_"+String.valueOf(maxEggsOpeningImages)))
        {
           // Last unwrap stage: egg 21 draws from the gift figures, egg 23 from the wheel's type
           // and any other egg from its dealt type. Each picker sets currentToyImageName to
           // '<figure>_box'.
           if(currentEgg==giftEggNum){
                eggImageResource = getRandomGiftFigure();
            }
           else if(currentEgg==spinWhellEggNum)
           {
               eggImageResource = GetRandomFigureResourceId(luckyWheelEggType);
           }
            else {
                eggImageResource = GetRandomFigureResourceId(arrayOfEggType[currentEgg-1]);
            }
            oMusicSounds.setUnwrapTone(this,mp_open,"open_egg");
            // The shell halves and the toy view appear together, with the toy at half scale.
            showYellowEgg(View.VISIBLE);
            showToy(true);
            toyBtn.setScaleX(0.5f);
            toyBtn.setScaleY(0.5f);
        }

        // Old drawables are detached from both views before Glide loads the next image.
        ClearImage(bigEggBtn);
        ClearImage(toyBtn);


        try
        {
            Log.d("test","imageresources"+eggImageResource);
            // Images are scaled to 300 px wide and keep their own height.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(300, Target.SIZE_ORIGINAL);

            // The target follows the updated marker: a fresh box or a loose figure goes into
            // toyBtn, any egg stage into bigEggBtn. After a third toy tap that found an unopened
            // egg, the marker names that egg's first stage, so its image lands in the big egg.
            if (currentToyImageName.contains("box")){
                Glide.with(this)
                        .load(eggImageResource)
                        .apply(options)
                        .into(toyBtn);
            }
            else if(currentToyImageName.contains("toy") )
            {
                Glide.with(this)
                        .load(eggImageResource)
                        .apply(options)
                        .into(toyBtn);
                toyBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else
            {
                Glide.with(this)
                        .load(eggImageResource)
                        .apply(options)
                        .into(bigEggBtn);
            }
            bigEggBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);


        }
        catch (OutOfMemoryError e)
        {
            // An OutOfMemoryError while loading is caught and a fixed fallback drawable is chosen:
            // 'toy144_small' for a box, 'toy144' for the last unwrap stage and 'kinder_egg_2' for
            // other stages. In the egg-stage case the fallback is loaded into the big egg right
            // away.
            Log.d("test","OutOfMemoryError"+eggImageResource );
            if (currentToyImageName.contains("box")){
                eggImageResource = GetDrawableId("toy144_small");
            }
            else if(currentToyImageName.contains("_egg_"+String.valueOf(maxEggsOpeningImages) ))
            {
                eggImageResource = GetDrawableId("toy144");
            }
            else if(currentToyImageName.contains("_egg_"))
            {
                eggImageResource = GetDrawableId("kinder_egg_2");

                if (currentToyImageName.contains("toy")==false){
                    Glide.with(this)
                            .load(eggImageResource)
                            .into(bigEggBtn);
                    bigEggBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }

        }
    }

    /**
     * Gives every egg view, the twelve regular ones and the two special ones, full weight and its
     * holder zero weight, so no holder takes space while the level is unopened.
     */
    private void hideEggHolders()
    {
        for (int i = 0; i < maxEggNum; i++)
        {
           ImageButton oImageBtn = findViewById(eggButtonIdCollection[i]);
           ImageView oEggHolder = findViewById(eggHolderIdCollection[i]);

            oImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setImBtnLayoutParamsWeight(oImageBtn,1f);
            setViewLayoutParamsWeight(oEggHolder,0f);

        }

        egg21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImBtnLayoutParamsWeight(egg21,1f);
        setViewLayoutParamsWeight(egg21Holder,0f);

        egg23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setImBtnLayoutParamsWeight(egg23,1f);
        setViewLayoutParamsWeight(egg23Holder,0f);

    }


    /**
     * Changes a view's share of its LinearLayout row. The cast requires the parent to be a
     * LinearLayout or it throws ClassCastException, and setLayoutParams is called again so the new
     * weight causes a relayout.
     */
    private void setImBtnLayoutParamsWeight(ImageButton _imgBtn,float _weight){
        LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams ) _imgBtn.getLayoutParams( );
        params.weight = _weight;
        _imgBtn.setLayoutParams( params );
    }

    /**
     * Same as above for an ImageView; eggButton and all the holders go through here.
     */
    private void setViewLayoutParamsWeight(ImageView _imgView,float _weight){
        LinearLayout.LayoutParams params = ( LinearLayout.LayoutParams ) _imgView.getLayoutParams( );
        params.weight = _weight;
        _imgView.setLayoutParams( params );
    }

    /**
     * Opposite of hideEggHolders: every egg view gets 0.8 of the weight and its holder 0.2, and
     * each holder is made visible.
     */
    private void ShowEggHolders()
    {

        for (int i = 0; i < maxEggNum; i++)
        {
            ImageButton oImageBtn = findViewById(eggButtonIdCollection[i]);
            ImageView oEggHolder = findViewById(eggHolderIdCollection[i]);

            oImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            oEggHolder.setVisibility(View.VISIBLE);

            setImBtnLayoutParamsWeight(oImageBtn,0.8f);
            setViewLayoutParamsWeight(oEggHolder,0.2f);

        }
        egg21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        egg21Holder.setVisibility(View.VISIBLE);
        setImBtnLayoutParamsWeight(egg21,0.8f);
        setViewLayoutParamsWeight(egg21Holder, 0.2f);

        egg23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        egg23Holder.setVisibility(View.VISIBLE);
        setImBtnLayoutParamsWeight(egg23,0.8f);
        setViewLayoutParamsWeight(egg23Holder, 0.2f);

    }

    /**
     * true clears the big egg image and shows the toy; false stops the toy's animation and shows
     * the big egg again. The toy is made INVISIBLE rather than GONE, so it keeps its place in the
     * layout.
     */
    private void showToy(Boolean _show)
    {
        if (_show)
        {
            bigEggBtn.setImageDrawable(null);
            toyBtn.setVisibility(View.VISIBLE);
        }
        else
            {
            oMyAnimator.StopAnimation(toyBtn);
            bigEggBtn.setVisibility(View.VISIBLE);
            toyBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks a random unopened regular egg and starts it at stage 1. The first draw covers eggs 1
     * to 11 and each retry 1 to 12; after 1000 retries it returns without starting any egg.
     */
    private void OpenRandomEgg()
    {

        int random = rand.nextInt(eggButtonOpenedClosed.length-1) + 1;
        currentEgg = random;
        int counter = 0;

        while(eggButtonOpenedClosed[currentEgg-1])
        {
            currentEgg = rand.nextInt(eggButtonOpenedClosed.length) + 1;
            counter++;
            if(counter >1000)
            {
               return;
            }
        }

        EggClick(true);
    }

    /**
     * Returns a whole number from 1 to maxNumber as floor(random * max) + 1; for example max 3
     * gives 1, 2 or 3 with equal odds.
     */
    private int getRandomInt(int maxNumber)
    {
        int randomRange = (int) (Math.floor(Math.random() * Math.floor(maxNumber)) + 1);
        return randomRange;
    }

    /**
     * Returns the gift slot to its locked look: transparent image, hidden holder and the 'gift'
     * tag that makes onGiftClick offer the ad instead of opening an egg.
     */
    private void clearGift()
    {
        egg21.setImageResource(android.R.color.transparent);
        egg21Holder.setVisibility(View.INVISIBLE);

        egg21.setTag("gift");
        egg21.clearAnimation();
    }
    /**
     * Returns the spin slot to its locked look; the 'spinwhell' tag routes onSpinWhellClick to the
     * ad popup.
     */
    private void clearLuckyWheel()
    {
        egg23.setImageResource(android.R.color.transparent);
        egg23Holder.setVisibility(View.INVISIBLE);

        egg23.setTag("spinwhell");
        egg23.clearAnimation();
    }

    /**
     * Deals a level for the current level number: clears the special eggs, picks when they will
     * appear, starts loading both rewarded ads, sets the background, deals the twelve egg types
     * and shows egg 1. Called at start-up and from the level and completed popups.
     */
    private void LoadEggs()
    {
         hideEggHolders();

        RelativeLayout layout = findViewById(R.id.activity_main);
        // The gift appears once 1 to 3 regular eggs are open, the wheel once 1 to 6 are open.
        showGiftAtEggNum = getRandomInt(3);
        showSpinWhellAtEggNum = getRandomInt(6);

        // The special eggs stay unclickable until showGift or showSpinWhellButton enables them.
        egg21.setClickable(false);
        egg23.setClickable(false);

        clearGift();
        clearLuckyWheel();

        MyLog.LogMsg("show gift on",showGiftAtEggNum+"egg opened");
        MyLog.LogMsg("LoadEggs","show spin at "+ showSpinWhellAtEggNum+" egg.");

        loadRewardedInterstitial();
        loadSpinWheelRewardedInterstitial();

        if (level == 2)
        {
            layout.setBackgroundResource(R.drawable.lvl2bg);
            layout.invalidate();

          }
          else if (level == 3)
          {
            layout.setBackgroundResource(R.drawable.lvl3bg);
            layout.invalidate();
        }
        else if (level == 4)
        {
            layout.setBackgroundResource(R.drawable.lvl4bg);
            layout.invalidate();
        }
        else if (level == 5)
        {
            layout.setBackgroundResource(R.drawable.lvl5bg);
            layout.invalidate();
        }
        else if (level == 6)
        {
            layout.setBackgroundResource(R.drawable.lvl6bg);
            layout.invalidate();
        }
        else if (level == 7)
        {
            layout.setBackgroundResource(R.drawable.lvl7bg);
            layout.invalidate();
        }
        else if (level == 8)
        {
            layout.setBackgroundResource(R.drawable.lvl8bg);
            layout.invalidate();
        }
        else if (level == 9)
        {
            layout.setBackgroundResource(R.drawable.lvl9bg);
            layout.invalidate();
        }
        else if (level == 10)
        {
            layout.setBackgroundResource(R.drawable.lvl5bg);
            layout.invalidate();
        }
        else
        {
            layout.setBackgroundResource(R.drawable.lvl1bg);
            layout.invalidate();
        }
        // A new generator for this level; getEggTyp, the figure pickers and OpenRandomEgg draw
        // from it.
        rand = new Random();
        // The reset must come first: setLevelEggTypeCount writes only the caps a level uses, so
        // caps left from the previous level would otherwise remain.
        ResetCounters();
        setLevelEggTypeCount();

        // Each slot gets a type within the caps, its closed-egg picture and a closed flag.
        for (int i = 0; i < maxEggNum; i++)
        {
            arrayOfEggType[i] = getEggTyp();
            setEggImage(i, arrayOfEggType[i]);
            eggButtonOpenedClosed[i] = false;

        }
        // Start with egg 1 at its first stage.
        currentEgg =1;
        EggClick(false);
    }

    /**
     * Zeroes all caps and dealt counters, the figure retry budget and the list of revealed
     * figures.
     */
    private void ResetCounters()
    {
        randomFigureCounter = 0;
        balerinaCount = 0;
        kinderCount = 0;
        butterflyCount = 0;
        sportCount = 0;
        kenCount = 0;
        kinderCount = 0;
        mermaidCount = 0;
        loopsCount = 0;
        driveCount = 0;
        ponyCount = 0;
        workCount = 0;
        fashionCount = 0;
        kidsCount=0;
        musicCount=0;
        makeupCount = 0;
        animalCount = 0;

        eggOpenCollection.clear();

        balerinaCounter =0;
        kinderCounter = 0;
        butterflyCounter =0;
        sportCounter = 0;
        kenCounter = 0;
        mermaidCounter = 0;
        loopsCounter = 0;
        ponyCounter = 0;
        driveCounter =0;
        workCounter = 0;
        fashionCounter = 0;
        kidsCounter = 0;
        musicCounter = 0;
        makeupCounter = 0;
        animalCounter =0;

    }

    /**
     * Sets the type caps for the current level; types not named keep their cap, which is zero
     * after ResetCounters. Caps total 20 for levels 2 to 10 and 14 for level 1, at least the 12
     * eggs dealt, which getEggTyp needs in order to finish.
     */
    private void setLevelEggTypeCount()
    {
        if (level == 2)
        {
            balerinaCount = 2;
            butterflyCount = 2;
            loopsCount = 6;
            kidsCount = 6;
            animalCount = 2;
            kinderCount = 2;
        }
        else if (level == 3)
        {
            balerinaCount = 3;
            butterflyCount = 3;
            driveCount = 6;
            workCount = 5;
            kidsCount = 1;
            animalCount = 1;
            kinderCount = 1;
        }
        else if (level == 4)
        {
            balerinaCount = 2;
            butterflyCount = 2;
            sportCount = 5;
            loopsCount = 2;
            driveCount = 3;
            workCount = 2;
            kidsCount = 2;
            kinderCount = 2;
        }
        else if (level == 5)
        {
            balerinaCount = 2;
            butterflyCount = 2;
            sportCount = 3;
            mermaidCount = 6;
            loopsCount = 1;
            driveCount = 2;
            workCount = 2;
            kidsCount = 2;
        }
        else if (level == 6)
        {
            balerinaCount = 3;
            butterflyCount = 3;
            sportCount = 3;
            mermaidCount = 3;
            fashionCount = 6;
            kinderCount = 2;

        }
        else if (level == 7)
        {
            balerinaCount = 2;
            butterflyCount = 2;
            sportCount = 2;
            mermaidCount = 2;
            loopsCount = 2;
            fashionCount = 2;
            kidsCount = 2;
            musicCount = 6;
        }
        else if (level == 8)
        {
            butterflyCount = 2;
            sportCount = 1;
            mermaidCount = 2;
            loopsCount= 2;
            driveCount = 2;
            fashionCount = 3;
            musicCount = 2;
            makeupCount = 6;
        }
        else if (level == 9)
        {
            balerinaCount = 2;
            loopsCount=2;
            driveCount = 2;
            ponyCount = 6;
            kidsCount = 2;
            musicCount = 3;
            makeupCount= 3;
        }
        else if (level == 10)
        {
            sportCount = 2;
            kenCount = 6;
            loopsCount = 2;
            ponyCount = 2;
            fashionCount = 4;
            musicCount = 2;
            makeupCount = 2;
        }
        else
        {
            // Any other level, including 1, deals only ballerina, butterfly, animal and kinder
            // eggs.
            balerinaCount = 3;
            butterflyCount = 3;
            animalCount = 3;
            kinderCount = 5;
        }

    }

    /**
     * Last random draws kept in fields: num holds getEggTyp's draw and randNum the last figure
     * index.
     */
    int randNum;
    private int num;

    /**
     * Draws 1 to 15, each mapped to a type, and accepts the draw only if that type has a nonzero
     * cap not yet reached; otherwise it recurses to draw again. On level 1, a draw of 3 (Sport,
     * cap 0) is rejected, while a draw of 1 gives Kinder as long as fewer than 5 have been dealt.
     * Each rejected draw adds a stack frame, and the remaining caps must cover the eggs still to
     * deal or the recursion never ends.
     */
    private EggType getEggTyp()
    {
        int number = rand.nextInt(15) + 1;
        num = number;

        // Mapping: 1 Kinder, 2 Butterfly, 3 Sport, 4 Men, 5 Mermaid, 6 Loops, 7 Drive, 8 Pony, 9
        // Work, 10 Fashion, 11 Kid, 12 Music, 13 Makeup, 14 Balerina, 15 Animal; the default case
        // cannot be reached from this range.
        switch (number)
        {
            case 1:
                //kinder
                if(kinderCounter != kinderCount && kinderCount!=0)
                {
                    kinderCounter++;
                    return EggType.Kinder;
                }
                else
                    {
                    return getEggTyp();
                }
            case 2:
                //butterfly
                if(butterflyCounter != butterflyCount && butterflyCount!=0)
                {
                    butterflyCounter++;
                    return EggType.Butterfly;
                }
                else{
                    return getEggTyp();
                }
            case 3:
                if(sportCounter != sportCount && sportCount!=0)
                {
                    sportCounter++;
                    return EggType.Sport;
                }
                else{
                    return getEggTyp();
                }
            case 4:
                if(kenCounter != kenCount && kenCount!=0)
                {
                    kenCounter++;
                    return EggType.Men;
                }
                else{
                    return getEggTyp();
                }
            case 5:
                //mermaid
                if(mermaidCounter != mermaidCount  && mermaidCount!=0)
                {
                    mermaidCounter++;
                    return EggType.Mermaid;
                }
                else{
                    return getEggTyp();
                }
            case 6:
                //loops
                if(loopsCounter != loopsCount && loopsCount!=0)
                {
                    loopsCounter++;
                    return EggType.Loops;
                }
                else{
                    return getEggTyp();
                }
            case 7:
                //drive
                if(driveCounter != driveCount && driveCount!=0)
                {
                    driveCounter++;
                    return EggType.Drive;
                }
                else{
                    return getEggTyp();
                }
            case 8:
                //pony
                if(ponyCounter != ponyCount && ponyCount!=0)
                {
                    ponyCounter++;
                    return EggType.Pony;
                }
                else{
                    return getEggTyp();
                }
            case 9:
                if(workCounter != workCount && workCount!=0)
                {
                    workCounter++;
                    return EggType.Work;
                }
                else{
                    return getEggTyp();
                }
            case 10:
                if(fashionCounter != fashionCount && fashionCount!=0)
                {
                    fashionCounter++;
                    return EggType.Fashion;
                }
                else{
                    return getEggTyp();
                }
            case 11:
                if(kidsCounter != kidsCount && kidsCount!=0)
                {
                    kidsCounter++;
                    return EggType.Kid;
                }
                else{
                    return getEggTyp();
                }
            case 12:
                if(musicCounter != musicCount && musicCount!=0)
                {
                    musicCounter++;
                    return EggType.Music;
                }
                else{
                    return getEggTyp();
                }
            case 13:
                if(makeupCounter != makeupCount && makeupCount!=0)
                {
                    makeupCounter++;
                    return EggType.Makeup;
                }
                else{
                    return getEggTyp();
                }
            case 14:
                if(balerinaCounter !=balerinaCount && balerinaCount!=0)
                {
                    balerinaCounter++;
                    return EggType.Balerina;
                }
                else{
                    return getEggTyp();
                }
            case 15:
                if(animalCounter != animalCount && animalCount!=0){
                    animalCounter++;
                    return EggType.Animal;
                }       else{
                    return getEggTyp();
                }
            default:
                if(kinderCounter != kinderCount && kinderCount!=0)
                {
                    kinderCounter++;
                    return EggType.Kinder;
                }
                else
                    {
                    return getEggTyp();
                }
        }
    }

    /**
     * Puts the closed-egg picture for a type on the zero-based slot _index; tablets use
     * CENTER_INSIDE and phones FIT_CENTER.
     */
    private void setEggImage(int _index, EggType eggType)
    {
        ImageButton eggButton = findViewById(eggButtonIdCollection[_index]);
        if (eggButton != null)
            {
            eggButton.setImageResource(GetEggTypeResourceId(eggType));
            if (IdeaMkMainActivity.tabletSize)
            {
                eggButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            else
                {
                eggButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    private void setSpinEggImage(EggType eggType)
    {
        egg23.setTag(spinWhellEggNum);

        if (egg23!=null)
        {
            egg23.setImageResource(GetEggTypeResourceId(eggType));
        }
    }

    /**
     * Shows the revealed gift egg and sets the tag '21', which onGiftClick then passes to
     * onEggClick as egg number 21.
     */
    private void setGiftEggImage(EggType eggType)
    {
        egg21.setTag("21");

        if (egg21!=null)
        {
            egg21.setImageResource(GetEggTypeResourceId(eggType));
        }
    }

    /**
     * Looks up a drawable by name in this package and returns 0 when none matches, the same lookup
     * as GetDrawableId.
     */
    public int getResourceIdforName(String _ResourceName)
    {
        return getResources().getIdentifier(_ResourceName, "drawable", getPackageName());
    }

    /**
     * Maps a type to its closed-egg drawable; every enum value has its own branch, so only null
     * reaches the final kinder egg.
     */
    private int GetEggTypeResourceId(EggType eggType)
    {

        if (eggType == EggType.Balerina)
        {
            return R.drawable.balerina_egg;
        }
        else
            if (eggType == EggType.Kinder)
        {
            return R.drawable.kinder_egg;
        } else
            if (eggType == EggType.Butterfly)
        {
            return R.drawable.butterfly_egg;
        }
          else
            if (eggType == EggType.Music)
        {
            return R.drawable.music_egg;
        }
            else if (eggType == EggType.Sport)
        {
            return R.drawable.sport_egg;
        }
          else
            if (eggType == EggType.Men)
        {
            return R.drawable.men_egg;
        }
        else
            if (eggType == EggType.Mermaid)
        {
            return R.drawable.mermaid_egg;
        }
             else
            if (eggType == EggType.Loops)
        {
            return R.drawable.loops_egg;
        }
          else
            if (eggType == EggType.Drive)
        {
            return R.drawable.drive_egg;
        }
             else
            if (eggType == EggType.Pony)
        {
            return R.drawable.pony_egg;
        }
          else
            if (eggType == EggType.Work)
        {
            return R.drawable.work_egg;
        }
          else if (eggType == EggType.Fashion)
        {
            return R.drawable.fashion_egg;
        }
          else
              if (eggType == EggType.Kid)
          {
              return R.drawable.kid_egg;
          }
            else if (eggType == EggType.Makeup)
          {
              return R.drawable.makeup_egg;
          }
              else
                  if (eggType == EggType.Animal)
              {
                  return R.drawable.animal_egg;
              }
                  else
                      if (eggType == EggType.Gift)
              {
                  return R.drawable.gift_egg;
              }
        else
              {
                  return R.drawable.kinder_egg;
              }
    }

    /**
     * Detaches the current drawable's callback so it no longer holds the view, then hints the
     * garbage collector; nothing happens when the view has no drawable.
     */
    private void ClearImage(ImageView imageView)
    {
        if(imageView.getDrawable() != null)
        {
            imageView.getDrawable().setCallback(null);
            System.gc();
        }
    }

    /**
     * True only when all twelve regular flags are set; the special eggs play no part.
     */
    private boolean CheckAllEgsOpened()
    {
        for(int i = 0;i< eggButtonOpenedClosed.length;i++){
            if(eggButtonOpenedClosed[i]==false){
                return false;
            }
        }
        return true;
    }

    /**
     * Number of closed regular eggs, 12 at the start of a level.
     */
    private int numberOfRemainingEggs()
    {
        int counter= 0;
        for(int i = 0;i< eggButtonOpenedClosed.length;i++){
            if(eggButtonOpenedClosed[i]==false){
                counter++;
            }
        }
        return  counter;
    }

     /**
      * Opened-egg count at which the gift appears; LoadEggs rolls it again to 1..3, so 5 holds
      * only until the first LoadEggs.
      */
     private int showGiftAtEggNum = 5;
       /**
        * Click handler for the gift slot: while locked (tag 'gift') it offers the rewarded ad, and
        * after the reward it opens like a regular egg numbered 21.
        */
       public void onGiftClick(View v)
    {

    if("gift".equals(v.getTag())){
        showRewaredInterstitialAdsPopupDialog();}
    else{
      onEggClick(v);
       }
   }

    /**
     * Opened-egg count at which the wheel appears; LoadEggs rolls it again to 1..6.
     */
    private  int showSpinWhellAtEggNum = 4;
    /**
     * Click handler for the spin slot: tag 'spinwhell' offers the ad that leads to the wheel, and
     * after a wheel result the tag is '23', so the slot opens as egg 23 with the wheel's type.
     */
    public void onSpinWhellClick(View v)
    {
        if("spinwhell".equals(v.getTag())){
            showSpinWheelRewaredInterstitialAdsPopupDialog();
        }
        else{
            onEggClick(v);
        }
    }

    /**
     * Unlocks the gift slot only when rewardedInterstitialAd is non-null; otherwise the gift stays
     * hidden at this point of the level.
     */
    private void showGift()
    {
        if (rewardedInterstitialAd!=null)
        {
            egg21.setVisibility(View.VISIBLE);
            egg21.setClickable(true);
            oMyAnimator.giftStarsAnimation(this,egg21);
            egg21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Handles taps on the egg slots. The view's tag must be the egg number as a String, such as
     * '7' or '21'; any other tag makes the cast or Integer.valueOf throw. A regular egg that is
     * already open only shakes and beeps, while any other egg restarts at stage 1.
     */
    public void onEggClick(View v)
    {
        showYellowEgg(View.GONE);
        setEggButton();
        bigEggBtn.setScaleX(1.0f);
        bigEggBtn.setScaleY(1.0f);
        showToy(false);

        currentEgg = Integer.valueOf((String) v.getTag());
         MyLog.LogMsg("current clicked eggs",String.valueOf(currentEgg));

       if (currentEgg!=giftEggNum && currentEgg!=spinWhellEggNum)
        {
            if (eggButtonOpenedClosed[currentEgg-1])
            {
                oMusicSounds.setToyShakeBeptone(this,mp_open);
                oMyAnimator.ToyShakeAnimation(this,(ImageButton)v );
                return;
            }
        }

        EggClick(false);
    }

    /**
     * Starts the current egg from its first unwrap image: resets the toy tap count, hides the toy
     * and loads stage 1 of currentEgg into the big egg at 300 px width.
     */
    public void EggClick(boolean _70persent)
    {
        countToyTap = 0;
        showToy(false);

        eggImageResource = GetEggResourceIdForEggNum(1);
        ClearImage(bigEggBtn);
        ClearImage(toyBtn);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(300, Target.SIZE_ORIGINAL);

        Glide
                .with(this)
                .load(eggImageResource)
                .apply(options)
                .into(bigEggBtn);

    }

    /**
     * Builds the stage image name and returns its drawable id, also storing the name in eggName
     * and currentToyImageName. Stages 1 to 3 use the egg's type and stages 4 and 5 the shared
     * kinder images, so a Pony egg gives 'pony_egg_2' at stage 2 and 'kinder_egg_4' at stage 4.
     */
    private int GetEggResourceIdForEggNum(int resId)
    {
       if( (resId==4) || (resId==5)){
            eggName = "kinder_egg_" + String.valueOf(resId);
        }
        else{
            eggName = GetEggType() + "_egg_" + String.valueOf(resId);
        }

        currentToyImageName = eggName;
        return GetDrawableId(eggName);
    }

    /**
     * Prefix for the stage images: 'gift' for egg 21, the wheel type in lower case for egg 23,
     * otherwise the dealt type's lower-case name, which needs currentEgg to be 1..12.
     */
    private String GetEggType()
    {
        if (currentEgg==giftEggNum)
        {
            return "gift";
        }
       else if (currentEgg==spinWhellEggNum)
       {
           return  luckyWheelEggType.name().toLowerCase();
       }
        else if (arrayOfEggType[currentEgg-1] == EggType.Kinder)
        {return "kinder";}
        else if (arrayOfEggType[currentEgg-1] == EggType.Balerina)
        {return "balerina";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Butterfly )
        {return "butterfly";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Music )
        {return "music";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Sport )
        {return "sport";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Men)
        {return "men";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Mermaid)
        {return "mermaid";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Loops)
        {return "loops";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Drive)
        {return "drive";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Pony)
        {return "pony";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Work)
        {return "work";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Fashion)
        {return "fashion";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Kid)
        {return "kid";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Makeup)
        {return "makeup";}
        else if(arrayOfEggType[currentEgg-1] == EggType.Animal)
        {return "animal";}
        else
        {return "kinder";}
    }

    /**
     * Returns any of the seven gift figures, with no check against figures already shown, and
     * marks the stage as a box.
     */
    private int getRandomGiftFigure()
    {
              randNum = rand.nextInt(giftFigures.length);
              toyImageName = giftFigures[randNum];

        currentToyImageName = toyImageName + "_box";
        return GetDrawableId(toyImageName);
    }

    /**
     * Picks a random figure from the type's pool and marks the stage as its box. A figure already
     * revealed this level causes a redraw by recursion, up to 15 redraws shared across the level;
     * once those are spent, sportFigures[4] ('toy93') is used and the budget starts again at 0.
     */
    private int GetRandomFigureResourceId(EggType eggType)
    {
        if ( eggType == EggType.Balerina)
        {
            randNum = rand.nextInt(balerinaFigures.length);
            toyImageName = balerinaFigures[randNum];
        }
        else if ( eggType == EggType.Kinder)
        {
            randNum = rand.nextInt(kinderFigures.length);
            toyImageName = kinderFigures[randNum];
        }
        else if (eggType == EggType.Butterfly)
        {
            randNum = rand.nextInt(butterflyFigures.length);
            toyImageName = butterflyFigures[randNum];
        }
        else if ( eggType == EggType.Music)
        {
            randNum = rand.nextInt(musicFigures.length);
            toyImageName = musicFigures[randNum];
        }

        else if (eggType == EggType.Sport)
        {
            randNum = rand.nextInt(sportFigures.length);
            toyImageName = sportFigures[randNum];
        }
        else if (eggType == EggType.Men)
        {
            randNum = rand.nextInt(kenFigures.length);
            toyImageName = kenFigures[randNum];
        }

        else if (eggType == EggType.Mermaid)
        {
            randNum = rand.nextInt(mermaidFigures.length);
            toyImageName = mermaidFigures[randNum];
        }

        else if (eggType == EggType.Loops)
        {
            randNum = rand.nextInt(loopsFigures.length);
            toyImageName = loopsFigures[randNum];
        }

        else if (eggType == EggType.Drive)
        {
            randNum = rand.nextInt(driveFigures.length);
            toyImageName = driveFigures[randNum];
        }

        else if (eggType == EggType.Pony)
        {
            randNum = rand.nextInt(ponyFigures.length);
            toyImageName = ponyFigures[randNum];
        }
        else if (eggType == EggType.Work)
        {
            randNum = rand.nextInt(workFigures.length);
            toyImageName = workFigures[randNum];
        }
        else if (eggType == EggType.Fashion)
        {
            randNum = rand.nextInt(fashionFigures.length);
            toyImageName = fashionFigures[randNum];
        }
        else if (eggType == EggType.Kid)
        {
            randNum = rand.nextInt(kidsFigures.length);
            toyImageName = kidsFigures[randNum];
        }
        else if (eggType == EggType.Makeup)
        {
            randNum = rand.nextInt(makeupFigures.length);
            toyImageName = makeupFigures[randNum];
        }
        else if (eggType == EggType.Animal)
        {
            randNum = rand.nextInt(animalFigures.length);
            toyImageName = animalFigures[randNum];
        }
        else
        {
            // Gift and null fall back to the kinder pool.
            randNum = rand.nextInt(kinderFigures.length);
            toyImageName = kinderFigures[randNum];
        }

        currentToyImageName = toyImageName+"_box";

        if(eggOpenCollection.contains(toyImageName)){

            if(randomFigureCounter < 15)
            {
                randomFigureCounter++;
                return GetRandomFigureResourceId(eggType);
            }
            else
            {
                randomFigureCounter=0;
                toyImageName = sportFigures[4];
                currentToyImageName = toyImageName+"_box";
            }
        }

        return GetDrawableId(toyImageName);
    }

    /**
     * Resolves a drawable name at run time and returns 0 when the name has no drawable.
     */
    private int GetDrawableId(String resId)
    {
        return getResources().getIdentifier(resId, "drawable", getPackageName());
    }

    /**
     * The banner is paused before the parent's onPause runs, the reverse of the order in onResume.
     */
    @Override
    public void onPause()
    {
        if (mAdView != null)
        {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys the banner, then after the parent's teardown detaches the drawables under eggView.
     */
    @Override
    public void onDestroy()
    {

        if(mAdView!=null){
            mAdView.destroy();}

        super.onDestroy();
        unbindMyImg();
    }

    private void unbindMyImg()
    {
        unbindDrawables(findViewById(R.id.eggView));
        System.gc();
    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback, then empties
     * each group once its children are done. Only backgrounds are detached, not the contents of
     * image views.
     */
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

     /**
      * Unlocks the wheel slot with the wheel picture and a zoom animation, only when the wheel's
      * rewarded ad is non-null.
      */
     private void showSpinWhellButton()
    {
        if (rewardedInterstitialSpinWheelAd!=null)
        {
            egg23.setVisibility(View.VISIBLE);
            egg23.setClickable(true);
            egg23.setImageResource(R.drawable.spin_whell);
            oMyAnimator.giftZoomAnimation(this, egg23);
        }
    }

    /**
     * Full-screen popup that counts down four seconds and then plays the gift ad, unless No Thanks
     * cleared showReward first. The timer keeps running after No Thanks and then only dismisses
     * the already closed popup.
     */
    private void showRewaredInterstitialAdsPopupDialog()
    {
        // inflate the layout of the popup window

        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rewarded_interstitial, null);
        showReward= true;

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        TextView txtCounter = popupView.findViewById(R.id.btnCountDown);
        new CountDownTimer(4000, 1000)
        {

            public void onTick(long millisUntilFinished)
            {
                // Integer division turns the remaining milliseconds into whole seconds.
                txtCounter.setText("Video starting in " + millisUntilFinished / 1000);
            }

            public void onFinish()
            {
                if(showReward){
                    showRewardedInterstitialAd();}
                popupWindow.dismiss();
            }

        }.start();

        Button btnNoThanks = popupView.findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showReward= false;
                popupWindow.dismiss();
            }
        });

        // show the popup window
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);
    }

    /**
     * Shows the wheel's chosen egg type on the spin slot and sets the tag '23', so the next tap
     * opens it as egg 23.
     */
    private void setLuckyEggImage(EggType eggType)
    {
        egg23.setTag("23");

        if (egg23!=null)
        {
            egg23.setImageResource(GetEggTypeResourceId(eggType));
        }
    }


    /**
     * Plays the wheel ad when it is non-null; the wheel popup opens only once the user earns the
     * reward.
     */
    public void showSpinWheelRewardedInterstitialAd()
    {

        MyLog.LogMsg("waterfall", "RewardedInterstitialAd showRewardedInterstitialAd spin wheel");
        if (rewardedInterstitialSpinWheelAd!=null)
        {
            rewardedInterstitialSpinWheelAd.show(this, new OnUserEarnedRewardListener()
            {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem)
                {
                   showSpinWhellPopupDialog();
                    MyLog.LogMsg("waterfall", "RewardedInterstitialAd onUserEarnedReward  spin whee");
                }
            });
        }

    }

    /**
     * Same countdown popup as the gift one, driven by showWheelReward and ending in the wheel ad.
     */
    private void showSpinWheelRewaredInterstitialAdsPopupDialog()
    {
        // inflate the layout of the popup window

        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rewarded_interstitial, null);
        showWheelReward= true;

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        TextView txtCounter = popupView.findViewById(R.id.btnCountDown);
        new CountDownTimer(4000, 1000)
        {

            public void onTick(long millisUntilFinished)
            {
                txtCounter.setText("Video starting in " + millisUntilFinished / 1000);
            }

            public void onFinish()
            {
                if(showWheelReward){
                    showSpinWheelRewardedInterstitialAd();}
                popupWindow.dismiss();
            }

        }.start();

        Button btnNoThanks = popupView.findViewById(R.id.btnNoThanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showWheelReward= false;
                popupWindow.dismiss();
            }
        });

        // show the popup window
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);
    }


    /**
     * Shows the lucky wheel. The spin button aims the wheel at an index chosen by LuckyWheel, and
     * the selection callback turns that item's top text into luckyWheelEggType, shows it on the
     * spin slot and closes the popup a second later.
     */
    private void showSpinWhellPopupDialog(){

        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.lucky_wheel, null);
        LuckyWheelView luckyWheelView = popupView.findViewById(R.id.luckyWheel);

       LuckyWheel oLuckyWhellClass = new LuckyWheel();
       oLuckyWhellClass.SetWhell(luckyWheelView);

        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ImageButton btnSpinWhell = popupView.findViewById(R.id.btnSpinWhell);
        btnSpinWhell.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                int index = oLuckyWhellClass.getRandomIndex();
                luckyWheelView.startLuckyWheelWithTargetIndex(index);
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener()
         {
        @Override
        public void LuckyRoundItemSelected(int index) {
                egg23.setVisibility(View.VISIBLE);
                egg23.clearAnimation();
                egg23.setBackgroundResource(0);

            // The item's topText must match an EggType name exactly; see getEggTypeFromString.
            String seletedText = oLuckyWhellClass.data.get(index).topText;
            luckyWheelEggType = getEggTypeFromString(seletedText);
            setLuckyEggImage(luckyWheelEggType);

            new CountDownTimer(1000, 1000)
            {
                public void onTick(long millisUntilFinished)
                {
                }

                public void onFinish()
                {
                    popupWindow.dismiss();
                }

            }.start();
        }
        });

        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);

    }

    /**
     * Case-sensitive match on enum names: 'Pony' gives Pony, but 'pony' gives the Fashion
     * fallback. A null argument throws.
     */
    private EggType getEggTypeFromString(String _eggTypeStr){

        for (EggType e : EggType.values()) {
            if(_eggTypeStr.equals(e.name())) {
                return e;
            }
        }
        return EggType.Fashion;
    }



    /**
     * Starts the Completed activity; level has already been set back to 1, and the eggs are not
     * dealt again here.
     */
    private void showCompletedPopupDialog(){
        Intent intent = new Intent(this, Completed.class);
        startActivity(intent);
    }
    /**
     * Popup version of the completed screen, whose button deals a new level and shows an
     * interstitial.
     */
    private void showCompletedPopupDialogOld()
    {


        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.completed, null);

        // create the popup window
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);

        Button btnStartAgain = popupView.findViewById(R.id.btnStartAgain);
        btnStartAgain.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                LoadEggs();
                showInterstitial();
                popupWindow.dismiss();
            }
        });

        // show the popup window
        popupWindow.showAtLocation((View) findViewById(R.id.eggButton), Gravity.CENTER_VERTICAL, 0, 0);


    }

    /**
     * Shows the start screen for levelNum; its button deals the new level, shows an interstitial,
     * rebuilds the banner and logs the level. Reaching level 3 also asks for an in-app review, and
     * a rating bar fills from 1 to 5 stars.
     */
    private  void showStartLevelPopupDialog(int levelNum)
    {

        LayoutInflater inflater = (LayoutInflater) this.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(getLevelLayoutID(levelNum), null);
        final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        Button btnStartAgain = popupView.findViewById(R.id.btnStartAgain);
        btnStartAgain.setOnClickListener(new View.OnClickListener()
        {
           public void onClick(View v)
           {
                LoadEggs();
                showInterstitial();
                destroyBanners();
               LoadAdMobBanner();
               logLevelFirebaseAnalytics();
                popupWindow.dismiss();
            }
        });

       // Anchored to the root layout, while the other popups anchor to the big egg.
       popupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.CENTER_VERTICAL, 0, 0);

        if (levelNum==3)
        {
         AppRater.Review(manager,this);
        }
       LinearLayout ratingBarLayout = popupView.findViewById(R.id.ratingBarLayout);
       // The RatingBar is created in code and added to the popup's ratingBarLayout.
       final RatingBar ratingBar = new RatingBar(this);

        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        ratingBar.setRating(1.0f);

        ratingBarLayout.addView(ratingBar);

        ratingBar.setNumStars(5);
        ratingBar.setRating(1.0f);
        MyLog.LogMsg("rating bar"," \n"+ratingBar.getNumStars());

        // Four delayed posts on this thread's looper raise the rating at 300, 600, 900 and 1200
        // ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
               ratingBar.setRating(2.0f);
            }
        }, 300);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

               ratingBar.setRating(3.0f);
            }
        }, 600);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                ratingBar.setRating(4.0f);
            }
        }, 900);

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                ratingBar.setRating(5.0f);
            }
        }, 1200);
    }

  /**
   * Logs a SELECT_CONTENT event with the level number; it runs after LoadEggs, so it reports the
   * level just started.
   */
  private void  logLevelFirebaseAnalytics(){

      Bundle bundle = new Bundle();
      bundle.putString("level", String.valueOf(level));
      mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
  }

    /**
     * On reward the gift slot shows the gift egg and gets the tag '21', so its next tap opens egg
     * 21.
     */
    public void showRewardedInterstitialAd()
    {
        MyLog.LogMsg("waterfall", "RewardedInterstitialAd showRewardedInterstitialAd");
        if (rewardedInterstitialAd!=null)
        {
            rewardedInterstitialAd.show(this, new OnUserEarnedRewardListener()
            {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem)
                {
                    egg21.setVisibility(View.VISIBLE);

                    egg21.clearAnimation();
                    egg21.setBackgroundResource(0);
                    setGiftEggImage(EggType.Gift);

                    MyLog.LogMsg("waterfall", "RewardedInterstitialAd onUserEarnedReward");
                }
            });
        }
    }

    /**
     * Layout for a level's start popup: 3 to 10 have their own, and 2 or any other number gets
     * level2.
     */
    private int getLevelLayoutID(int Num){

        int layoutid = R.layout.level2;

        switch (Num)
        {
            case 3:
                layoutid = R.layout.level3;
                break;
            case 4:
                layoutid =   R.layout.level4;
                break;
            case 5:
                layoutid =  R.layout.level5;
                break;
            case 6:
                layoutid =   R.layout.level6;
                break;
            case 7:
                layoutid =   R.layout.level7;
                break;
            case 8:
                layoutid =  R.layout.level8;
                break;
            case 9:
                layoutid =   R.layout.level9;
                break;
            case 10:
                layoutid =   R.layout.level10;
                break;
        }

        return layoutid;
    }

}
