package extension

import android.telephony.PhoneNumberUtils
import java.util.Locale

/**
 * The number as the phone's region writes it (in Korea "01012345678" → "010-1234-5678"), the way the
 * other screens format phone numbers; unchanged when it can't be formatted.
 */
fun String.formatPhoneNumber(): String = PhoneNumberUtils.formatNumber(this, Locale.getDefault().country) ?: this
