/*
 * Builds the account registration form and its login and recovery dialogs, checking each field as
 * it loses focus and sending the collected values to the login helper. Each form field carries two
 * tags: a keyed tag with its display label, and a plain tag with the Boolean result of its last
 * check. formValidator picks the check for each field by its view id and writes that result into
 * the plain tag. The register button reads the plain tags back through isAllFieldsValidated.
 * Depending on whether a user is already signed in, it then either updates that account or
 * registers a new one.
 */
package com.talvenor.rotogui.login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvenor.rotogui.TalvenorAndroid;
import com.talvenor.rotogui.R;
import com.talvenor.rotogui.utils.FormValidator;
import com.talvenor.rotogui.view.CommonViews;
import com.talvenor.rotomem.view.LoginScreenHelper;
import com.talvenor.rotomem.view.ViewScreens;
import com.rentaro.api.ActionCallback;
import com.rentaro.lobby.GameLobby;
import com.rentaro.user.RentaroAccount;
import com.rentaro.user.validators.InputValidator;
import com.rentaro.user.validators.NameValidator;
import com.rentaro.user.validators.PasswordValidator;
import com.rentaro.user.validators.UsernameValidator;
import com.rentaro.view.control.AndroidScreenBase;
import com.rentaro.view.control.ViewDeck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Screen on the view deck whose createView must run before the listeners and rePasswordValidator,
 * since they use the fields it assigns.
 */
public final class UserRegistrationScreen extends AndroidScreenBase {
	static final UsernameValidator usernameValidator = new UsernameValidator();
	private static final NameValidator nameValidator = new NameValidator();
	static final PasswordValidator passwordValidator = new PasswordValidator();
	/**
	 * Fallback rule for a field id not matched by an earlier branch in formValidator: it accepts
	 * any text and reports bounds of 1 and 50.
	 */
	static final InputValidator defaultValidator = new InputValidator() {

		@Override
		public boolean isValid(String input) {
			return true;
		}

		@Override
		public int getMinLength() {
			return 1;
		}

		@Override
		public int getMaxLength() {
			return 50;
		}

		@Override
		public String getValidFormatMessage() {
			// With the bounds above this reads "should not be less than 1 and greater than 50".
			return "should not be less than " + getMinLength()
					+ " and greater than " + getMaxLength();
		}
	};

	final LoginScreenHelper viewHelper;

	EditText password;
	/**
	 * The five form fields in layout order, rebuilt on each createView call; every entry is an
	 * EditText, which isAllFieldsValidated relies on when it casts.
	 */
	List<View> registerScreenViews;

	EditText rePassword;

	/**
	 * Shared between createView, which finds it, and rePasswordValidator, which shows or hides it.
	 */
	private TextView rePasswordValidator;

