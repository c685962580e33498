/*
 * Hosts every screen: it sets up the toolbar title, a navigation drawer, a banner and an
 * interstitial ad, then swaps fragments into R.id.container through changeFragment. Drawer menu
 * items go through onMenuItemClick, while fragments call the activity's members directly. Back
 * presses close the drawer first, then pop the back stack, and ask before exiting once only the
 * home entry is left.
 */
package com.tools.doha;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

/**
 * Single host activity. Fragments reach title, post and the ad methods by casting to this class.
 */
public class FirstPage extends AppCompatActivity implements MenuItem.OnMenuItemClickListener,FragmentMessanger{
    private ActionBarDrawerToggle mDrawerToggle;
    private Window window;
    private NavigationView navigationView;
    private MenuItem more, share,rate,home;
    private FragmentManager fragmentManager;
    private DrawerLayout drawer;
    private FragmentTransaction fragmentTransaction;
    private Menu menu;
    public TextView title;
    /**
     * Assigned at the end of onCreate and used for sharing, rating and the more-apps item, both
     * from the drawer and from FirstF.
     */
    FeedbackPost post;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Shows the interstitial only when initAd has created it. It is called from the couplet
     * fragments' click counters and from the home menu item.
     */
    void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    // 0 hides the banner, 1 shows it
    void setBannerVisibility(int visibility){
        // Any value other than 0 or 1 falls through and leaves the banner as it is.
        switch (visibility){
            case 0:
                mAdView.setVisibility(View.GONE);
                break;

            case 1:
                mAdView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads the banner and the first interstitial. The interstitial's unit id comes from the
     * fullpage_id string resource.
     */
    void initAd(){
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullpage_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // A fresh ad is loaded after each one closes, so the next requestNewInterstitial
                // call has something to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstpage);
        Toolbar toolbar= findViewById(R.id.toolbar);
        window=getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds lets
        // setStatusBarColor take effect. That call needs API 21 or later, which is why it is
        // version-checked.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(getResources().getColor(R.color.colorTransparent));
        }
        // initTitle must run before init. init queues FirstF, and FirstF writes to title.
        initTitle();
        initAd();
        drawer = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this,drawer, toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close){
        };
        drawer.setDrawerListener(mDrawerToggle);
        // syncState is posted so the toggle icon is matched to the drawer after the current setup
        // pass finishes.
        drawer.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        drawer.addDrawerListener(mDrawerToggle);
        init();
        more.setOnMenuItemClickListener(this);
        share.setOnMenuItemClickListener(this);
        home.setOnMenuItemClickListener(this);
        rate.setOnMenuItemClickListener(this);
        // This runs after init has queued FirstF, which works because FirstF reads post only
        // inside its click handler.
        post=new FeedbackPost();
    }


    private void initTitle(){
        title = findViewById(R.id.toolbar_title);
        title.setText("Kabeer, Rahim, Bihari, Tulsidas - Dohe (Couplet)");

    }

    private void init(){
        navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        menu = navigationView.getMenu();
        share=menu.findItem(R.id.nav_shareapp);
        home=menu.findItem(R.id.nav_home);
        rate=menu.findItem(R.id.nav_rate);
        more=menu.findItem(R.id.nav_more);
            changeFragment(new FirstF(),null,"FirstF",true);
    }



    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            // fragmentManager is assigned in changeFragment, which init runs during onCreate. With
            // one entry left, the home screen is all that remains, so the user is asked to confirm
            // instead of the stack being emptied.
            if (fragmentManager.getBackStackEntryCount() == 1) {
                exitDialog();
            } else {
                fragmentManager.popBackStack();
            }
        }
    }

    void exitDialog(){
        // The dialog can't be dismissed by back or by tapping outside it. Yes finishes the
        // activity, and No only closes the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Confirmation")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.nav_home:
                // Home closes the drawer, returns to FirstF by its tag, and also shows an
                // interstitial if one exists.
                drawer.closeDrawers();
                changeFragment(new FirstF(),null,"FirstF",true);
                requestNewInterstitial();
                break;
            case R.id.nav_more:
                post.moreapps(FirstPage.this);
                break;
            case R.id.nav_shareapp:
                post.share(this);
                break;
            case R.id.nav_rate:
                post.rateThisApp(this);
                break;
        }
        // Returning false leaves the click unconsumed, so any further handling of the menu item
        // still runs.
        return false;
    }


    @Override
    public void changeFragment(Fragment fragment, Bundle bundle, String tag, boolean b) {
        fragmentManager=getSupportFragmentManager();
        // Pops every entry above the one with this tag, leaving it on top, and reports whether
        // anything was popped. Example: with a stack of FirstF then Kabir, a home tap pops Kabir
        // and shows FirstF again without creating it.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(tag, 0);
        // If the tagged fragment is already on top, nothing is popped, but findFragmentByTag finds
        // it. In that case no duplicate is added and the fragment passed in is not used.
        if (!fragmentPopped && fragmentManager.findFragmentByTag(tag) == null){ //fragment not in back stack, create it.
            fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container,fragment,tag);
            // The arguments are set before commit, so the fragment already has them when it is
            // created.
            if (bundle!=null)
                fragment.setArguments(bundle);
            // Storing the entry under its tag is what lets a later popBackStackImmediate(tag, 0)
            // find it.
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }
    }
}
