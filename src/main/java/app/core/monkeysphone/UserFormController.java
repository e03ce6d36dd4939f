/*
 * Runs a form with date, seller, customer, phone and signature views, and keeps each view's
 * current value in its tag. bind must run first, because it looks up the views and attaches every
 * handler. init or reset then fill in today's date and fetch the member record through
 * requestMemberView to preselect the first seller. Seller choices come from that record's option
 * names and values, fetched again on each tap, and each choice is reported through
 * SelectionListener. Dates go through a picker that rejects past days before anything reaches the
 * optional date listener.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.dialog.InputDialog;
import app.dialog.SpinnerDialog;
import app.plan2.ProductItem;
import app.plan2.SelectableOption;
import app.plan2.ServiceInfo2;
import app.api2.BaseServerClient;
import app.api2.MemberRequest;
import app.api2.ServerResult;
import app.sign.SignDialog;
import app.util.PermissionResultCallback;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UserFormController {

	/**
	 * The phone argument is empty when the seller is cleared or typed by hand, because only
	 * server-provided options carry a phone value.
	 */
	public interface SelectionListener {
		void onSelected(String sellerName, String sellerPhone);
	}

	/**
	 * The tags hold the form's state: dateView holds the chosen Calendar, phoneEdit holds the
	 * digits with dashes removed, and signView holds the signature file's absolute path, or null
	 * when there is none. All of these fields stay null until bind runs.
	 */
	private TextView sellerView, dateView;
	private EditText customerEdit, phoneEdit;
	private ImageView signView;
	private AppCompatActivity host;
	private SelectionListener listener;
	private DatePickerDialog.OnDateSetListener dateSetListener;

	public UserFormController(AppCompatActivity host) {
		this.host = host;
	}
	
	/**
	 * Uses the first option name and value as the default seller. If the result is null or the
	 * arrays are empty, the exception is swallowed and an empty string is kept. The listener is
	 * notified either way.
	 */
	private void loadLastSeller() {
		requestMemberView(new ResultCallback() {
			@Override
			public void onResult(ServiceInfo2 result) {
				String sellerName = "";
				try {
					sellerName = result.getOptionNames()[0];
				} catch (Exception e) {
				}
				String sellerPhone = "";
				try {
					sellerPhone = result.getOptionValues()[0];
				} catch (Exception e) {
				}
				sellerView.setText(StringUtils.isEmpty(sellerName) ? "" : sellerName);
				if (listener != null) {
					listener.onSelected(sellerName, sellerPhone);
				}
			}
		});
	}
	
	/**
	 * The picker opens on today. A chosen day earlier than today shows a toast and reopens the
	 * picker through a recursive call, so the caller's listener only ever gets today or a later
	 * day.
	 */
	private void showDatePicker(final Activity activity, final DatePickerDialog.OnDateSetListener listener) {
		Calendar today = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				Calendar selectionDate = Calendar.getInstance();
				selectionDate.set(year, month, day);
				if (selectionDate.before(today)) {
					ToastHelper.showCentered(activity, "이전 날짜로 설정할 수 없습니다. 다시 설정해주세요.");
					showDatePicker(activity, listener);
				}
				else {
					listener.onDateSet(datePicker, year, month, day);
				}
			}
		};
		
		DatePickerDialog dateDialog = new DatePickerDialog(activity, dateSetListener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
	}
	
	/**
	 * Returns a fresh Calendar copied from the tag's time, so callers can change it without
	 * touching the stored date. Without a tag, the current time is returned.
	 */
	public Calendar getSelectedDate() {
		Calendar calendar = Calendar.getInstance();
		try {
			if (dateView.getTag() != null) {
				calendar.setTime(((Calendar) dateView.getTag()).getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}
	
	/**
	 * The callback always runs. It gets the first item of the response when the status is "Y", and
	 * null otherwise.
	 */
	protected void requestMemberView(final ResultCallback resultCallback) {
		BaseServerClient client = new MemberRequest(host, MemberRequest.MemberAction.MEMBER_VIEW) {
			@Override
			public void onResult(int statusCode, ServerResult response) {
				ServiceInfo2 result = null;
				if (response.getStatus().equals("Y")) {
					result = (ServiceInfo2) response.getItems().get(0);
				}
				if (resultCallback != null) {
					resultCallback.onResult(result);
				}
			}
		};
		// The member index saved in PrefStore identifies whose record is requested.
		client.setParameter("m_idx", PrefStore.getMemberIdx(host));
		client.setBusy(true, true);
	}
	
	/**
	 * Focus moves to the signature view after the edits are cleared, so no text field keeps the
	 * cursor. init then resets the date again and reloads the default seller.
	 */
	public void reset() {
		signView.setTag(null);
		signView.setImageBitmap(null);
		phoneEdit.setText("");
		phoneEdit.clearFocus();
		customerEdit.setText("");
		customerEdit.clearFocus();
		signView.requestFocus();
		setDate(Calendar.getInstance());
		init();
	}

	public void setDateSetListener(DatePickerDialog.OnDateSetListener listener) {
		this.dateSetListener = listener;
	}
	
	/**
	 * Unlike the other setters, this one tolerates being called before bind.
	 */
	public void setCustomerInfo(String customer, String phoneNumber) {
		if (customerEdit != null) {
			customerEdit.setText(customer);
		}
		if (phoneEdit != null) {
			phoneEdit.setText(phoneNumber);
		}
	}
	
	public void setDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		// Calendar months are zero-based, so a month below 9 still needs padding once 1 is added.
		// For example, month 2 is shown as "03" and day 7 as "07".
		dateView.setText(year + "-" + (month < 9 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day));
		dateView.setTag(cal);
	}
	
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}
	
	public void init() {
		setDate(Calendar.getInstance());
		loadLastSeller();
	}
	
	public void bind(View root) {
		dateView = (TextView) root.findViewById(R.id.tv_userform_date);
		sellerView = (TextView) root.findViewById(R.id.tv_userform_seller);
		signView = (ImageView) root.findViewById(R.id.iv_userform_sign);
		phoneEdit = root.findViewById(R.id.et_userform_customer_phone);
		customerEdit = root.findViewById(R.id.et_userform_customer);
		
		// Without touch-mode focus, the first tap fires the click listener instead of just
		// focusing the view.
		dateView.setFocusableInTouchMode(false);
		sellerView.setFocusable(false);
		
		// The member record is fetched again on every tap, so the list reflects the server's
		// current options.
		sellerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestMemberView(new ResultCallback() {
					@Override
					public void onResult(final ServiceInfo2 result) {
						// optionIndices runs parallel to the non-empty names and keeps their
						// original indices. For names ["A","","B"], options becomes [head, A, B,
						// tail] and the indices are [0,2]. Position 2 then reads value index 2.
						final ArrayList<String> options = new ArrayList<>();
						final ArrayList<Integer> optionIndices = new ArrayList<>();
						if (result != null) {
							String[] optionNames = result.getOptionNames();
							for (int i = 0; i < optionNames.length; i++) {
								if (!StringUtils.isEmpty(optionNames[i])) {
									options.add(optionNames[i]);
									optionIndices.add(i);
								}
							}
						}
						options.add(0, "미적용");
						options.add("직접입력");
						
						SpinnerDialog sellerDialog = new SpinnerDialog.Builder(ProductItem.fromList(options)).build();
						
						sellerDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView parent, View view, int position,
									long id) {
								// When the result is null, the list holds only the two fixed
								// entries, so every position lands here and the branch below never
								// dereferences a null result.
								if (position == 0 || position == options.size() - 1) {
									if (position == 0) {
										sellerView.setText("");
										if (listener != null) {
											listener.onSelected("", "");
										}
									}
									else {
										SelectableOption selectable = new SelectableOption(1, true);
										selectable.setSubtitle("상담사를 입력해주세요.");
										InputDialog.Builder inputBuilder = new InputDialog.Builder("상담사 정보 입력", selectable);
										inputBuilder.setHint("상담사를 입력해주세요.");
										InputDialog inputDialog = inputBuilder.build();
										inputDialog.setCallback(new PermissionResultCallback() {
											@Override
											public void onPermissionsResult(DialogFragment dialog, String[] values) {
												// A hand-typed seller has no phone value, so an
												// empty phone is reported.
												sellerView.setText(values[0]);
												if (listener != null) {
													listener.onSelected(values[0], "");
												}
												dialog.dismiss();
											}
										});
										inputDialog.show(host.getSupportFragmentManager(), InputDialog.class.getSimpleName());
									}
								}
								else {
									String sellerName = options.get(position);
									// The offset from the inserted head entry is why position p
									// reads the value at the original index kept for entry p - 1.
									String sellerPhone = result.getOptionValues()[optionIndices.get(position - 1)];
									sellerView.setText(sellerName);
									if (listener != null) {
										listener.onSelected(sellerName, sellerPhone);
									}
								}
							}
							
						});
						
						sellerDialog.show(host.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
					}
				});
			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The tag always holds the raw digits. For example, "010-1234" stores "0101234".
				// The focus handler below reads this tag.
				phoneEdit.setTag(editable.toString().replace("-", ""));
			}
		});

		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {

				// Gaining focus shows the raw digits for editing, and losing focus shows the
				// locale-formatted number. Each setText fires afterTextChanged again, which
				// refreshes the tag from the new text. A null from formatting is replaced by empty
				// text.
				if (phoneEdit.getTag() != null) {
					if (b) {
						phoneEdit.setText(phoneEdit.getTag().toString());
					} else {
						String phoneNumberStr = PhoneNumberUtils.formatNumber(phoneEdit.getTag().toString(), Locale.getDefault().getCountry());
						phoneNumberStr = phoneNumberStr == null ? "" : PhoneNumberUtils.formatNumber(phoneEdit.getTag().toString(), Locale.getDefault().getCountry());
						phoneEdit.setText(phoneNumberStr);
					}
				}
			}
		});

		phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
					customerEdit.requestFocus();
				}
				// Returning true consumes every editor action, including ones other than done and
				// next.
				return true;
			}
		});
		
		dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(host, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						// Past days are rejected here as well. An accepted date updates the text
						// and tag the same way setDate does, and is then forwarded to
						// dateSetListener if one is set.
						Calendar today = Calendar.getInstance();
						Calendar calendar = Calendar.getInstance();
						calendar.set(year, month, day);
						
						if (calendar.before(today)) {
							ToastHelper.showCentered(host, "오늘보다 이전으로 선택할 수 없습니다.\n개통일을 다시 선택해주세요.");
						}
						else {
							dateView.setText(year + "-" + (month < 9 ? "0" + (month + 1) : (month + 1)) + "-" + (day < 10 ? ("0" + day) : day));
							dateView.setTag(calendar);
							if (dateSetListener != null) {
								dateSetListener.onDateSet(datePicker, year, month, day);
							}
						}
					}
				});
			}
		});
		
		// This text is unpadded and sets no tag, so until setDate or a pick runs, getSelectedDate
		// falls back to the current time.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		dateView.setText(year + "-" + month + "-" + day);
		
		signView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SignDialog dialog = SignDialog.newInstance();
				dialog.setListener((file) -> {
					// The memory policies make Picasso decode the file each time and not keep it
					// in memory.
					Picasso.get().load(file).fit().centerInside().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(signView);
					signView.setTag(file.getAbsolutePath());
				});
				dialog.setClearCallback(() -> {
					signView.setImageBitmap(null);
					signView.setTag(null);
				});
				dialog.show(host.getSupportFragmentManager(), SignDialog.class.getSimpleName());
			}
		});
	}
	
	/**
	 * The callback receives null when the server status is not "Y".
	 */
	private interface ResultCallback {
		void onResult(ServiceInfo2 result);
	}
	
}
