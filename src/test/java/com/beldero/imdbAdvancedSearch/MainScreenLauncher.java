/*
 * Builds the activity that the package's launch intent names, rather than a fixed class, prints
 * both search pages as text, then draws the whole window to a PNG. The main looper is idled after
 * each step so posted work, such as page fragments attaching, finishes before views are read or
 * drawn.
 */
package com.beldero.imdbAdvancedSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as its launcher does, prints the fields of both search pages and
 * saves the screen to target/main-screen.png. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class at run time follows whichever activity the package manager returns
        // for the launch intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(activity.getMainLooper()).idle();

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Pages are shown one at a time without animation; after idling, ViewPager2's tag "f" plus
        // the index finds that page's fragment.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(activity.getMainLooper()).idle();
            System.out.println("Page " + (page + 1) + ":");
            print(activity.getSupportFragmentManager().findFragmentByTag("f" + page).getView());
        }
        // Back to the first page so the saved picture shows it.
        pager.setCurrentItem(0, false);
        shadowOf(activity.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The qualifiers give a 720 by 1280 pixel display (360dp and 640dp at xhdpi's factor of
        // two), and native graphics mode makes drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    private static void print(View view) {
        // Button and EditText extend TextView, so they are tested first; buttons print in
        // brackets, fields print their hint in angle brackets, labels print indented, and other
        // views that are not groups print nothing.
        if (view instanceof Button) {
            System.out.println("    [" + ((Button) view).getText() + "]");
        } else if (view instanceof EditText) {
            System.out.println("    <" + ((EditText) view).getHint() + ">");
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
