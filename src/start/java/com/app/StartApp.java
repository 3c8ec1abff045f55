/*
 * Walks the app through a first start against the replacement server and saves each screen it
 * reaches as a numbered PNG. start() seeds the server, launches, then follows each activity the
 * app starts through next(), drawing each one with draw(). draw() settles the looper first, so the
 * picture includes the replies that were still in flight.
 */
package com.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MaleAsk4InfoActivity;
import com.app.ui.activity.RegisterActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a phone does it on a fresh install: the application from the manifest, then
 * its launcher activity, against the replacement server. Each screen it reaches is drawn to
 * target/start/NN-Screen.png. Run it with the README's start command; it is not a test of a job.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	/**
	 * Count of screens drawn so far. draw() raises it before naming a file, so the first file is
	 * 01-... and the files sort in the order the screens were reached.
	 */
	private int shot;

	@Test
	public void start() throws IOException {
		System.out.println("Replacement server at " + server.url());
		// the members the server already has, whom fate brings to a new man
		for (int age = 22; age < 28; age++) {
			// Six gender-1 accounts, ages 22 to 27, created before launch so the first Home
			// request already finds them.
			server.state.newAccount(1, age);
		}
		Activity welcome = launch();
		draw(welcome);
		RegisterActivity register = next(RegisterActivity.class);
		draw(register);
		view(register, R.id.btn_men_layout).performClick();
		view(register, R.id.btn_register).performClick();
		draw(next(HomeActivity.class));
		// a new man answers the register questions first
		draw(next(MaleAsk4InfoActivity.class));
	}

	private void draw(Activity activity) throws IOException {
		settle();
		View root = activity.getWindow().getDecorView();
		// Sized from the decor view, so the activity must already be laid out; a zero width or
		// height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		File file = new File("target/start", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), png.toByteArray());
		System.out.println("Screen " + activity.getClass().getSimpleName() + " drawn to " + file);
	}
}
