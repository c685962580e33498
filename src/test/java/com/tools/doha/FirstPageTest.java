/*
 * Drives the launched main screen under Robolectric as a user would, by clicking buttons, tapping
 * drawer items and pressing back. It then checks the toolbar title, the fragment in the container,
 * the shown couplet, the next started intent and messages logged under the tag "Ads". Each test
 * gets a fresh screen from Start.launch in setUp. Every action helper ends in idle, which draws
 * the window and advances the main looper, so drawer slides and posted work finish before the
 * asserts run. Interstitial behaviour is counted from the "interstitial loaded" and "interstitial
 * shown" log lines that each load and each show write.
 */
package com.tools.doha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    /**
     * The toolbar title expected whenever the home fragment is on top.
     */
    private static final String HOME = "Kabeer, Rahim, Bihari, Tulsidas - Dohe (Couplet)";
    /**
     * The app's store page for this package; share and rate intents are compared against it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.tools.doha";
    private FirstPage page;
    private DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        page = Start.launch();
        drawer = page.findViewById(R.id.drawer_layout);
    }

    @Test
    public void startsOnHomeWithToolbarToggleAndBanner() {
        assertEquals(HOME, page.title.getText().toString());
        assertTrue(top() instanceof FirstF);
        // All six home buttons must be on screen, not merely present in the layout.
        for (int id : new int[]{R.id.kabir, R.id.Rahim, R.id.tulsee, R.id.biharii, R.id.share, R.id.rate}) {
            assertTrue(page.findViewById(id).isShown());
        }
        assertTrue(page.findViewById(R.id.adView).isShown());
        // Opening the drawer also proves the toolbar carries the drawer toggle.
        openDrawer();
    }

    @Test
    public void eachPoetShowsItsCoupletsWithWrapAround() {
        readPoet(R.id.kabir, "कबीर दास जी के दोहे", R.array.kabir);
        readPoet(R.id.Rahim, "रहीम के दोहे", R.array.rahim);
        readPoet(R.id.tulsee, "गोस्वामी तुलसीदास जी के दोहे", R.array.tulsi);
        readPoet(R.id.biharii, "बिहारी के दोहे", R.array.bihari);
    }

    /**
     * Checks that prev and next wrap around the poet's couplet array from wherever it starts. With
     * 4 couplets starting at 0: prev shows 3, next returns to 0, three nexts reach 3, next wraps
     * to 0, and prev goes back to 3. The final back returns home so the next poet button can be
     * clicked.
     */
    private void readPoet(int button, String title, int array) {
        click(button);
        assertEquals(title, page.title.getText().toString());
        List<String> couplets = Arrays.asList(page.getResources().getStringArray(array));
        int last = couplets.size() - 1;
        int index = couplets.indexOf(shown());
        // The first couplet shown must be an entry of the poet's array; indexOf gives -1
        // otherwise.
        assertTrue(index >= 0);
        click(R.id.prev);
        assertEquals(couplets.get(index == 0 ? last : index - 1), shown());
        click(R.id.next);
        // This starts from the original index because the prev and next above cancel out.
        for (; index < last; index++) {
            click(R.id.next);
        }
        assertEquals(couplets.get(last), shown());
        click(R.id.next);
        assertEquals(couplets.get(0), shown());
        click(R.id.prev);
        assertEquals(couplets.get(last), shown());
        back();
    }

    @Test
    public void sharesTheShownCouplet() {
        click(R.id.biharii);
        String couplet = shown();
        click(R.id.share);
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Sharing from a poet screen sends the couplet itself, not the app's store address.
        assertEquals(couplet, sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void sharesTheAppFromHomeAndDrawer() {
        click(R.id.share);
        assertSharesApp(nextStarted());
        menu(R.id.nav_shareapp);
        assertSharesApp(nextStarted());
    }

    private void assertSharesApp(Intent sent) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Only the ending is pinned, since the text before the address is not fixed here.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void ratesTheAppFromHomeAndDrawer() {
        click(R.id.rate);
        // Intent has no value equality, so both intents are compared through their toUri strings.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)).toUri(0), nextStarted().toUri(0));
        menu(R.id.nav_rate);
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)).toUri(0), nextStarted().toUri(0));
    }

    @Test
    public void drawerShowsThePublishersApps() {
        menu(R.id.nav_more);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The space in the publisher name must arrive percent-encoded.
        assertEquals("https://play.google.com/store/apps/developer?id=Doha%20Tools", view.getDataString());
    }

    @Test
    public void drawerHomeClosesDrawerAndReturnsHome() {
        click(R.id.tulsee);
        menu(R.id.nav_home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(HOME, page.title.getText().toString());
        assertTrue(top() instanceof FirstF);
        // Returning home through the drawer shows exactly one interstitial.
        assertEquals(1, adLogs("interstitial shown"));
    }

    @Test
    public void backClosesDrawerThenLeavesPoetThenAsksToExit() {
        openDrawer();
        // The first back only closes the open drawer; the next leaves the poet, and the third asks
        // to exit.
        back();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.kabir);
        back();
        assertEquals(HOME, page.title.getText().toString());
        assertTrue(top() instanceof FirstF);

        back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Declining must close the dialog and keep the activity running; accepting must finish it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());
        back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void reopeningHomePopsBackToItInsteadOfStacking() {
        // The home fragment is kept so the test can check that the same instance comes back.
        Fragment home = top();
        click(R.id.Rahim);
        menu(R.id.nav_home);
        menu(R.id.nav_home);
        FragmentManager fragments = page.getSupportFragmentManager();
        // Two home selections leave one back-stack entry and the original home on top, so
        // selecting home does not stack a new fragment.
        assertEquals(1, fragments.getBackStackEntryCount());
        assertSame(home, top());
    }

    @Test
    public void interstitialsLoadAtStartShowOnSetClicksAndReloadAfterClose() {
        // Exactly one interstitial is loaded at launch, before any click.
        assertEquals(1, adLogs("interstitial loaded"));
        // The lists give the 1-based next clicks that showed an ad, for example clicks 1, 8 and 15
        // for the first poet.
        assertEquals(Arrays.asList(1, 8, 15), clicksShowingAd(R.id.kabir, 15));
        assertEquals(Arrays.asList(1, 10), clicksShowingAd(R.id.Rahim, 10));
        assertEquals(Arrays.asList(1, 8), clicksShowingAd(R.id.tulsee, 8));
        assertEquals(Arrays.asList(1, 8), clicksShowingAd(R.id.biharii, 8));
        // One load at launch plus one reload after each closed ad keeps loads one ahead of shows.
        assertEquals(1 + adLogs("interstitial shown"), adLogs("interstitial loaded"));
    }

    /**
     * Compares the "shown" count before and after each next click and records the click number
     * whenever the count rose, then goes back home.
     */
    private List<Integer> clicksShowingAd(int poet, int clicks) {
        click(poet);
        List<Integer> showing = new ArrayList<>();
        for (int i = 1; i <= clicks; i++) {
            int shown = adLogs("interstitial shown");
            click(R.id.next);
            if (adLogs("interstitial shown") > shown) {
                showing.add(i);
            }
        }
        back();
        return showing;
    }

    @Test
    public void coupletActivityIsDeclaredAndOpens() throws Exception {
        // getActivityInfo throws when the manifest does not declare the activity, which fails the
        // test.
        ComponentName couplet = new ComponentName(page, couplet.class);
        assertNotNull(page.getPackageManager().getActivityInfo(couplet, 0));
        assertFalse(Robolectric.buildActivity(couplet.class).setup().get().isFinishing());
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private void openDrawer() {
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle is found by its content description, the navigation_drawer_open string, and
        // the first match is clicked.
        page.findViewById(R.id.toolbar).findViewsWithText(toggle,
                page.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    // A drawer item as a user taps it: the drawer is opened, then the item is invoked.
    private void menu(int item) {
        openDrawer();
        NavigationView navigation = page.findViewById(R.id.nav_view);
        // Flag 0 runs the item's action as if it were selected in the open menu.
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private void back() {
        // A full key press, down then up, reaches the back handling whichever event it acts on.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    // The drawer's slide steps only when the window is drawn, so the clock moves between draws.
    private void idle() {
        // A 1×1 canvas is enough because only the draw pass matters, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms move the main looper's clock one second in total, drawing before
        // each step.
        for (int i = 0; i < 20; i++) {
            page.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Fragment top() {
        FragmentManager fragments = page.getSupportFragmentManager();
        // This is the fragment shown in the container, which is the top of the screen's
        // navigation.
        return fragments.findFragmentById(R.id.container);
    }

    private String shown() {
        return ((TextView) page.findViewById(R.id.txtDesc)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start, so two calls in one test see two separate
        // launches, and the call returns null when none is left.
        return shadowOf(page.getApplication()).getNextStartedActivity();
    }

    private static int adLogs(String message) {
        // Counts only log entries under "Ads" whose message matches exactly.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).mapToInt(log -> 1).sum();
    }
}
