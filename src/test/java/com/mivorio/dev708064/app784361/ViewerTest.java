/*
 * Robolectric tests for the photo viewer activity. Each test opens the photo index, clicks one row
 * and launches the viewer with the intent that click started, so the viewer gets exactly what the
 * index sends. The helpers build on one another: openViewer uses intentFromIndex, and page idles
 * the main looper before it reads a fragment from the viewer's adapter. Shared checks come from
 * PhotoIndexTest, such as sharing through the provider and the wallpaper fallbacks. The last test
 * measures AspectRatioImageView on its own through the measure helper.
 */
package com.mivorio.dev708064.app784361;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photo viewer, opened with the intent that a tap in the photo index sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Position indexes the recycler's current children, so it must be a row that is laid out.
     * getNextStartedActivity takes the launched intent off Robolectric's queue of started
     * activities.
     */
    static Intent intentFromIndex(int position) throws Exception {
        Gallery146295 index = PhotoIndexTest.openIndex();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    static Gallery146295_Content openViewer(int position) throws Exception {
        return Robolectric.buildActivity(Gallery146295_Content.class, intentFromIndex(position)).setup().get();
    }

    /**
     * Idling runs the pending main-thread work first, so the fragment at that position has created
     * its view before it is read.
     */
    static View page(Gallery146295_Content viewer, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = viewer.photoAdapter.fragments.get(position).get();
        return fragment.getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "land")
    public void pagesShowPhotoTitleAndCaptionAndSwipe() throws Exception {
        Gallery146295_Content viewer = openViewer(1);
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        View page = page(viewer, 1);

        // Opening from the second row lands on page 1 of the three pages.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green placeholder photo", text(page, R.id.caption));
        // The caption is hidden unless saved state turns it on, as the recreation test shows.
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        assertEquals(480, PhotoIndexTest.awaitDrawable((ImageView) page.findViewById(R.id.photo)).getBitmap().getWidth());
        // Idle again so layout has run before the view sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        View photo = page.findViewById(R.id.photo);
        View title = page.findViewById(R.id.title);
        // In landscape the photo is laid out at 3:2 within 0.01, and the title must still fit
        // inside the page.
        assertEquals(1.5, (double) photo.getWidth() / photo.getHeight(), 0.01);
        assertTrue(title.getHeight() > 0 && title.getBottom() <= page.getHeight());

        // The pager starts holding an error, and the assertion below requires that changing page
        // leaves touchError null.
        pager.touchError = new IllegalArgumentException();
        pager.setCurrentItem(2);
        assertEquals("Blue", text(page(viewer, 2), R.id.title));
        assertNull(pager.touchError);
    }

    @Test
    public void captionStateSurvivesRecreationUnderThePinnedTheme() throws Exception {
        Bundle saved = new Bundle();
        // A saved instance state with this key set to true stands in for a restore in which the
        // captions were shown.
        saved.putBoolean("CaptionState", true);
        ActivityController<Gallery146295_Content> controller =
                Robolectric.buildActivity(Gallery146295_Content.class, intentFromIndex(0)).setup(saved);
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption).getVisibility());

        // Recreating goes through save and restore again, so the caption must stay visible without
        // the hand-made bundle.
        controller.recreate();
        Gallery146295_Content viewer = controller.get();
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption).getVisibility());
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
    }

    @Test
    public void menuSharesTheCurrentPhotoAndHasNoCaptionsItem() throws Exception {
        // Page 2 is the third photo, which is why the shared file is photo_3.jpg.
        Gallery146295_Content viewer = openViewer(2);
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.captions));
        assertTrue(menu.findItem(R.id.set_as_wallpaper).isVisible());

        shadowOf(viewer).clickMenuItem(R.id.share);
        PhotoIndexTest.assertSharedThroughProvider(viewer, "photo_3.jpg");
    }

    @Test
    public void menuSetsTheWallpaperAfterTheRationaleAndGrant() throws Exception {
        Gallery146295_Content viewer = openViewer(0);
        // With a rationale to show, the wallpaper item opens a dialog before it asks for the
        // permission.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(PhotoIndexTest.WRITE, true);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer asks for the permission with request code 2, the same code that is fed back
        // below.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Clears what was started so far, so the later chooser check sees only what follows the
        // grant.
        shadowOf(viewer).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoIndexTest.WRITE);
        // 0 is PackageManager.PERMISSION_GRANTED.
        viewer.onRequestPermissionsResult(2, new String[] {PhotoIndexTest.WRITE}, new int[] {0});
        assertTrue(PhotoIndexTest.wallpaperCopy("wallpaper.jpg").exists());
        PhotoIndexTest.assertSetAsChooserStarted(viewer);
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        Gallery146295_Content viewer = openViewer(1);
        assertTrue(page(viewer, 1).findViewById(R.id.photo).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long-press dialog lists the wallpaper action as item 0 and share as item 1.
        assertEquals("Set as wallpaper", shadowOf(menu).getAdapter().getItem(0).toString());

        shadowOf(menu).clickOnItem(1);
        PhotoIndexTest.assertSharedThroughProvider(viewer, "photo_2.jpg");
    }

    @Test
    public void withNoSetAsAppTheLiveWallpaperPickerOpens() throws Exception {
        Gallery146295_Content viewer = openViewer(0);
        // The click is passed as an action for the shared helper to run.
        PhotoIndexTest.assertFallbackWhenNoChooser(viewer, () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
    }

    @Test
    public void withNoSetAsAppNorPickerThePhotoIsSetDirectly() throws Exception {
        Gallery146295_Content viewer = openViewer(0);
        PhotoIndexTest.assertSetDirectlyWithOneToast(viewer, () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
    }

    @Test
    public void aspectRatioImageViewKeepsThePhotosShape() {
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        frame.setId(R.id.pager);
        // The frame's 400 width is the reference width for the widthRatio case; its id matches the
        // referenceView attribute.
        frame.setLayoutParams(new ViewGroup.LayoutParams(400, 1000));
        // The drawable is 200x100, a 2:1 ratio. With a width of 300, the height follows as 150,
        // whether the height is exact or left unspecified.
        assertEquals("300x150", measure(frame, "width|height", null, 300, 300));
        assertEquals("300x150", measure(frame, "width|height", null, 300, 0));
        assertEquals("300x150", measure(frame, "width", null, 300, 1000));
        // When only the height adjusts, a height of 300 gives a width of 600, although 1000 is
        // offered.
        assertEquals("600x300", measure(frame, "height", null, 1000, 300));
        // A widthRatio of 0.5 of the frame's 400 gives a width of 200, and then a height of 100 at
        // 2:1.
        assertEquals("200x100", measure(frame, "width|height", "0.5", 300, 300));
    }

    /**
     * Measures a 200x100 drawable in the frame, in an area of the given size, with the given attributes. A height
     * of 0 is left unspecified, as a vertically scrolling parent leaves it.
     */
    private static String measure(FrameLayout frame, String adjust, String widthRatio, int width, int height) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust);
        if (widthRatio != null) {
            // widthRatio is given only together with a referenceView that names the frame's id.
            attrs.addAttribute(R.attr.widthRatio, widthRatio).addAttribute(R.attr.referenceView, "@id/pager");
        }
        AspectRatioImageView view = new AspectRatioImageView(frame.getContext(), attrs.build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        // Each call measures a fresh view that is the frame's only child, so views from earlier
        // calls do not remain in the frame.
        frame.removeAllViews();
        frame.addView(view);
        // The width is always exact; a height of 0 becomes UNSPECIFIED.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, height == 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }
}
