/*
 * Drives the app under Robolectric. Each test opens a screen through its full lifecycle, clicks
 * views or menu items, and checks the intents, transitions, animations and shared Gas state that
 * result. Gas keeps its fields in statics, which outlive a single activity, so tests that depend
 * on the language or the entry set them before opening a screen. Delayed launches and hides are
 * observed by sleeping for real time and then idling the main looper.
 */
package com.telnero.rohanielaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** One test for each job in JOBS.md, through the screens as the app joins them, then the detail screen's ends. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * These are the three screens in launch order, and the menu, back and home tests loop over
     * each of them.
     */
    private static final Class<?>[] SCREENS = {MainActivity.class, ListActivity.class, DetailActivity.class};

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<?> screen) {
        // The unchecked cast lets one helper open any screen from a plain Class. setup() runs
        // create, start and resume, so views and the options menu exist before any click.
        return Robolectric.buildActivity((Class<T>) screen).setup().get();
    }

    // Lets an AsyncTask's sleep pass, then runs what it posted to the main thread.
    private static void waitMs(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // The sleep must come first, because idling before the background work has posted would
        // find nothing to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(R.id.mainContent);
    }

    // The drawable resource that a button's background was made from.
    private static int imageOf(View button) {
        // The shadow records the resource ID that the drawable was loaded from, so tests can
        // compare it with R.drawable constants.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    // The drawable resource of the detail screen's page image.
    private static int pageOf(Activity detail) {
        // This assumes the page image is the first child of mainContent.
        return shadowOf(((ImageView) content(detail).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        ShadowActivity shadow = shadowOf(from);
        // getNextStartedActivity removes the intent it returns, so a later call that gives null
        // proves there was only one launch.
        assertEquals(screen.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.fi, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fo, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void startShowsActionBarAndTwoLanguageButtons() {
        MainActivity main = open(MainActivity.class);
        assertTrue(main.getActionBar().isShowing());
        // Exactly two children are expected, with English first and Urdu second.
        assertEquals(2, content(main).getChildCount());
        assertEquals(R.drawable.langen, imageOf(content(main).getChildAt(0)));
        assertEquals(R.drawable.langur, imageOf(content(main).getChildAt(1)));
    }

    @Test
    public void choosingALanguageSetsItsPrefixAndOpensTheList() throws Exception {
        MainActivity main = open(MainActivity.class);
        View english = content(main).getChildAt(0), urdu = content(main).getChildAt(1);

        // Tapping a language rotates that button and fades the other one, and a second tap on the
        // other button overrides the prefix.
        english.performClick();
        assertEquals("en", Gas.getLang());
        assertTrue(english.getAnimation() instanceof RotateAnimation);
        assertTrue(urdu.getAnimation() instanceof AlphaAnimation);

        urdu.performClick();
        assertEquals("ur", Gas.getLang());
        assertTrue(urdu.getAnimation() instanceof RotateAnimation);
        assertTrue(english.getAnimation() instanceof AlphaAnimation);

        // Idling alone starts nothing, because the launch waits on a delayed background step.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // After 1000 ms exactly one ListActivity start is pending, even though the buttons were
        // clicked twice.
        waitMs(1000);
        assertOpened(main, ListActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickingAnEntryOpensItsDetail() throws Exception {
        Gas.setLang("ur");
        ListActivity list = open(ListActivity.class);
        // There are 42 entries, indexed 0 to 41, and each child's view id equals its index. The
        // image name is the prefix, then "head", then the index, so "ur", "head" and 7 give
        // urhead7.
        assertEquals(42, content(list).getChildCount());
        View entry = content(list).getChildAt(7);
        assertEquals(7, entry.getId());
        assertEquals(R.drawable.urhead7, imageOf(entry));

        entry.performClick();
        assertEquals(7, Gas.getElajNo());
        assertTrue(entry.getAnimation() instanceof ScaleAnimation);
        // The repeated click must not queue a second detail launch, which the null check below
        // confirms.
        entry.performClick();
        waitMs(900);
        assertOpened(list, DetailActivity.class);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void nextAndPreviousStepWithinTheEntries() throws Exception {
        Gas.setLang("en");
        // Starting at 40 leaves both arrows visible, because 40 is neither the first nor the last
        // entry.
        Gas.setElajNo(40);
        DetailActivity detail = open(DetailActivity.class);
        View prev = detail.findViewById(R.id.prevBtn), next = detail.findViewById(R.id.nextBtn);
        assertEquals(View.VISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(R.drawable.endata40, pageOf(detail));

        next.performClick();
        assertEquals(41, Gas.getElajNo());
        assertEquals(R.drawable.endata41, pageOf(detail));
        assertTrue(next.getAnimation() instanceof TranslateAnimation);
        // After the 500 ms delay, next hides because 41 is the last entry, and a further click
        // leaves the index at 41.
        waitMs(500);
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(41, Gas.getElajNo());

        // Stepping back shows next again and replaces the page instead of adding one, so the child
        // count stays 1.
        prev.performClick();
        assertEquals(40, Gas.getElajNo());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(1, content(detail).getChildCount());
        assertEquals(R.drawable.endata40, pageOf(detail));
    }

    @Test
    public void detailHidesTheStepPastEitherEndOnOpeningAndStopsThere() throws Exception {
        // Opening directly at 41 hides next at once, with no delay.
        Gas.setElajNo(41);
        DetailActivity detail = open(DetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.prevBtn).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.nextBtn).getVisibility());

        Gas.setElajNo(1);
        detail = open(DetailActivity.class);
        View prev = detail.findViewById(R.id.prevBtn);
        // Going from 1 to 0 hides prev after the delay, and a further click keeps the index at 0.
        prev.performClick();
        assertEquals(0, Gas.getElajNo());
        waitMs(500);
        assertEquals(View.INVISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(0, Gas.getElajNo());

        Gas.setElajNo(0);
        detail = open(DetailActivity.class);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.prevBtn).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nextBtn).getVisibility());
    }

    @Test
    public void moreAppsOpensThePublishersStoreListing() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.more));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Only the scheme and query prefix are checked, not the publisher name.
            assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
        }
    }

    @Test
    public void shareOffersTheAppsNameAndStoreLink() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real send intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // Passing the text as the message shows the actual share text if the check fails.
            assertTrue(text, text.contains(activity.getString(R.string.app_name))
                    && text.contains("details?id=com.telnero.rohanielaj"));
        }
    }

    @Test
    public void reviewOpensThisAppsStorePage() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.review));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The id in the URI is the test package's own name, so the link is built from the
            // running package.
            assertEquals("market://details?id=com.telnero.rohanielaj", intent.getDataString());
        }
    }

    @Test
    public void backClosesEachScreenWithTheBackTransition() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            // Back uses the bfi and bfo pair, where forward launches use fi and fo.
            assertEquals(R.anim.bfi, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.bfo, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void homeClosesListAndDetailButNotMain() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            // On the main screen, home does not finish the activity, but on the list and detail
            // screens it does.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertEquals(screen != MainActivity.class, activity.isFinishing());
        }
    }

}
