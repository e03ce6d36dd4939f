/*
 * Callback interface that receives the dismissed dialog through onDismiss.
 */
package app.util;

import android.content.DialogInterface;

public interface DismissCallback
{
	void onDismiss(DialogInterface dialogInterface);
}
