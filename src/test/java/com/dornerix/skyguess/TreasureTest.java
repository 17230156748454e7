/*
 * Drives the launcher activity through Robolectric by clicking its four card images and its rate
 * button, then checks each card's drawable, the toast, the latest dialog, the win sound's player
 * state and started intents. Each test starts from a freshly launched activity. Helpers take the
 * winning card to be the index of 107 in guess and read the resource each card's drawable was made
 * from. Dialog buttons are pressed and the main looper idled, so posted work finishes before
 * assertions.
 */
package com.dornerix.skyguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TreasureTest {
    private Treasure treasure;
    private ImageView[] cards;

    @Before
    public void startFromLauncher() throws Exception {
        // The host decodes no media: tell it the win sound is there, as a device would have it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dornerix.skyguess");
        // Resolving the launcher intent through the package manager launches whichever activity
        // the manifest marks as launcher; the cast below fails if that is not Treasure, and
        // setup() runs it through create, start and resume.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        treasure = (Treasure) Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // The tests take array index i to be position i in guess, which winner, loser and the
        // per-card loops rely on.
        cards = new ImageView[] {treasure.imgv1, treasure.imgv2, treasure.imgv3, treasure.imgv4};
    }

    private int winner() {
        return treasure.guess.indexOf(107);
    }

    private int loser() {
        // Takes the next card round the four, wrapping: winner 3 gives 0 and winner 1 gives 2, so
        // it differs from the winner while guess holds 107.
        return (winner() + 1) % 4;
    }

    private int shown(ImageView card) {
        // Robolectric records the resource id a drawable was created from, so faces are compared
        // by id instead of by pixels.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    private void assertCovered() {
        for (ImageView card : cards) {
            assertEquals(R.drawable.q, shown(card));
        }
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        latestDialog().getButton(button).performClick();
        // Work the click handler posts to the main thread runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithFourCoveredCardsAndTheRateButton() {
        assertCovered();
        assertTrue(treasure.rate.isShown());
    }

    @Test
    public void losingCardOpensEveryCardAndShowsPlayAgain() {
        int loser = loser();
        cards[loser].performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == winner() ? R.drawable.money : R.drawable.bkhocha, shown(cards[i]));
        }
        assertTrue(latestDialog().isShowing());
        // The loss path shows no toast, unlike a win.
        assertNull(ShadowToast.getLatestToast());

        // A card picked while they are open changes nothing on the cards and shows the dialog again.
        latestDialog().dismiss();
        // A click while faces are open must leave every face unchanged.
        cards[winner()].performClick();
        assertEquals(R.drawable.bkhocha, shown(cards[loser]));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void playAgainAfterALossCoversTheCardsForANewRound() {
        cards[loser()].performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertCovered();
        cards[winner()].performClick();
        assertEquals("You Win Again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void winningCardShowsMoneyToastDialogAndSound() {
        int won = winner();
        cards[won].performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == won ? R.drawable.money : R.drawable.q, shown(cards[i]));
        }
        assertEquals("You Win Again!", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(treasure.winSound).getState());
    }

    @Test
    public void playAgainAfterAWinGoesThroughTheAdAndCoversTheCards() {
        cards[winner()].performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertCovered();
        // show clears the loaded flag, so true here means loadAd ran after any show.
        assertTrue(treasure.mInterstitialAd.isLoaded());
        int loser = loser();
        cards[loser].performClick();
        assertEquals(R.drawable.bkhocha, shown(cards[loser]));
    }

    @Test
    public void rateOpensTheStorePageAndCloseDismisses() {
        treasure.rate.performClick();
        assertTrue(latestDialog().isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Takes and consumes the intent the activity started, which should be the store page view.
        Intent store = shadowOf(treasure).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.samplestudio.skyguess",
                store.getDataString());

        treasure.rate.performClick();
        // The neutral button closes the rate dialog without starting anything.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(latestDialog().isShowing());
    }
}