	final Activity activity;
	boolean isAccountView = false;
	/**
	 * Shared by both recovery links in the login dialog; the clicked view's id picks "Password" or
	 * "Username" as the recovery type.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View button) {
			String title = (button.getId() == R.id.forgot_password ? "Password"
					: "Username");
			showRecoveryDialog(title);
		}
	};

	public UserRegistrationScreen(Activity activity, ViewDeck viewStack,
			GameLobby communicator, TalvenorAndroid mainView) {
		super(activity, ViewScreens.USER_REGISTRATION_SCREEN, viewStack);
		this.activity = activity;
		viewHelper = new LoginScreenHelper(viewStack, communicator, mainView);
		// A signed-in (guest) user reaches this screen from the account view to upgrade.
		isAccountView = communicator.isUserValid();
	}

	@Override
	public final View createView() {
		View view = returnView(R.layout.user_registration);
		registerScreenViews = new ArrayList<View>();
		final EditText etUserName = (EditText) view
				.findViewById(R.id.username);
		// The label goes under a keyed tag so the plain tag stays free for the validation result,
		// and isAllFieldsValidated reads this label back for its error text.
		etUserName.setTag(R.id.username, "Username");
		setMaxTextLength(etUserName, usernameValidator.getMaxLength());
		registerScreenViews.add(etUserName);
		// This local label hides the static usernameValidator for the rest of the method, and the
		// later local labels do the same for passwordValidator and nameValidator.
		TextView usernameValidator = (TextView) view
				.findViewById(R.id.username_validator);
		usernameValidator.setText("Username accepted");
		usernameValidator.setVisibility(View.INVISIBLE);
		formValidator(etUserName, usernameValidator, "Username");
		password = (EditText) view.findViewById(R.id.password);
		password.setTag(R.id.password, "Password");
		setMaxTextLength(password, passwordValidator.getMaxLength());
		registerScreenViews.add(password);
		TextView passwordValidator = (TextView) view
				.findViewById(R.id.password_validator);
		passwordValidator.setText("Password accepted");
		passwordValidator.setVisibility(View.INVISIBLE);
		formValidator(password, passwordValidator, "Password");

		rePassword = (EditText) view.findViewById(R.id.repassword);
		rePassword.setTag(R.id.repassword, "Re-Typed Password");
		// Qualified because the local TextView passwordValidator now hides the static validator of
		// the same name.
		setMaxTextLength(rePassword,
				UserRegistrationScreen.passwordValidator.getMaxLength());
		registerScreenViews.add(rePassword);
		rePasswordValidator = (TextView) view
				.findViewById(R.id.re_password_validator);
		rePasswordValidator.setText("Password Matches");
		rePasswordValidator.setVisibility(View.INVISIBLE);
		formValidator(rePassword, rePasswordValidator, "Re-Typed Password");

		// Email gets no length filter, and its check is done by FormValidator.isValidEmail rather
		// than an InputValidator.
		final EditText etEmail = (EditText) view
				.findViewById(R.id.user_email);
		etEmail.setTag(R.id.user_email, "Email");

		registerScreenViews.add(etEmail);
		TextView emailValidator = (TextView) view
				.findViewById(R.id.email_validator);
		emailValidator.setText("Email accepted");
		emailValidator.setVisibility(View.INVISIBLE);
		formValidator(etEmail, emailValidator, "Email");

		final EditText etName = (EditText) view.findViewById(R.id.name);
		etName.setTag(R.id.name, "Name");
		setMaxTextLength(etName, nameValidator.getMaxLength());
		// Prefills the name shown to opponents, so a returning guest keeps their current display
		// name.
		etName.setText(viewHelper.getNameShownToOpponent());
		registerScreenViews.add(etName);
		final TextView nameValidator = (TextView) view
				.findViewById(R.id.name_validator);
		nameValidator.setText("Name accepted");
		nameValidator.setVisibility(View.INVISIBLE);
		formValidator(etName, nameValidator, "Name");
		// A prefilled name may never gain and lose focus, so it is checked at once to set its
		// plain tag; otherwise isAllFieldsValidated would treat it as unvalidated.
		if (!viewHelper.getNameShownToOpponent().matches("")) {
			defaultValidator(etName, nameValidator, "Name",
					UserRegistrationScreen.nameValidator);
		}

		final Button regButton = (Button) view.findViewById(R.id.register);
		regButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flags are only as current as the last focus loss, which is why
				// isAllFieldsValidated clears focus first.
				if (!isAllFieldsValidated(registerScreenViews)) {
					Toast.makeText(activity.getApplicationContext(),
							"All fields are required ", Toast.LENGTH_SHORT)
							.show();
				} else if (isAccountView) {
					viewHelper.updateUser(etUserName.getText().toString(),
							etEmail.getText().toString(), etName.getText()
									.toString(), password.getText().toString());
				} else {
					// Disabling blocks repeated submits; only onSuccess re-enables the button
					// here, so a failed registration leaves it disabled.
					CommonViews.enableButton(regButton, false);
					viewHelper.registerNewUser(etUserName.getText().toString(),
							etEmail.getText().toString(), etName.getText()
									.toString(), password.getText().toString(),
							new ActionCallback<RentaroAccount>() {
								@Override
								public void onSuccess(RentaroAccount account) {
									CommonViews.enableButton(regButton, true);
								}
							});
				}
			}
		});

		((Button) view.findViewById(R.id.back_button))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns to the previous screen on the shared view deck.
						UserRegistrationScreen.this.views.pop();
					}
				});
		((Button) view.findViewById(R.id.login))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View loginBtn) {
						createLoginScreen();
					}
				});
		return view;
	}

	private View returnView(int layoutID) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated with no parent because the view becomes dialog or screen content, not part of
		// an existing hierarchy.
		return inflater.inflate(layoutID, null);
	}

	final void createLoginScreen() {
		View logInView = returnView(R.layout.user_login);
		// The dialog is shown before its buttons are wired; the listeners are set on the inflated
		// view, which the dialog already holds.
		final AlertDialog alertDialog = returnAlertDialog(logInView,
				"User Login").create();
		alertDialog.show();
		final EditText usernameEditText = (EditText) logInView
				.findViewById(R.id.username);
		final EditText passwordEditText = (EditText) logInView
				.findViewById(R.id.password);

		final Button loginButton = (Button) logInView.findViewById(R.id.login);
		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// && short-circuits, so the password is checked only after the username passes.
				if (FormValidator.isValidInput(usernameEditText, "Username",
						usernameValidator)
						&& FormValidator.isValidInput(passwordEditText,
								"Password", passwordValidator)) {

					CommonViews.enableButton(loginButton, false);
					viewHelper.loginUser(usernameEditText.getText().toString(),
							passwordEditText.getText().toString(),
							new ActionCallback<RentaroAccount>() {
								@Override
								public void onSuccess(RentaroAccount account) {
									CommonViews.enableButton(loginButton, true);
									// A null account leaves the dialog open so the user can retry.
									if (account != null) {
										alertDialog.dismiss();
									}
								}

								@Override
								public void onFailure(String what,
										Throwable error) {
									CommonViews.enableButton(loginButton, true);
									// Re-enables first so the button is usable again before the
									// base callback handles the failure.
									super.onFailure(what, error);
								}
							});
				}
			}
		});
		((Button) logInView.findViewById(R.id.back_button))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
		TextView forgotPasswordLink = (TextView) logInView
				.findViewById(R.id.forgot_password);
		forgotPasswordLink.setOnClickListener(onClickListener);
		TextView forgotUsernameLink = (TextView) logInView
				.findViewById(R.id.forgot_username);
		forgotUsernameLink.setOnClickListener(onClickListener);
	}

	final void showRecoveryDialog(final String recoveryType) {
		View recoveryView = returnView(R.layout.password_recovery);
		TextView passwordRecoveryDialogTitle = (TextView) recoveryView
				.findViewById(R.id.email_id);
		// For "Password" this shows "Email (to recover lost password)"; Locale.US keeps the
		// lowercasing independent of the device locale.
		passwordRecoveryDialogTitle.setText("Email (to recover lost "
				+ recoveryType.toLowerCase(Locale.US) + ")");
		final AlertDialog alertDialog = returnAlertDialog(recoveryView,
				recoveryType + " Recovery").create();
		alertDialog.show();
		final EditText emailEditText = (EditText) recoveryView
				.findViewById(R.id.email);

		((Button) recoveryView.findViewById(R.id.submit))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String emailId = emailEditText.getText().toString()
								.trim();
						// An invalid email leaves the dialog open, with no recovery request sent
						// and no toast shown.
						if (FormValidator.isValidEmail(emailEditText)) {
							// Any type other than "Password" falls through to username recovery.
							if (recoveryType.equals("Password")) {
								viewHelper.recoverPasswordByEmail(emailId);
							} else {
								viewHelper.recoverUsernameByEmail(emailId);
							}
							Toast.makeText(
									activity.getApplicationContext(),
									"Check your email in a few minutes for instructions to reset your "
											+ recoveryType
													.toLowerCase(Locale.US)
											+ ".", Toast.LENGTH_LONG).show();
							alertDialog.dismiss();
						}
					}
				});
		((Button) recoveryView.findViewById(R.id.back_button))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
	}

	/**
	 * Returns true only if every field's plain tag parses as "true"; a missing tag or "false"
	 * makes the result false.
	 */
	final boolean isAllFieldsValidated(List<View> views) {
		boolean isAllValidatedFlag = true;
		for (View view : views) {
			// Clearing focus fires the field's focus listener, so the field still being edited
			// gets checked before its tag is read.
			view.clearFocus();
			// The plain tag holds the field's last validation result
			isAllValidatedFlag = isAllValidatedFlag
					&& (view.getTag() != null ? Boolean.parseBoolean(view
							.getTag().toString()) : false);
			// A null plain tag means the field was never checked; the message uses the keyed
			// label, e.g. "Email cannot be null".
			if (view.getTag() == null) {
				((EditText) view).setError(view.getTag(view.getId())
						+ " cannot be null");
			}
		}
		return isAllValidatedFlag;
	}

