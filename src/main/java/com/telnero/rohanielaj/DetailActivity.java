/*
 * Shows one full-width image for the current index from Gas.getElajNo(), which runs from 0 to 41,
 * in the language from Gas.getLang(), and lets the user step through the images with the prev and
 * next buttons. Each click changes that shared static index and then rebuilds the image. A click
 * that reaches either end also plays an edge animation on its button, and a short background task
 * then hides the button. Back and any unrecognised menu item close the screen with a reverse
 * transition.
 */
package com.telnero.rohanielaj;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DetailActivity extends Activity {

    ImageButton prevBtn, nextBtn;
    Gas gas = new Gas();
    /**
     * Set once an edge animation has started at index 0 or 41, so more taps at that end do not
     * start it again; it is cleared whenever the index moves.
     */
    boolean isExeAnim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        final Animation animTranslatePrev = AnimationUtils.loadAnimation(this, R.anim.translate_prev);
        final Animation animTranslateNext = AnimationUtils.loadAnimation(this, R.anim.translate_next);

        prevBtn = findViewById(R.id.prevBtn);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stepping back always leaves a later image, so next is shown again in case it was
                // hidden at 41.
                nextBtn.setVisibility(ImageButton.VISIBLE);
                if (Gas.getElajNo() > 0) {
                    isExeAnim = false;
                    Gas.setElajNo(Gas.getElajNo() - 1);
                    setElajDetail();
                }
                // This is checked after the decrement, so the tap that moves from 1 to 0 also
                // animates and hides prev. A further tap at 0 skips both blocks, because isExeAnim
                // is already true.
                if (Gas.getElajNo() == 0 && !isExeAnim) {
                    isExeAnim = true;
                    v.startAnimation(animTranslatePrev);
                    // The button's id is passed so the task can find and hide that same button.
                    new exeAnimation().execute(v.getId());
                }

            }
        });

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                prevBtn.setVisibility(ImageButton.VISIBLE);
                // 41 is the last index, the same upper bound as the 0..41 loop that builds the
                // list screen.
                if (Gas.getElajNo() < 41) {
                    isExeAnim = false;
                    Gas.setElajNo(Gas.getElajNo() + 1);
                    setElajDetail();
                }
                if (Gas.getElajNo() == 41 && !isExeAnim) {
                    isExeAnim = true;
                    v.startAnimation(animTranslateNext);
                    new exeAnimation().execute(v.getId());
                }

            }
        });

        // This is the first render. setPrevNextButtons hides the button at an end without any
        // animation.
        setElajDetail();
        setPrevNextButtons();

    }

    // Hides the given button shortly after its edge animation has started.
    private class exeAnimation extends AsyncTask<Integer, Void, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            try {
                // Waits 100 ms off the UI thread. An interrupt is ignored, and the button is still
                // hidden afterwards.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            return params[0];
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the UI thread, so the view can be changed here.
            findViewById(result).setVisibility(ImageButton.INVISIBLE);
        }
    }

    /**
     * The image resource is found by name: for language "en" and index 5 the name is "endata5".
     */
    private void setElajDetail() {
        LinearLayout mainConent = findViewById(R.id.mainContent);
        ImageView im = new ImageView(this);
        im.setScaleType(ImageView.ScaleType.FIT_XY);
        im.setImageResource(getResources().getIdentifier(
                Gas.getLang() + "data" + Gas.getElajNo(), "drawable", getPackageName()));

        // Clearing first keeps exactly one image in the container, because a new ImageView is
        // created on each call.
        mainConent.removeAllViews();
        mainConent.addView(im);
    }

    private void setPrevNextButtons() {
        prevBtn.setVisibility(ImageButton.VISIBLE);
        nextBtn.setVisibility(ImageButton.VISIBLE);

        // Only one end can match a given index, so at most one button is hidden.
        if (Gas.getElajNo() == 0) {
            prevBtn.setVisibility(ImageButton.INVISIBLE);
        } else if (Gas.getElajNo() == 41) {
            nextBtn.setVisibility(ImageButton.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menus, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
        case R.id.more:
            gas.loadMoreApps(this);
            result = true;
            break;
        case R.id.share:
            gas.loadShare(this);
            result = true;
            break;
        case R.id.review:
            gas.loadSubmitReview(this);
            result = true;
            break;
        default:
            // Any item other than the three handled above finishes this screen before super sees
            // it.
            stop();
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        stop();
    }

    /**
     * The transition override is called right after finish, so it applies to this screen's
     * closing.
     */
    private void stop() {
        finish();
        overridePendingTransition(R.anim.bfi, R.anim.bfo);
    }

}
