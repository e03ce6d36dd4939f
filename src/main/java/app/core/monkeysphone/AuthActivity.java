/*
 * Base activity that sends back presses to subclasses, converts the multi-permission result map
 * for a DetailTask helper, and checks session state each time its window gains focus. On focus, a
 * missing member index shows a sign-out notice. Otherwise, an expiry flag of "Y" shows a dialog
 * that cannot be cancelled, and its OK button restarts the app at ActMain in a fresh task.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.WarningDialog;
import permission.DetailTask;
import app.util.StringUtils;
import app.util.LoginHelper;
import app.util.PrefStore;

import java.util.Map;

public abstract class AuthActivity extends AppCompatActivity {

    /**
     * Receives the converted results in onPermissionResult, so a subclass must assign it before
     * launching permissionLauncher.
     */
    protected DetailTask permissionHelper;
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    protected final ActivityResultLauncher< String[] > permissionLauncher = registerForActivityResult( new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        onPermissionResult( result );
    } );

    /**
     * Enabled from creation, so every back press bypasses the default handling and goes to
     * onBackPressedHandled.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback( true ) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedHandled();
        }
    };


    private void registerBackCallback() {
        // Passing this activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback( this, backCallback );
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        registerBackCallback();
    }

    /**
     * Called for every back press; the subclass alone decides whether to finish, navigate or
     * ignore it.
     */
    protected abstract void onBackPressedHandled();


    /**
     * Rebuilds the parallel name and grant-code arrays that onRequestPermissionsResult takes;
     * index i in both arrays refers to the same map entry, in the map's iteration order. For
     * {CAMERA=true, CONTACTS=false} the codes are GRANTED, then DENIED.
     */
    private void onPermissionResult( Map< String, Boolean > result ) {
        String[] grantedPermission = new String[ result.keySet().size() ];
        int[] permissionSameKeys = new int[ result.values().size() ];

        int i = 0;
        for ( Map.Entry< String, Boolean > entry : result.entrySet() ) {
            grantedPermission[ i ] = entry.getKey();
            permissionSameKeys[ i ] = entry.getValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            i++;
        }

        permissionHelper.onRequestPermissionsResult( grantedPermission, permissionSameKeys );
    }


    public final AuthActivity getSelf()
    {
        return this;
    }


    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );

        // Runs on every focus gain, not only at creation, so both checks repeat whenever this
        // window regains focus.
        if ( hasFocus ) {

            // An empty stored member index shows a notice that this device was logged out because
            // another device requested login; the expiry flag is only checked when a member index
            // exists.
            if ( StringUtils.isEmpty( PrefStore.getMemberIdx( this ) ) ) {
                LoginHelper.showConfirmDialog( this, "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다." );
            } else if (PrefStore.getPref( this, "mPayExpire" ).equals( "Y" )  ) {
                showExpiredDialog( this );
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the current task so ActMain starts as its only activity;
     * the caller is also finished when it is an Activity.
     */
    private static void startMainActivity( Context activity ) {
        Intent intent = new Intent( activity, ActMain.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        activity.startActivity( intent );

        if ( activity instanceof Activity ) ( ( Activity ) activity ).finish();
    }

    private void showExpiredDialog( Context activity ) {

        if ( !(activity instanceof ActMain )) {   // ActMain 에서는 만료 안내를 띄우지 않음

            WarningDialog.Builder builder = new WarningDialog.Builder();
            builder.setMessage( "사용기간이 만료되었습니다.\nVIP인증이 필요합니다." );
            builder.setOk( "확인", () -> startMainActivity( activity ) );

            WarningDialog dialog = builder.build();
            // Neither back nor an outside touch dismisses the dialog, so its OK action, which
            // restarts at ActMain, is the only way out.
            dialog.setCancelable( false );
            dialog.setCancelOnOutsideTouch( false );
            dialog.show( getSupportFragmentManager(), WarningDialog.class.getSimpleName() );
        }
    }

}
