/*
 * Firebase messaging service that turns data pushes into notifications, dialogs, logout or
 * preference updates by reading the type, title, msg and img keys. When notifications are enabled,
 * incoming data goes straight to handlePush. Otherwise, if a task is running, the data is held in
 * a resume listener; on resume, after a 100 ms delay, a permission request activity is started,
 * and handlePush runs only if that activity returns RESULT_OK. On a token refresh,
 * PushTokenManager is started only when a device id is already stored.
 */
package sjw.core.monkeysphone.firebase;

import android.app.Activity;
import app.receiver.ResultForwarder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.util.LoginHelper;
import app.util.AppTaskChecker;
import app.util.NotificationHelper;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.UrlBuilder;

import app.push.PushTokenManager;

import app.core.monkeysphone.ActPushDialog;
import app.core.monkeysphone.MonkeyApplication;
import sjw.core.monkeysphone.screen.notification.NotificationPermissionRequestActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private final String tag = "FCM";

	public final String messageKey = "msg";

	/**
	 * Maps the type field of the data to a handling branch; unknown or missing values fall back to
	 * NORMAL.
	 */
	public enum PushType {
		NORMAL(""),
		LOGOUT_CHANGE("logout"),
		LOGOUT_DELETED("logout_delete"),
		PAY_EXPIRE("expire"),
		PAY_PAID("admin_paid"),
		GONGSI_PUSH("gongsi_push");

		String label;

		PushType(String label) {
			this.label = label;
		}

		/**
		 * Matching ignores case by upper-casing both sides. Null, an empty string and unmatched
		 * labels all give NORMAL; for example, "Logout" gives LOGOUT_CHANGE.
		 */
		public static PushType fromValue(String label) {
			if (label != null) {
				for (PushType pushType : PushType.values()) {
					if (pushType.label.toUpperCase().equals(label.toUpperCase()))
						return pushType;
				}
			}

			return PushType.NORMAL;
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// With no stored device id, the refreshed token is not handed to PushTokenManager here.
		if (!StringUtils.isEmpty(PrefStore.getPref(this.getBaseContext(), "mDeviceId")))
			new PushTokenManager().start(this.getBaseContext());
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		logMessage(remoteMessage);

		Map<String, String> data = remoteMessage.getData();

		// When notifications are disabled, the push is kept only if a task is running. It then waits for
		// the application to resume, and is dropped otherwise.
		if (NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
			handlePush(data);
		} else {
			if (AppTaskChecker.hasRunningTask(getApplicationContext())) {
				MonkeyApplication monkeyApplication = (MonkeyApplication) getApplication();
				monkeyApplication.addResumeListener(() -> {
					onAppReady(monkeyApplication, data);
				});
			}
		}
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

	private void logMessage(RemoteMessage remoteMessage) {
	}

	private void handlePush(Map<String, String> data) {
		if (data != null) {
			String strPushType = data.get("type");
			PushType type = PushType.fromValue(strPushType);
			String title = data.get("title");
			String message = data.get(messageKey);
			String img = data.get("img");
			Intent intent = null;

			if (type == PushType.NORMAL) {
				// An image link equal to the bare domain URL is treated as no image, so no
				// PushActivity intent is attached.
				if (!StringUtils.isEmpty(img) && !img.equals(UrlBuilder.domainUrl(getBaseContext()))) {
					intent = new Intent(getBaseContext(), PushActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					intent.putExtra("title", title);
					intent.putExtra("img", img);
				}

				NotificationHelper notificationHelper = new NotificationHelper(getBaseContext());
				notificationHelper.showNotificationWithIntent(1, title, message, intent);
			} else if (type == PushType.GONGSI_PUSH) {
				intent = new Intent(getBaseContext(), PushActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				// The enum is passed as a Serializable extra, which PushActivity compares with
				// GONGSI_PUSH to pick the holiday dialog.
				intent.putExtra("type", type);
				NotificationHelper notificationHelper = new NotificationHelper(getBaseContext());
				notificationHelper.showNotificationWithIntent(1, title, message, intent);
			} else if (type == PushType.LOGOUT_CHANGE) {
				// The logout branches act only when a member index is stored.
				if (!StringUtils.isEmpty(PrefStore.getMemberIdx(getBaseContext()))) {
					showPushDialog(
						getBaseContext(),
						type,
						"단말기 이동 코드가 변경되었습니다.\n현재 기기에서는 로그아웃됩니다."
					);
				}
			} else if (type == PushType.LOGOUT_DELETED) {
				if (!StringUtils.isEmpty(PrefStore.getMemberIdx(getBaseContext()))) {
					showPushDialog(
						getBaseContext(),
						type,
						"계정 이용이 정지되었습니다.\n관리자에게 문의해주세요."
					);
				}
			} else if (type == PushType.PAY_EXPIRE || type == PushType.PAY_PAID) {
				if (!StringUtils.isEmpty(PrefStore.getMemberIdx(getBaseContext()))) {
					// PAY_PAID reaches showExpireNotice with false, which skips the notification
					// and clears the expiry flag.
					showExpireNotice(getBaseContext(), type == PushType.PAY_EXPIRE);
				}
			}
		}
	}

	/** 앱이 재개된 상태이면 잠시 뒤 알림권한 요청 액티비티를 호출한다. */
	private void onAppReady(MonkeyApplication monkeyApplication, Map<String, String> data) {
		// If the app is no longer resumed when the listener fires, the held push is dropped.
		boolean appInFront = monkeyApplication.isResumed();
		if (appInFront) {
			// The delayed request runs on the main thread, and the same handler is handed on to
			// ResultForwarder.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(() -> {
				requestPermission(handler, data);
			}, 100);
		}
	}

	/** 알림권한 요청 액티비티를 호출한다. */
	private void requestPermission(Handler handler, Map<String, String> data) {
		ResultForwarder resultForwarder = new ResultForwarder(handler, result -> {
			onPermissionResult(data, result);
		});
		Intent intent = NotificationPermissionRequestActivity.Companion.newIntent(
			this.getBaseContext(),
			resultForwarder
		);
		this.startActivity(intent);
	}

	/** 알림권한 요청 액티비티에서 응답한 결과를 받는다. */
	private void onPermissionResult(Map<String, String> data, int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			// RESULT_OK 인 경우에만 푸시를 처리한다.
			handlePush(data);
		}
	}

	/** 로그아웃 또는 계정 이용 정지 안내 다이얼로그를 띄우고, 띄우지 않는 경우 바로 로그아웃 처리한다. */
	private void showPushDialog(Context context, PushType type, String message) {
		if (StringUtils.isAppForeground(context)) {
			Intent intent = new Intent(context, ActPushDialog.class);
			intent.putExtra("message", message);
			intent.putExtra("type", type);
			// Request code 0 with FLAG_UPDATE_CURRENT makes a later dialog push overwrite the
			// extras of an existing matching PendingIntent. Recent Android versions require the
			// explicit FLAG_IMMUTABLE mutability flag.
			PendingIntent pending = PendingIntent.getActivity(
				context,
				0,
				intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
			);
			try {
				pending.send();
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		} else {
			LoginHelper.logoutAndNavigate(context, false, false);
		}
	}

	/** 멤버쉽에 대한 사용기간 만료안내 알림을 보여준다. */
	private void showExpireNotice(Context context, boolean isExpire) {
		if (isExpire) {
			NotificationHelper notificationHelper = new NotificationHelper(context);
			notificationHelper.showNotificationWithIntent(
				0,
				"사용기간 만료 안내",
				"사용기간이 만료되었습니다. VIP인증이 필요합니다.",
				new Intent(context, ActExpire.class)
			);
		}
		// Stores "Y" on expiry and an empty string after payment, so readers of mPayExpire see the
		// flag cleared.
		PrefStore.setPref(context, "mPayExpire", isExpire ? "Y" : "");
	}

}
