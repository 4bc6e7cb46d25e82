/*
 * Lists 42 image buttons with ids 0 to 41, and each background is found by name as language +
 * "head" + index. A tap plays a scale animation, stores the button's id as the shared index that
 * DetailActivity reads, and opens DetailActivity after a 450 ms background wait. isOpening limits
 * a burst of taps to one launch.
 */
package com.telnero.rohanielaj;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class ListActivity extends Activity {

    Gas gas = new Gas();
    /** True while a delayed launch is pending, so further taps start no second screen. */
    boolean isOpening = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        setButtons();
    }

    private void setButtons() {

        final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        LinearLayout mainConent = findViewById(R.id.mainContent);

        // The loop is inclusive, so it makes 42 buttons, matching DetailActivity's range of 0 to
        // 41.
        for (int i = 0; i <= 41; i++) {
            ImageButton im = new ImageButton(this);
            // The view id doubles as the image index and is read back in onClick.
            im.setId(i);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(animScale);
                    // The index is stored before the isOpening check, so a tap during a pending
                    // launch still changes it. The detail screen then opens on the last button
                    // tapped.
                    Gas.setElajNo(v.getId());
                    if (!isOpening) {
                        isOpening = true;
                        new openElajDetail().execute();
                    }
                }
            });
            // For example, language "ur" and i = 3 use the drawable named "urhead3".
            im.setBackgroundResource(getResources().getIdentifier(
                    Gas.getLang() + "head" + i, "drawable", getPackageName()));
            mainConent.addView(im);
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

    private void stop() {
        finish();
        overridePendingTransition(R.anim.bfi, R.anim.bfo);
    }

    private class openElajDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The 450 ms wait lets the scale animation play before the next screen covers it.
                Thread.sleep(450);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared before the launch, so a tap after returning to this list can open the detail
            // screen again.
            isOpening = false;
            Intent i = new Intent(ListActivity.this, DetailActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.fi, R.anim.fo);
        }
    }

}
