package com.talrivel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.obmevik.host.GameHost;
import com.obmevik.sieuhang.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The SDK's parts, each started through AdManager as the game starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AdManagerTest {
	private GameHost host;

	@Before
	public void launch() throws Exception {
		host = new GameHost();
		host.frames(25);
	}

	@After
	public void stopServer() {
		host.server.stop();
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private void awaitConfig() throws InterruptedException {
		await(() -> AdManager.purchaseManager.storage.getString("checked_day", "").length() > 0);
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestMessage() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private CardTopupDialog submitCard(String serial, String code) throws ReflectiveOperationException {
		AdManager.resume();
		CardTopupDialog dialog = (CardTopupDialog) ShadowDialog.getLatestDialog();
		((ImageView) field(dialog, "viettelLogo")).performClick();
		dialog.serialInput.setText(serial);
		((EditText) field(dialog, "cardCodeInput")).setText(code);
		((ImageView) field(dialog, "submitButton")).performClick();
		return dialog;
	}

	@Test
	public void cardTopUpAddsOnlyAPaidCardsAmountToTheCoins() throws Exception {
		Player.coins = 100;
		CardTopupDialog unpaid = submitCard("SERIAL01", "123456789012");
		assertEquals(100, (int) Player.coins);
		assertTrue(latestMessage().startsWith("Giao dịch thất bại"));
		assertTrue(unpaid.isShowing());

		host.server.registerPaidCard("SERIAL02", "210987654321", 5000);
		CardTopupDialog paid = submitCard("SERIAL02", "210987654321");
		assertEquals(5100, (int) Player.coins);
		assertFalse(paid.isShowing());
	}

	@Test
	public void cardTopUpChecksTheFormBeforeSending() throws Exception {
		AdManager.resume();
		CardTopupDialog dialog = (CardTopupDialog) ShadowDialog.getLatestDialog();
		((ImageView) field(dialog, "submitButton")).performClick();
		assertTrue(latestMessage().startsWith("Xin vui lòng lựa chọn"));
		((ImageView) field(dialog, "viettelLogo")).performClick();
		dialog.serialInput.setText("SER1");
		((ImageView) field(dialog, "submitButton")).performClick();
		assertTrue(latestMessage().startsWith("Mã số Serial"));
		dialog.serialInput.setText("SERIAL01");
		((EditText) field(dialog, "cardCodeInput")).setText("12345");
		((ImageView) field(dialog, "submitButton")).performClick();
		assertTrue(latestMessage().startsWith("Mã số thẻ nạp"));
	}

	@Test
	public void moreGamesListsTheServersGames() throws Exception {
		awaitConfig();
		AdManager.show();
		await(() -> ShadowDialog.getLatestDialog() instanceof MoreGameDialog);
		String text = GameHost.dialogText(ShadowDialog.getLatestDialog());
		assertTrue(text, text.contains("Bắn Máy Bay 2") && text.contains("Đua Xe Tốc Độ") && text.contains("Cờ Tướng"));
		assertEquals("Đang tải dữ liệu, vui lòng chờ...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoreSubmissionSendsTheBestScore() throws Exception {
		AdManager.bestScore = 0;
		AdManager.incrementCount(4321);
		AdManager.incrementCount(99);
		AdManager.destroy();
		await(() -> host.server.scores.size() == 1);
		assertEquals("4321", host.server.scores.get(0).get("point"));
		assertEquals("Player", host.server.scores.get(0).get("name"));
	}

	@Test
	public void trialCountPromptsForActivationNearItsEndAndStaysInactive() throws Exception {
		awaitConfig();
		PurchaseManager manager = AdManager.purchaseManager;
		assertEquals(1, manager.storage.getInt(manager.countKey));
		Dialog before = ShadowDialog.getLatestDialog();
		for (int play = 1; play < manager.maxCount - 2; play++) {
			AdManager.load();
		}
		assertTrue(ShadowDialog.getLatestDialog() == before);
		AdManager.load();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(latestMessage().startsWith("Bạn có đồng ý kích hoạt"));
		confirm(prompt);
		assertEquals("8077", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("KH YOUR_APP_CODE", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertFalse(AdManager.isReady());
		assertEquals(manager.maxCount - 1, manager.storage.getInt(manager.countKey));
	}

	@Test
	public void dailyConfigIsStored() throws Exception {
		awaitConfig();
		PrefStore storage = AdManager.purchaseManager.storage;
		assertEquals(new SimpleDateFormat("ddMMyyyy").format(new Date()), storage.getString("checked_day", ""));
		assertEquals("8077", storage.getString("sms_num", ""));
		assertEquals("127.0.0.1:" + host.server.port(), new String(Base64Codec.decode(storage.getString("more_key", ""))));
	}

	@Test
	public void fullVersionBySmsOffersActivationOnlyWhereSmsCanBeSent() throws Exception {
		AdManager.hide();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(latestMessage().startsWith("Kích hoạt phiên bản đầy đủ"));
		confirm(offer);
		assertTrue(latestMessage().startsWith("Bạn có đồng ý kích hoạt"));

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).denyPermissions("android.permission.SEND_SMS");
		AdManager.hide();
		assertTrue(latestMessage().startsWith("Máy của bạn không thể"));
	}
}
