/*
 * Runs a four-card guessing round. The list of four codes is shuffled, and each code is tied by
 * index to one image view. Tapping a face-down card reveals whether it hides the winning code. A
 * win shows only the picked card, a toast, a win dialog and a sound; a loss uncovers all four
 * cards and shows a replay dialog. The cardsCovered flag, set by coverCards and cleared by the
 * first tap, lets only one pick count per round. Replay always reshuffles and re-covers, either
 * straight from a dialog button or, after a win with a loaded interstitial, from the ad's close
 * callback, which also starts loading the next ad.
 */
package com.dornerix.skyguess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity hosting the game; round state lives in the fields below and is changed by the card,
 * dialog and ad callbacks.
 */
public class Treasure extends AppCompatActivity {
    /**
     * The four cards; imgv1 to imgv4 show the codes at guess indexes 0 to 3 respectively.
     */
    ImageView imgv1,imgv2,imgv3,imgv4;
    /**
     * 1 while the cards are face-down and a pick will be judged, 0 once a pick has been made; it
     * starts at 0, but onCreate arms it through coverCards before any tap.
     */
    int cardsCovered=0;
    /**
     * Four codes whose order is the hidden layout; 107 is added exactly once and shuffling keeps
     * the contents, so each round has one winning card.
     */
    List<Integer> guess ;
    Button rate;
    MediaPlayer winSound;
    /**
     * Interstitial shown between rounds after a win, but only when one has finished loading.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.treasure);
        imgv1=(ImageView)findViewById(R.id.imgv1);
        imgv2=(ImageView)findViewById(R.id.imgv2);
        imgv3=(ImageView)findViewById(R.id.imgv3);
        imgv4=(ImageView)findViewById(R.id.imgv4);
        rate=(Button)findViewById(R.id.ratee);

        // One ad object bound to this activity is reused for every load, and its listener is
        // attached once here.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // When the win dialog showed the ad, a won round resets here when the ad closes, instead
        // of in the dialog button.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial is shown once per load, so the next one is requested right away
                // for a later win.
                requestNewInterstitial();
                // Re-covering before the shuffle is harmless because coverCards never reads guess.
                coverCards();
                Collections.shuffle(guess);
            }
        });
        // The first load starts now so an ad may be ready by the first win; loading is
        // asynchronous, and isLoaded stays false until it finishes.
        requestNewInterstitial();


        //Get Music
        winSound = MediaPlayer.create(Treasure.this, R.raw.mp2);

        // Covering here arms cardsCovered before any tap; it works before guess exists since
        // coverCards only touches images and the flag.
        coverCards();

        // 107 marks the winning card, the other values are losing cards
        guess=new ArrayList<Integer>();
        guess.add(107);
        guess.add(207);
        guess.add(407);
        guess.add(507);


        // The rate button opens the rating prompt at any time and does not change round state.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildRateDialog(Treasure.this).show();
            }
        });


        // The initial shuffle makes the winning position random from the first round on.
        Collections.shuffle(guess);



        // Tap on card one, index 0. Example: with guess [407, 107, 207, 507] this pick loses;
        // imgv1, imgv3 and imgv4 turn to bkhocha, imgv2 shows money, then the replay dialog opens.
        imgv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the first tap of a round is judged; clearing the flag at once stops later
                // taps from re-judging or re-revealing.
                if(cardsCovered==1) {
                    cardsCovered=0;
                    // get returns an Integer that is unboxed against the int literal, so this
                    // compares values, not references.
                    if (guess.get(0) == 107) {
                        imgv1.setImageResource(R.drawable.money);
                        Toast.makeText(Treasure.this, "You Win Again!", Toast.LENGTH_SHORT).show();
                        buildWinDialog(Treasure.this).show();
                        // Each win calls start on the same MediaPlayer created in onCreate.
                        winSound.start();
                        // The return skips the replay dialog, since the win dialog carries its own
                        // Play Again button.
                        return;
                    }else{

                        // Every code other than 107 gets the same losing image, so these three
                        // branches act as one.
                        if (guess.get(0) == 207)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 407)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 507)
                            imgv1.setImageResource(R.drawable.bkhocha);

                        // The other three cards are revealed too, so the player sees where the
                        // winning code was.
                        if (guess.get(1) == 107)
                            imgv2.setImageResource(R.drawable.money);
                        else if (guess.get(1) == 207)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 407)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 507)
                            imgv2.setImageResource(R.drawable.bkhocha);

                        if (guess.get(2) == 107)
                            imgv3.setImageResource(R.drawable.money);
                        else if (guess.get(2) == 207)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 407)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 507)
                            imgv3.setImageResource(R.drawable.bkhocha);

                        if (guess.get(3) == 107)
                            imgv4.setImageResource(R.drawable.money);
                        else if (guess.get(3) == 207)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 407)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 507)
                            imgv4.setImageResource(R.drawable.bkhocha);

                    }
                }
                // Reached after a loss and on every tap while cardsCovered is 0, so if the dialog
                // is dismissed without choosing, tapping any card reopens it.
                buildDialog(Treasure.this).show();
            }
        });
        // Same logic as card one, with the clicked card at index 1; only the index judged and the
        // view revealed first differ.
        imgv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(cardsCovered==1) {
                    cardsCovered=0;
                    if (guess.get(1) == 107) {
                        imgv2.setImageResource(R.drawable.money);
                        Toast.makeText(Treasure.this, "You Win Again!", Toast.LENGTH_SHORT).show();
                        buildWinDialog(Treasure.this).show();
                        winSound.start();
                        return;


                    }else{
                        // The clicked card is index 1, so its losing image is set first, then
                        // indexes 0, 2 and 3 are revealed.
                        if (guess.get(1) == 207)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 407)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 507)
                            imgv2.setImageResource(R.drawable.bkhocha);

                        if (guess.get(0) == 107)
                            imgv1.setImageResource(R.drawable.money);
                        else if (guess.get(0) == 207)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 407)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 507)
                            imgv1.setImageResource(R.drawable.bkhocha);

                        if (guess.get(2) == 107)
                            imgv3.setImageResource(R.drawable.money);
                        else if (guess.get(2) == 207)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 407)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 507)
                            imgv3.setImageResource(R.drawable.bkhocha);

                        if (guess.get(3) == 107)
                            imgv4.setImageResource(R.drawable.money);
                        else if (guess.get(3) == 207)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 407)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 507)
                            imgv4.setImageResource(R.drawable.bkhocha);

                    }
                }
                buildDialog(Treasure.this).show();

            }
        });
        // Same logic for card three, judged at index 2.
        imgv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(cardsCovered==1) {
                    cardsCovered=0;
                    if (guess.get(2) == 107) {
                        imgv3.setImageResource(R.drawable.money);
                        Toast.makeText(Treasure.this, "You Win Again!", Toast.LENGTH_SHORT).show();
                        buildWinDialog(Treasure.this).show();
                        winSound.start();
                        return;




                    }else {
                        // Index 2 is revealed first, then indexes 1, 0 and 3.
                        if (guess.get(2) == 207)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 407)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 507)
                            imgv3.setImageResource(R.drawable.bkhocha);

                        if (guess.get(1) == 107)
                            imgv2.setImageResource(R.drawable.money);
                        else if (guess.get(1) == 207)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 407)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 507)
                            imgv2.setImageResource(R.drawable.bkhocha);

                        if (guess.get(0) == 107)
                            imgv1.setImageResource(R.drawable.money);
                        else if (guess.get(0) == 207)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 407)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 507)
                            imgv1.setImageResource(R.drawable.bkhocha);

                        if (guess.get(3) == 107)
                            imgv4.setImageResource(R.drawable.money);
                        else if (guess.get(3) == 207)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 407)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 507)
                            imgv4.setImageResource(R.drawable.bkhocha);
                    }
                }
                buildDialog(Treasure.this).show();

            }
        });
        // Same logic for card four, index 3. Example: with guess [107, 207, 407, 507] this pick
        // loses and money appears on imgv1.
        imgv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(cardsCovered==1) {
                    cardsCovered=0;
                    if (guess.get(3) == 107) {
                        imgv4.setImageResource(R.drawable.money);
                        Toast.makeText(Treasure.this, "You Win Again!", Toast.LENGTH_SHORT).show();
                        buildWinDialog(Treasure.this).show();
                        winSound.start();
                        return;
                    }else {
                        // Index 3 is revealed first, then indexes 2, 1 and 0.
                        if (guess.get(3) == 207)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 407)
                            imgv4.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(3) == 507)
                            imgv4.setImageResource(R.drawable.bkhocha);

                        if (guess.get(2) == 107)
                            imgv3.setImageResource(R.drawable.money);
                        else if (guess.get(2) == 207)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 407)
                            imgv3.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(2) == 507)
                            imgv3.setImageResource(R.drawable.bkhocha);

                        if (guess.get(1) == 107)
                            imgv2.setImageResource(R.drawable.money);
                        else if (guess.get(1) == 207)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 407)
                            imgv2.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(1) == 507)
                            imgv2.setImageResource(R.drawable.bkhocha);

                        if (guess.get(0) == 107)
                            imgv1.setImageResource(R.drawable.money);
                        else if (guess.get(0) == 207)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 407)
                            imgv1.setImageResource(R.drawable.bkhocha);
                        else if (guess.get(0) == 507)
                            imgv1.setImageResource(R.drawable.bkhocha);
                    }
                }
                buildDialog(Treasure.this).show();

            }
        });

    }
    /**
     * Resets the table to a fresh round: all four cards show the q image and the pick flag is
     * armed. It does not reorder guess, so callers shuffle alongside it.
     */
    public void coverCards(){

        imgv1.setImageResource(R.drawable.q);
        imgv2.setImageResource(R.drawable.q);
        imgv3.setImageResource(R.drawable.q);
        imgv4.setImageResource(R.drawable.q);
        // Setting the flag is what makes the next tap count as a pick.
        cardsCovered=1;
    }

