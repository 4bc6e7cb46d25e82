/*
 * Lets the user choose a language with two image buttons, one setting Gas.setLang("en") and the
 * other Gas.setLang("ur"). The other screens use this value as the prefix of the resource names
 * they load. A tap rotates the tapped button and fades the other one, then opens ListActivity
 * after a 500 ms background wait. Back finishes the screen with a reverse transition.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MainActivity extends Activity {

    Gas gas = new Gas();
    /** True while a delayed launch is pending, so further taps start no second screen. */
    boolean isOpening = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setButtons();
    }

    private void setButtons() {

        final Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        final Animation animAlpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

        LinearLayout mainConent = findViewById(R.id.mainContent);
        // Both buttons are final so each listener can animate the other button.
        final ImageButton im1 = new ImageButton(this);
        final ImageButton im2 = new ImageButton(this);

        im1.setScaleType(ImageView.ScaleType.FIT_XY);
        im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im2.startAnimation(animAlpha);
                v.startAnimation(animRotate);
                // The language is set on every tap, even while a launch is pending. A quick tap on
                // the other button therefore still changes the language before the list is built.
                Gas.setLang("en");
                if (!isOpening) {
                    isOpening = true;
                    new openElajList().execute();
                }
            }
        });
        // These drawable names are fixed and not prefixed by language, because no language is
        // chosen yet.
        im1.setBackgroundResource(getResources().getIdentifier("langen", "drawable", getPackageName()));
        mainConent.addView(im1);

        im2.setScaleType(ImageView.ScaleType.FIT_XY);
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im1.startAnimation(animAlpha);
                v.startAnimation(animRotate);
                Gas.setLang("ur");
                if (!isOpening) {
                    isOpening = true;
                    new openElajList().execute();
                }
            }
        });
        im2.setBackgroundResource(getResources().getIdentifier("langur", "drawable", getPackageName()));
        mainConent.addView(im2);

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
            // Unlike the other two screens, an unrecognised item here does not finish the
            // activity.
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.bfi, R.anim.bfo);
    }

    private class openElajList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The 500 ms wait lets the rotate and fade animations play before the list opens.
                Thread.sleep(500);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared before the launch, so after coming back to this screen a new tap can open
            // the list again.
            isOpening = false;
            Intent i = new Intent(MainActivity.this, ListActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.fi, R.anim.fo);
        }
    }

}
