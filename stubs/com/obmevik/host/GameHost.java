package com.obmevik.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obmevik.graphics.GameView;
import com.obmevik.sieuhang.MID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the phone's part for the game under Robolectric, and no more: it sets up the phone
 * (media, a Vietnamese SIM, the manifest's permissions), starts the SDK's stand-in server and
 * points the SDK at it, starts MID, then acts as the GL thread (surface created and changed at
 * 480x800, one onDrawFrame a tick, on the GL10 stand-in) and as the touchscreen and back key.
 */
public final class GameHost {
	public final SdkServer server;
	public final ActivityController<MID> controller;
	public final MID activity;
	public final GameView view;
	private final GLSurfaceView.Renderer renderer;
	private final GL10 gl = StandInGL.create();
	private Dialog lastDialog;
	private Toast lastToast;

	public GameHost() throws IOException, ReflectiveOperationException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
				"android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSimCountryIso("vn");
		shadowOf(phone).setNetworkCountryIso("vn");
		shadowOf(phone).setNetworkOperator("45204");
		shadowOf(phone).setDeviceId("358240051111110");
		shadowOf(phone).setLine1Number("0912345678");

		server = new SdkServer();
		System.setProperty("talrivel.url.prefix", server.prefix());

		controller = Robolectric.buildActivity(MID.class).setup();
		activity = controller.get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) field.get(view);
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
		lastDialog = ShadowDialog.getLatestDialog();
		lastToast = ShadowToast.getLatestToast();
	}

	/** One tick of the GL thread, then whatever the UI thread has queued. */
	public void frame() {
		renderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Down at the first point, moves in eight steps to the second, then up. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The text of each dialog and toast that appeared since the last call. */
	public List<String> newMessages() {
		List<String> messages = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != lastDialog) {
			lastDialog = dialog;
			messages.add("dialog: " + dialogText(dialog));
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			messages.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return messages;
	}

	public static String dialogText(Dialog dialog) {
		if (dialog instanceof AlertDialog) {
			CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
			if (message != null) {
				return message.toString();
			}
		}
		StringBuilder text = new StringBuilder(dialog.getClass().getSimpleName());
		collectText(dialog.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collectText(View view, StringBuilder text) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
