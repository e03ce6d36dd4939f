/*
 * Draws a subclass-supplied view as a draggable overlay window above other apps for as long as the
 * service lives. onCreate builds the view and attaches a touch listener that reports inside and
 * outside touches and drags the window, then adds the view to the WindowManager centred on screen;
 * onDestroy removes it. Subclasses supply the view, its size and its setup, and must override the
 * touch hooks when the view contains the search field.
 */
package app.core.monkeysphone;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import app.util.BasicDialog;
import app.util.StringUtils;

public abstract class FloatingViewService extends Service {

    private View                    floatingView;                   // floating view
    protected  WindowManager        windowManager;                  // window manager
    protected  WindowManager.LayoutParams layoutParams;             // window layout params
    protected  EditText                   searchEditText;

    private float downRawX, downRawY;       // touch event x y position
    private float startParamX, startParamY; // layout params x y position


    /**
     * Below Android M no runtime grant is needed, so the check passes. Otherwise it returns false
     * at once, while the dialog is still showing, and opens this package's overlay settings screen
     * only once the dialog is dismissed.
     */
    protected static boolean checkOverlayPermission( final Context context ) {

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays( context ) ) {

            BasicDialog basicDialog = new BasicDialog( context );
            basicDialog.setContent( "해당 기능을 이용하기 위해서는 '다른 앱 위에 그리기' 권한이 필요합니다.\n권한 허용 설정 후 다시 시도해주세요." );
            basicDialog.setOkButton( null );
            basicDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog ) {
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse( "package:" + context.getPackageName() ) );
                    context.startActivity( intent );
                }
            } );
            basicDialog.show();
            return false;

        } else {

            return true;
        }
    }


    /**
     * getDrawingRect gives the bounds in the view's own coordinates; offsetting them by the view's
     * on-screen origin puts them in the raw screen coordinates that MotionEvent.getRawX/Y use.
     */
    private boolean isPointInView( View view, int x, int y ) {

        Rect  rect     = new Rect();
        int[] location = new int[2];

        view.getDrawingRect( rect );
        view.getLocationOnScreen( location );
        rect.offset( location[0], location[1] );

        return rect.contains( x, y );
    }


    @Override
    public IBinder onBind( Intent intent ) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        floatingView = createFloatingView();
        // If the layout lacks this id, searchEditText stays null and the inside and outside touch
        // hooks are never called.
        searchEditText = ( EditText ) floatingView.findViewById( R.id.et_recorder_list_search );

        // Runs before windowManager and layoutParams are assigned below, so initViews must not
        // rely on either.
        initViews( floatingView );

        floatingView.setOnTouchListener( new View.OnTouchListener() {
            // Captured once when the listener is built in onCreate, not for each touch.
            final long creationTime = System.currentTimeMillis();
            @Override public boolean onTouch( View v, MotionEvent event ) {

                if ( searchEditText != null ) {
                    // Within the first 300 ms it returns before the drag code runs, so a drag that
                    // starts then is not tracked either.
                    if ( System.currentTimeMillis() - creationTime <= 300 ) { // 생성 직후 0.3초 이내의 터치는 처리하지 않음
                        return false;

                    } else {
                        if ( isPointInView( floatingView, ( int ) event.getRawX(), ( int ) event.getRawY() ) ) {
                            onInsideTouch();

                        } else {
                            onOutsideTouch();
                        }
                    }
                }

                int action = event.getAction();
                // Records the finger position and window offset at touch-down; each MOVE adds the
                // finger's total travel to that starting offset rather than to the current one.
                if       ( action == MotionEvent.ACTION_DOWN ) { downRawX    = event.getRawX(); downRawY    = event.getRawY(); startParamX = layoutParams.x; startParamY = layoutParams.y; }
                else if  ( action == MotionEvent.ACTION_MOVE ) {

                    int dx = ( int )( event.getRawX() - downRawX   );
                    int dy = ( int )( event.getRawY() - downRawY   );
                    int pX = ( int )( startParamX + dx   );
                    int pY = ( int )( startParamY + dy   );

                    int w  = StringUtils.getScreenWidth( windowManager );
                    int h  = StringUtils.getScreenHeight( windowManager );
                    // With gravity CENTER, x and y are offsets from the screen centre, so clamping
                    // to plus or minus (half the screen minus half the view) keeps the view fully
                    // on screen. Example: on a 1080 px wide screen with a 600 px view, oX = 540 -
                    // 300 = 240, so a drag to x = 310 is clamped to 240.
                    int oX = w / 2 - v.getWidth()  / 2;
                    int oY = h / 2 - v.getHeight() / 2;

                    int boundX = Math.min( Math.max( pX, oX * -1 ), oX );
                    int boundY = Math.min( Math.max( pY, oY * -1 ), oY );

                    layoutParams.x = boundX;
                    layoutParams.y = boundY;

                    windowManager.updateViewLayout( floatingView, layoutParams );
                }

                // Returning false leaves the event to the view's own touch handling as well.
                return false;
            }
        } );

        windowManager = ( WindowManager ) getSystemService( WINDOW_SERVICE );

        // TYPE_APPLICATION_OVERLAY is required from Android O; earlier versions use
        // TYPE_SYSTEM_ALERT.
        int t = ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // FLAG_NOT_FOCUSABLE keeps key input going to the app beneath rather than to this window.
        layoutParams = new WindowManager.LayoutParams( computeWidth( windowManager ), computeHeight( windowManager ), t, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT );
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;

        windowManager.addView( floatingView, layoutParams );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Relies on onCreate having added the view; windowManager is nulled afterwards, so nothing
        // may use it after destruction.
        windowManager.removeView( floatingView );
        windowManager = null;
    }


    protected abstract View createFloatingView();
    protected abstract void initViews( View v );
    protected abstract int computeWidth( WindowManager windowManager );
    protected abstract int computeHeight( WindowManager windowManager );
    /**
     * Both defaults throw. They are reached only when searchEditText is non-null, so a subclass
     * whose view holds the search field must override both.
     */
    protected void onInsideTouch() { throw new NullPointerException( "TARGET VIEW'S EDITTEXT IS NOT INITIALIZED" ); }
    protected void onOutsideTouch() { throw new NullPointerException( "TARGET VIEW'S EDITTEXT IS NOT INITIALIZED" ); }

}
