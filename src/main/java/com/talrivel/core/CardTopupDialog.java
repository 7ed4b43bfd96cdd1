package com.talrivel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Modal form for topping up with a phone card: pick a network, enter serial and card code, then
 * post them to the card server. A positive amount in the reply is reported to the listener with
 * productId.
 */
public final class CardTopupDialog extends Dialog implements
		View.OnClickListener {

	EditText serialInput;
	private Activity activity;
	private EditText cardCodeInput;
	private ImageView viettelSelector;
	private ImageView mobifoneSelector;
	private ImageView vinaphoneSelector;
	private ImageView viettelLogo;
	private ImageView mobifoneLogo;
	private ImageView vinaphoneLogo;
	private ImageView submitButton;
	private ImageView cancelButton;
	private TextView noticeText;
	private String provider;

	private IntPairCallback listener;

	private int productId;
	private boolean processing = false;
	private ProgressDialog progressDialog;

	/**
	 * Builds the whole layout in code. Every size and margin is on a 469x307 design and is
	 * multiplied by ratio, so the widgets stay aligned over the background image on any screen.
	 */
	public CardTopupDialog(Activity activity, IntPairCallback listener,
			int productId) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
		this.productId = productId;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the card_table image set the dialog's visible
		// shape.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		System.out.println("DialogCard");
		float dialogWidth = 469;
		float dialogHeight = 307;
		float deviceHeight = 1;
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		deviceHeight = wm.getDefaultDisplay().getHeight();
		// scale by the shorter side of the screen
		if (wm.getDefaultDisplay().getHeight() > wm.getDefaultDisplay()
				.getWidth())
			deviceHeight = wm.getDefaultDisplay().getWidth();
		// The design assumes a 480-pixel short side. For example, a 720-pixel short side gives
		// ratio 1.5, so the dialog is 703x460 after int truncation.
		float ratio = deviceHeight / 480;
		int realWidth = (int) (ratio * dialogWidth);
		int realHeight = (int) (ratio * dialogHeight);
		RelativeLayout mainLayout = new RelativeLayout(activity);
		Drawable allPic = loadCardImage(activity, "card_table.png");
		mainLayout.setBackgroundDrawable(allPic);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				realWidth, realHeight);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
				(int) (30 * ratio), (int) (30 * ratio));
		rl1.leftMargin = (int) (3 * ratio);
		rl1.topMargin = (int) (53 * ratio);
		viettelSelector = new ImageView(activity);
		viettelSelector.setImageDrawable(loadCardImage(activity,
				"card_disable.png"));
		mainLayout.addView(viettelSelector, rl1);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
				(int) (30 * ratio), (int) (30 * ratio));
		rl2.leftMargin = (int) (3 * ratio);
		rl2.topMargin = (int) (95 * ratio);
		mobifoneSelector = new ImageView(activity);
		mobifoneSelector.setImageDrawable(loadCardImage(activity,
				"card_disable.png"));
		mainLayout.addView(mobifoneSelector, rl2);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				(int) (30 * ratio), (int) (30 * ratio));
		rl3.leftMargin = (int) (3 * ratio);
		rl3.topMargin = (int) (136 * ratio);
		vinaphoneSelector = new ImageView(activity);
		vinaphoneSelector.setImageDrawable(loadCardImage(activity,
				"card_disable.png"));
		mainLayout.addView(vinaphoneSelector, rl3);
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(
				(int) (90 * ratio), (int) (38 * ratio));
		rl4.leftMargin = (int) (35 * ratio);
		rl4.topMargin = (int) (49 * ratio);
		viettelLogo = new ImageView(activity);
		viettelLogo.setImageDrawable(loadCardImage(activity, "card_vt.png"));
		mainLayout.addView(viettelLogo, rl4);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(
				(int) (90 * ratio), (int) (38 * ratio));
		rl5.leftMargin = (int) (35 * ratio);
		rl5.topMargin = (int) (91 * ratio);
		mobifoneLogo = new ImageView(activity);
		mobifoneLogo.setImageDrawable(loadCardImage(activity, "card_vms.png"));
		mainLayout.addView(mobifoneLogo, rl5);
		RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(
				(int) (90 * ratio), (int) (38 * ratio));
		rl6.leftMargin = (int) (35 * ratio);
		rl6.topMargin = (int) (132 * ratio);
		vinaphoneLogo = new ImageView(activity);
		vinaphoneLogo.setImageDrawable(loadCardImage(activity, "card_vnp.png"));
		mainLayout.addView(vinaphoneLogo, rl6);
		RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(
				(int) (115 * ratio), (int) (47 * ratio));
		rl7.leftMargin = (int) (62 * ratio);
		rl7.topMargin = (int) (252 * ratio);
		submitButton = new ImageView(activity);
		submitButton.setImageDrawable(loadCardImage(activity, "card_submit.png"));
		mainLayout.addView(submitButton, rl7);
		RelativeLayout.LayoutParams rl8 = new RelativeLayout.LayoutParams(
				(int) (115 * ratio), (int) (47 * ratio));
		rl8.leftMargin = (int) (291 * ratio);
		rl8.topMargin = (int) (252 * ratio);
		cancelButton = new ImageView(activity);
		cancelButton.setImageDrawable(loadCardImage(activity, "card_cancel.png"));
		mainLayout.addView(cancelButton, rl8);
		RelativeLayout.LayoutParams rl9 = new RelativeLayout.LayoutParams(
				(int) (228 * ratio), (int) (45 * ratio));
		rl9.leftMargin = (int) (234 * ratio);
		rl9.topMargin = (int) (58 * ratio);
		ImageView inputPic1 = new ImageView(activity);
		inputPic1.setImageDrawable(loadCardImage(activity, "card_input.png"));
		mainLayout.addView(inputPic1, rl9);
		RelativeLayout.LayoutParams rl10 = new RelativeLayout.LayoutParams(
				(int) (228 * ratio), (int) (45 * ratio));
		rl10.leftMargin = (int) (234 * ratio);
		rl10.topMargin = (int) (110 * ratio);
		ImageView inputPic2 = new ImageView(activity);
		inputPic2.setImageDrawable(loadCardImage(activity, "card_input.png"));
		mainLayout.addView(inputPic2, rl10);
		RelativeLayout.LayoutParams rl11 = new RelativeLayout.LayoutParams(
				(int) (460 * ratio), (int) (60 * ratio));
		rl11.leftMargin = (int) (10 * ratio);
		rl11.rightMargin = (int) (8 * ratio);
		rl11.topMargin = (int) (183 * ratio);
		noticeText = new TextView(activity);
		String notice = "10k-50k: Gấp 2 lần; 100k: Gấp 2.5 lần; 200k: 3 lần; 300k: 3.5 lần; 500k: 5 lần";
		noticeText.setText(notice);
		noticeText.setTextColor(Color.WHITE);
		noticeText.setTextSize(16);
		mainLayout.addView(noticeText, rl11);
		RelativeLayout.LayoutParams rl12 = new RelativeLayout.LayoutParams(
				(int) (218 * ratio), (int) (45 * ratio));
		rl12.leftMargin = (int) (239 * ratio);
		rl12.topMargin = (int) (60 * ratio);
		serialInput = new EditText(activity);
		serialInput.setHint("Nhập mã Serial");
		serialInput.setTextColor(Color.BLACK);
		serialInput.setBackgroundColor(0);
		serialInput.setTextSize(16);
		// This filter array is shared with the card code field, so both fields are capped at 15
		// characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(15);
		serialInput.setFilters(FilterArray);
		mainLayout.addView(serialInput, rl12);
		RelativeLayout.LayoutParams rl13 = new RelativeLayout.LayoutParams(
				(int) (218 * ratio), (int) (45 * ratio));
		rl13.leftMargin = (int) (239 * ratio);
		rl13.topMargin = (int) (112 * ratio);
		cardCodeInput = new EditText(activity);
		cardCodeInput.setHint("Nhập mã thẻ nạp");
		cardCodeInput.setTextColor(Color.BLACK);
		cardCodeInput.setBackgroundColor(0);
		cardCodeInput.setTextSize(16);
		// The card code field accepts digits only. The serial field also allows letters, which
		// SerialInputWatcher enforces.
		cardCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardCodeInput.setFilters(FilterArray);
		mainLayout.addView(cardCodeInput, rl13);
		// Passing rl fixes the content to the scaled design size instead of wrapping it.
		setContentView(mainLayout, rl);
		viettelSelector.setOnClickListener(this);
		mobifoneSelector.setOnClickListener(this);
		vinaphoneSelector.setOnClickListener(this);
		viettelLogo.setOnClickListener(this);
		mobifoneLogo.setOnClickListener(this);
		vinaphoneLogo.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		serialInput.addTextChangedListener(new SerialInputWatcher(this));
	}

	/**
	 * Reads an image from assets/card/ through XorStreamDecoder with a fixed key. Returns null if
	 * the asset cannot be read, and callers hand that straight to their views.
	 */
	private static Drawable loadCardImage(Context context, String fileName) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(new ByteArrayInputStream(
					XorStreamDecoder.readDecoded(context.getResources()
							.getAssets().open("card/" + fileName),
							"Z2FtZTozacokLmNv")), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Safe to call repeatedly. Clearing the field makes later calls no-ops until a new progress
	 * dialog is created.
	 */
	private void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Shows a modal notice. Its button and outside taps close only the notice, so the top-up form
	 * stays open for another try.
	 */
	private void showMessage(String mess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Thông báo!");
		builder.setMessage(mess).setNegativeButton(
				"Đồng ý", new DialogCancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	@Override
	public final void onClick(View view) {
		// Ignores every tap while a request is in flight, including network changes and cancel.
		if (processing)
			return;
		// The selector and the logo beside it both pick the same network. Each pick reloads the
		// three selector images from assets.
		if (view.equals(viettelSelector) || view.equals(viettelLogo)) {
			viettelSelector.setImageDrawable(loadCardImage(activity,
					"card_enable.png"));
			mobifoneSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			vinaphoneSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			// This provider code is sent unchanged as the provider parameter.
			provider = "VIETTEL";
		} else if (view.equals(mobifoneSelector) || view.equals(mobifoneLogo)) {
			mobifoneSelector.setImageDrawable(loadCardImage(activity,
					"card_enable.png"));
			viettelSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			vinaphoneSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			provider = "VMS";
		} else if (view.equals(vinaphoneSelector) || view.equals(vinaphoneLogo)) {
			vinaphoneSelector.setImageDrawable(loadCardImage(activity,
					"card_enable.png"));
			mobifoneSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			viettelSelector.setImageDrawable(loadCardImage(activity,
					"card_disable.png"));
			provider = "VNP";
		} else if (view.equals(submitButton)) {
			boolean valid = true;
			// Checks run in order: network picked, serial of at least 6 characters, card code of
			// at least 12, then connectivity. Only the first failure is shown.
			if (provider == null || provider.length() <= 0) {
				valid = false;
				showMessage("Xin vui lòng lựa chọn loại thẻ nhà mạng bạn muốn nạp!");
			}else {
				// check length
				if (serialInput.getText().length() < 6) {
					valid = false;
					showMessage("Mã số Serial không đúng quy định. Xin vui lòng kiểm tra lại!");
				} else {
					// check length
					if (cardCodeInput.getText().length() < 12) {
						valid = false;
						showMessage("Mã số thẻ nạp không đúng qui định. Xin vui lòng kiểm tra lại!");
					}else{
						// check internet
						if (!NetworkUtils.isOnline(activity)) {
							valid = false;
							showMessage("Không thể kết nối server. Xin vui lòng bật 3G/WIFI để thực hiện giao dịch!");
						}
					}
				}
			}
			if (valid) {
				String serial = serialInput.getText().toString().trim();
				String code = cardCodeInput.getText().toString().trim();
				String strURL = ServerApi.getCardUrl();
				System.out.println("strURL: " + strURL);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("code",
						ServerApi.appCode));
				nameValuePairs.add(new BasicNameValuePair("os", "a"));
				nameValuePairs.add(new BasicNameValuePair("card_serial", serial));
				nameValuePairs.add(new BasicNameValuePair("card_code", code));
				nameValuePairs.add(new BasicNameValuePair("provider", provider));
				nameValuePairs.add(new BasicNameValuePair("devices",
						DeviceInfo.getDeviceId(activity)));
				HttpPostTask task = new HttpPostTask(strURL,
						nameValuePairs, true);
				// Closes any earlier progress dialog so only one is ever held.
				this.dismissProgress();
				this.progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setTitle((CharSequence) null);
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage("Đang thực hiện ...");
				// The progress dialog is not cancelable, so a running request cannot be dismissed
				// from here.
				progressDialog.setOnKeyListener(new SearchKeyListener(this));
				progressDialog.show();
				this.processing = true;
				try {
					// Waits for the post to finish before reading the reply. A null reply is
					// treated as empty and falls into the failure branch.
					String response = (String) task.execute(new Void[0]).get();
					String strCardResult = response != null ? response.trim()
							: "";
					System.out.println("strCardResult: " + strCardResult);
					// A success reply starts with "00", and its second "$" field is the amount.
					// For example, "00$5000" credits 5000, while "00" alone or "00$abc" yields 0
					// and is reported as a zero-value card.
					if (strCardResult.startsWith("00")) {
						String[] strs = strCardResult.split("\\$");
						String strGold = strs.length >= 2 ? strs[1].trim() : "";
						int gold = 0;
						try {
							gold = strGold != null && strGold.length() > 0 ? Integer
									.parseInt(strGold) : 0;
						} catch (Exception e) {
						}
						if (gold > 0) {
							// The form closes only after a listener has received the amount.
							if (listener != null) {
								listener.onUpdate(productId, gold);
								this.dismiss();
							}
						} else {
							showMessage("Giá trị thẻ nạp = 0vnđ. Giao dịch thất bại!");
							cardCodeInput.setText("");
							serialInput.setText("");
						}
					} else {
						// Both fields are cleared after a rejected card so the same code is not
						// resubmitted by mistake.
						showMessage("Giao dịch thất bại. Thẻ nạp không đúng hoặc đã được sử dụng!");
						cardCodeInput.setText("");
						serialInput.setText("");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					showMessage("Hệ thống thẻ nạp gặp sự cố, xin vui lòng thử lại sau!");
				} catch (ExecutionException e) {
					e.printStackTrace();
					showMessage("Hệ thống thẻ nạp gặp sự cố, xin vui lòng thử lại sau!");
				} finally {
					// Runs on every path, so the form accepts taps again and no progress dialog is
					// left showing.
					this.processing = false;
					this.dismissProgress();
				}
			}
		} else if (view.equals(cancelButton)) {
			this.dismiss();
		}
	}

}
