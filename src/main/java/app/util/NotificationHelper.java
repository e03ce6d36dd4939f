/*
 * Posts app notifications and picks a sounding or a silent variant from the stored "mPush"
 * preference. The constructor derives two channel ids from the channel resource strings and, on
 * Android O and later, deletes and recreates both channels. showNotification then builds a
 * NotificationCompat notification on the matching channel; on older releases the sound and
 * priority are set on the notification itself. showNotificationWithIntent wraps an Intent in a
 * PendingIntent and forwards to showNotification.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.core.monkeysphone.R;

public class NotificationHelper
{
	Context context;
	NotificationManager manager;

	String channelId = "";
	String muteChannelId = "";
	String channelName = "";
	String muteChannelName = "";

	public NotificationHelper(Context context)
	{
		this.context = context;
		manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		channelId = context.getResources().getString(R.string.notification_channel_id) + "_V2";
		channelName = context.getResources().getString(R.string.notification_channel_name);
		muteChannelId = context.getResources().getString(R.string.notification_channel_id) + "_MUTE" + "_V2";
		muteChannelName = context.getResources().getString(R.string.notification_channel_name) + "_MUTE";

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// Existing channels with these ids are deleted first because an app cannot change a
			// channel's sound or importance after creating it. Recreating them applies the
			// settings below each time a helper is constructed.
			for(int i = 0; i < manager.getNotificationChannels().size(); ++i)
			{
				NotificationChannel channel = manager.getNotificationChannels().get(i);
				if(channel.getId().equals(channelId) || channel.getId().equals(muteChannelId)) {
					manager.deleteNotificationChannel(channel.getId());
				}
			}

			NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
			mChannel.setDescription("MonkeyPhoneConsulting_Normal");
			mChannel.enableVibration(true);
			mChannel.enableLights(true);
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
			mChannel.setSound(getSoundUri(context), audioAttributes);
            manager.createNotificationChannel(mChannel);

			NotificationChannel muteChannel = new NotificationChannel(muteChannelId, muteChannelName, NotificationManager.IMPORTANCE_LOW);
			muteChannel.enableLights(true);
			manager.createNotificationChannel(muteChannel);
		}
	}

	private Uri getSoundUri(Context context)
	{
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
				"://" + context.getPackageName() + "/" + R.raw.notification);
	}

	public void showNotification(int id, String title, String body, PendingIntent intent)
	{
		// Any stored value other than "N", including the empty default, selects the sounding
		// variant.
		boolean isDefaultSound = !PrefStore.getPref(context, "mPush").equals("N");
		boolean isMuteNotification = PrefStore.getPref(context, "mPush").equals("N");

		NotificationCompat.Builder builder = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new NotificationCompat.Builder(context, isDefaultSound ? channelId : muteChannelId);
		} else {
			// Before O the channel id is ignored, so the priority and the sound go on the
			// notification itself.
			builder = new NotificationCompat.Builder(context, channelId);
			builder.setPriority(Notification.PRIORITY_MAX);
			if(isDefaultSound == true) {
				builder.setSound(getSoundUri(context));
			}
		}

		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		// The body must be non-null, and each "<br>" becomes a line break in both the short text
		// and the expanded big-text style.
		builder.setContentText(body.replaceAll("<br>", "\n"));
		builder.setTicker(title);
		builder.setSmallIcon(R.drawable.push);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body.replaceAll("<br>", "\n")));
		builder.setColor(0xFF1B1B1B);
		if(intent != null)
			builder.setContentIntent(intent);

		Notification notification = builder.build();
		manager.notify(id, notification);
	}

	public void showNotificationWithIntent(int id, String title, String body, Intent intent)
	{
		PendingIntent pendingIntent = null;
		// Id 1 becomes the current time truncated to int and serves as both notification id and
		// request code, so each such notification gets its own slot. Any other id replaces an
		// earlier notification with the same id.
		if(id == 1) {
			id = (int)System.currentTimeMillis();
		}
		if(intent != null)
			pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		showNotification(id, title, body, pendingIntent);
	}
}