    /**
     * Builds, without showing, the loss dialog: only an icon and a Play Again button. Callers call
     * show on the returned builder.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setIcon(R.drawable.guse_logo);

        builder.setNegativeButton("Play Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new layout is shuffled before the cards are covered, so it is in place
                // before the cards accept a pick.
                Collections.shuffle(guess);
                coverCards();
            }
        });
        return builder;
    }
    /**
     * Builds the win dialog. Its Play Again button either hands the reset to the ad's close
     * callback or resets directly.
     */
    public AlertDialog.Builder buildWinDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setIcon(R.drawable.guse_logo);

        builder.setNegativeButton("Play Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When an ad is ready it is shown, and the cards stay revealed until onAdClosed
                // shuffles and covers them; the reset is left out here so it runs once.
                if(mInterstitialAd.isLoaded()){

                        mInterstitialAd.show();



                }else {
                    // No ad is ready yet, so the round resets here without one.
                    Collections.shuffle(guess);
                    coverCards();
                }
            }
        });
        return builder;
    }
    /**
     * Builds the rating prompt. RATE opens the game's store page through an ACTION_VIEW intent,
     * and CLOSE only dismisses the prompt.
     */
    public AlertDialog.Builder buildRateDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setIcon(R.drawable.guse_logo);
        builder.setTitle("Rate Our Game");
        builder.setMessage("If you love our Game, please take a moment rate it.");

        builder.setNegativeButton("RATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ACTION_VIEW lets the system pick whichever installed app handles this web link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.skyguess")));



            }
        });
        builder.setNeutralButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Dismissing only closes the prompt; no game state changes.
                dialog.dismiss();


            }
        });

        return builder;
    }

    /**
     * Starts an asynchronous load with a default request; the win dialog later checks the result
     * through isLoaded.
     */
    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }



}
