/*
 * A base fragment that stores a year, month and day, plus static helpers: a connectivity check and
 * two date formatters. isNetworkConnected reads the active network from ConnectivityManager. It
 * uses NetworkCapabilities on API 29 and up, and the older NetworkInfo calls below that.
 * formatDate builds a hyphenated date from a zero-based month. formatDateWithWeekday builds a
 * dotted date followed by a one-letter Korean weekday in parentheses.
 */
package app.history;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HistoryBaseFragment extends Fragment {
    /**
     * Plain stored values with getters and setters; nothing in this class reads them itself.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Returns false when the system service is missing or no flag gets set. Any single flag being
     * true is enough to return true.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            boolean mobile = false;
            boolean wiFi = false;
            boolean bluetooth = false;
            boolean wiMax = false;

            /*API 레벨 29 이상*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                /*현재 연결된 활성 네트워크 정보(Connectivity) 받을 수 있는 객체*/
                Network network = connectivityManager.getActiveNetwork();
                /*네트워크 정보(NetworkCapabilities)를 다룰 수 있는 객체 추출*/
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // On API 29 and up, bluetooth is set whenever the active network has capabilities,
                // so any such network counts as connected. In this branch wiFi holds the internet
                // capability and mobile holds the cellular transport.
                if (networkCapabilities != null) {
                    wiFi = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    mobile = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    bluetooth = true;
                }
            /*API 레벨 29 미만*/
            } else {
                /*현재 연결된 활성 네트워크 정보(NetworkInfo) 받을 수 있는 객체*/
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                /*와이파이 연결망 정보를 추출*/
                NetworkInfo wifiCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                /*와이맥스 연결 정보를 추출*/
                NetworkInfo wiMaxCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
                /*이동통신 연결정보를 추출*/
                NetworkInfo mobileCheck = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                /*넷 연결정보가 null이 아니면서 연결 상태*/
                if (activeNetwork != null && (activeNetwork.isConnected() || activeNetwork.isConnectedOrConnecting())) {
                    // Below API 29, the bluetooth flag marks any active network that is connected
                    // or connecting. The per-type checks after it can only add to that result.
                    bluetooth = true;
                }
                /*와이파이가 null이 아니면서 연결 상태*/
                if (wifiCheck != null && (wifiCheck.isConnected() || wifiCheck.isConnectedOrConnecting())) {
                    wiFi = true;
                }
                /*와이맥스가 null이 아니면서 연결 상태*/
                if (wiMaxCheck != null && (wiMaxCheck.isConnected() || wiMaxCheck.isConnectedOrConnecting())) {
                    wiMax = true;
                }
                /*이동통신 정보가 null이 아니면서 연결 상태*/
                if (mobileCheck != null && (mobileCheck.isConnected() || mobileCheck.isConnectedOrConnecting())) {
                    mobile = true;
                }
            }

            if (bluetooth || wiFi || wiMax || mobile) {
                isConnected = true;
            }

        }

        return isConnected;
    }

    /**
     * month is zero-based, as in Calendar, and day is used as given. For example formatDate(y, 4,
     * 7) returns y + "-05-7".
     */
    public static String formatDate(int year, int month, int day){
        String changMonth;
        String changDay;

        // Months 0 to 8 become 01 to 09. Month 9 is left out because adding one already gives two
        // digits.
        if(String.valueOf(month).length() == 1 && (month != 9)){
            changMonth = "0"+(month+1);
        }else if(month == 9) {
            changMonth = String.valueOf(month+1);
        }else{
            changMonth = String.valueOf(month+1);
        }

        // Both branches give the same unpadded day.
        if(String.valueOf(day).length() == 1){
            changDay = String.valueOf(day);
        }else{
            changDay = String.valueOf(day);
        }

        return year + "-" + changMonth + "-" + changDay;
    }

    public static String formatDateWithWeekday(Calendar calendar) {
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, each
        // separated by a dot and a space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy. MM. dd", Locale.KOREA);
        StringBuilder dateWithDayOfWeek = new StringBuilder();

        dateWithDayOfWeek.append(dateFormat.format(calendar.getTime())).append(" (");

        // The weekday is appended as one Korean letter, so a Monday ends the text with " (월)".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case (Calendar.SUNDAY):
                dateWithDayOfWeek.append("일");
                break;
            case (Calendar.MONDAY):
                dateWithDayOfWeek.append("월");
                break;
            case (Calendar.TUESDAY):
                dateWithDayOfWeek.append("화");
                break;
            case (Calendar.WEDNESDAY):
                dateWithDayOfWeek.append("수");
                break;
            case (Calendar.THURSDAY):
                dateWithDayOfWeek.append("목");
                break;
            case (Calendar.FRIDAY):
                dateWithDayOfWeek.append("금");
                break;
            case (Calendar.SATURDAY):
                dateWithDayOfWeek.append("토");
                break;
        }

        dateWithDayOfWeek.append(")");

        return dateWithDayOfWeek.toString();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