	private AlertDialog.Builder returnAlertDialog(View view, String title) {
		// Dialogs are built on a themed wrapper of the activity so they pick up the fullscreen
		// dialog style.
		Context context = new ContextThemeWrapper(activity,
				R.style.Dialog_Fullscreen);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context)
				.setView(view).setTitle(title);

		return alertBuilder;
	}

	private void formValidator(final EditText editText,
			final TextView acceptedLabel, final String title) {
		// Checks run only on focus loss, so text typed into a field that keeps focus stays
		// unchecked until isAllFieldsValidated clears focus.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (editText.getId() == R.id.user_email) {
						acceptedLabel.setVisibility(View.INVISIBLE);
						editText.setTag(FormValidator
								.isValidEmail(editText));
						if (Boolean.parseBoolean(editText.getTag().toString())) {
							acceptedLabel.setVisibility(View.VISIBLE);
						}
					} else if (editText.getId() == R.id.password) {
						defaultValidator(editText, acceptedLabel, title,
								passwordValidator);
						// Rechecks the match when the password changes after the retyped one was
						// filled: "abc" in both, then "abcd" as password, sets the retyped field's
						// tag to false and hides its label.
						if (rePassword.getText().toString().length() != 0) {
							rePasswordValidator();
						}
					} else if (editText.getId() == R.id.repassword) {
						rePasswordValidator();
					} else if (editText.getId() == R.id.username) {
						defaultValidator(editText, acceptedLabel, title,
								usernameValidator);
					} else if (editText.getId() == R.id.name) {
						defaultValidator(editText, acceptedLabel, title,
								UserRegistrationScreen.nameValidator);
					} else {
						defaultValidator(editText, acceptedLabel, title,
								defaultValidator);
					}

				}

			}
		});
	}

	/**
	 * Hides the label first so a failed check never leaves a stale "accepted" label; the plain tag
	 * then holds the Boolean returned by FormValidator.
	 */
	final void defaultValidator(EditText editText, TextView acceptedLabel,
			String title, InputValidator validator) {
		acceptedLabel.setVisibility(View.INVISIBLE);
		editText.setTag(FormValidator.isValidInput(editText, title, validator));
		if (Boolean.parseBoolean(editText.getTag().toString())) {
			acceptedLabel.setVisibility(View.VISIBLE);
		}
	}

	final void rePasswordValidator() {
		rePasswordValidator.setVisibility(View.INVISIBLE);
		// Compares against the password field's current text; on a match it also clears any error
		// left on the retyped field.
		rePassword.setTag(FormValidator.isPasswordMatching(rePassword, password
				.getText().toString()));
		if (Boolean.parseBoolean(rePassword.getTag().toString())) {
			rePassword.setError(null);
			rePasswordValidator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces every existing input filter on the field with a single length cap.
	 */
	private void setMaxTextLength(EditText field, int length) {
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(length);
		field.setFilters(filterArray);
	}

}
