/*
 * Callback interface that receives the cancelled dialog through onCancel.
 */
package app.util;

import android.content.DialogInterface;

public interface CancelCallback
{
	void onCancel(DialogInterface dialogInterface);
}
