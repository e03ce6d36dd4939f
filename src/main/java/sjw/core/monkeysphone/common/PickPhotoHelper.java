/*
 * Lets the user fill an ImageView with a photo, either taken with the camera or chosen in a
 * document picker and then sent through a crop activity. showPickerDialog builds the menu, and
 * onCreate registers the three result launchers on the supplied registry, so the helper must be
 * added as a lifecycle observer and reach onCreate before any menu choice is made. Camera and crop
 * output go to a new file under the app's files directory in "capture/", whose path is kept in
 * photoPath. When a result succeeds, applyPhoto decodes that file, downscales it, shows it and
 * passes the path to the listener. The ImageView's tag holds the path of the file currently shown,
 * which is deleted when it is replaced or cleared.
 */
package sjw.core.monkeysphone.common;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.dialog.SpinnerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;
import app.util.StringUtils;

import app.plan2.ProductItem;

public class PickPhotoHelper implements DefaultLifecycleObserver {
    /**
     * These stay null until onCreate registers them.
     */
    private ActivityResultLauncher cameraLauncher;
    private ActivityResultLauncher albumLauncher;
    private ActivityResultLauncher cropLauncher;

    private FragmentActivity host;
    private boolean aspectFixed = true;
    private ImageView imageView;
    /**
     * Set just before the camera or crop activity is launched and read by applyPhoto once its
     * result arrives; reset to null each time the menu opens.
     */
    private String photoPath;
    PhotoPickListener photoListener;
    private final ActivityResultRegistry registry;

    public interface PhotoPickListener{
        void onPhotoPicked(String path);
    }
    /**
     * Offered only when the image view's tag holds a non-empty path, that is, when a photo is
     * already shown.
     */
    private final String label = "미적용";
    private final String []menuItems = new String[]{
            "사진 촬영하기",
            "갤러리에서 가져오기"
    };
    /**
     * Limit in pixels for each side; larger images are rescaled by downscaleToFile.
     */
    private final int maxSize = 1000;

    public void setPhotoListener(PhotoPickListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setAspectFixed(boolean aspectFixed) {
        this.aspectFixed = aspectFixed;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Launchers are not registered here but in onCreate, using the registry given here.
     */
    public PickPhotoHelper(FragmentActivity host, ActivityResultRegistry registry, boolean fixedSize) {
        this.host = host;
        setAspectFixed(fixedSize);
        this.registry = registry;
    }

    /**
     * Needs setImageView to have been called, because the menu depends on the view's tag.
     */
    public void showPickerDialog(){
        photoPath = null;
        ArrayList<String> items = new ArrayList<String>();
        if(imageView.getTag() != null && !StringUtils.isEmpty(imageView.getTag().toString()))
            items.add(label);//미적용항목 추가
        for(String s : menuItems){
            items.add(s);
        }
        // Positions shift by one when the label entry is present, so the click handler compares
        // item text rather than index.
        SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromList(items)).build();
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing deletes the file named by the tag, then empties both the image and the
                // tag.
                if(items.get(position).equals(label)){//미적용항목
                    deleteFile(imageView.getTag().toString());
                    imageView.setImageBitmap(null);
                    imageView.setTag(null);
                } else {
                    try {
                        if (items.get(position).equals(menuItems[0])) {
                            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes straight to this new file, passed as the URI from
                            // StringUtils.getUriForFile, so photoPath already points at the
                            // result.
                            File providerFile = createCaptureFile();
                            Uri mTempImageUri = StringUtils.getUriForFile(host, providerFile);
                            photoPath = providerFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempImageUri);
                            attachClipData(takePictureIntent, mTempImageUri);
                            cameraLauncher.launch(takePictureIntent);
                        } else {
                            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            // The picked document is not shown directly; onAlbumResult hands its
                            // URI to startCrop.
                            albumLauncher.launch(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showCentered(host, "해당 단말기로는 사진을 촬영할 수 없습니다.");
                    }
                }
            }
        });
        dialog.show(host.getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        // Each key must be unique within the registry; the results arrive in the three on...Result
        // methods below.
        cameraLauncher = registry.register("CAMERA", new ActivityResultContracts.StartActivityForResult(), this::onCameraResult);
        albumLauncher = registry.register("ALBUM", new ActivityResultContracts.StartActivityForResult(), this::onAlbumResult);
        cropLauncher = registry.register("CROP", new ActivityResultContracts.StartActivityForResult(), this::onCropResult);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Null or empty paths and files that no longer exist are ignored.
     */
    public void deleteFile(String fileAbsolutePath) {
        if(!StringUtils.isEmpty(fileAbsolutePath)) {
            try {
                File file = new File(fileAbsolutePath);
                if (file.exists())
                    file.delete();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names are millisecond timestamps, so two calls in the same millisecond give the same name.
     */
    protected String createFileName(){
        return System.currentTimeMillis() + ".jpg";
    }

    private File createCaptureFile() {
        File cameraDir = new File(host.getFilesDir(), "capture/");
        if (!cameraDir.exists())
            cameraDir.mkdirs();
        File cameraFile = new File(cameraDir, createFileName());
        return cameraFile;
    }

    private void onCameraResult(ActivityResult result) {
        // Result code 0 is Activity.RESULT_CANCELED; cancelling reopens the menu, and any other
        // code counts as success.
        if(result.getResultCode() == 0){
            showPickerDialog();
        } else {
            applyPhoto();
        }
    }

    private void onAlbumResult(ActivityResult result) {
        if(result.getResultCode() == 0){
            showPickerDialog();
        } else {
            // The picker's returned Intent carries the chosen document's URI.
            startCrop(result.getData().getData());
        }
    }

    private void onCropResult(ActivityResult result) {
        if(result.getResultCode() == 0){
            showPickerDialog();
        } else {
            applyPhoto();
        }
    }

    /**
     * If decoding fails, nothing changes and the listener is not called; with no image view set,
     * the listener is still called with photoPath.
     */
    private void applyPhoto() {
        if(imageView != null) {
            Bitmap bm = BitmapFactory.decodeFile(photoPath);
            if(bm == null) {
                return;
            }
            // The previously shown file is deleted first, and the tag is set to "" until the new
            // path is stored.
            if(imageView.getTag() != null){
                deleteFile(imageView.getTag().toString());
            }
            imageView.setImageDrawable(null);
            imageView.setTag("");
            BitmapDrawable drawable = new BitmapDrawable(host.getResources(), downscaleToFile(bm, photoPath));
            imageView.setImageDrawable(drawable);
            imageView.setTag(photoPath);
        }
        if (photoListener != null) {
            photoListener.onPhotoPicked(photoPath);
        }
    }

    /**
     * Returns the source unchanged, leaving the file alone, when neither side exceeds maxSize;
     * otherwise rescales, overwrites the file at path as JPEG at quality 100 and returns the
     * scaled bitmap.
     */
    private Bitmap downscaleToFile(Bitmap srcBitmap, String path){
        if (((srcBitmap.getWidth() > maxSize) || (srcBitmap.getHeight() > maxSize))) {
            Bitmap scaledBitmap = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(path));
                if (isAspectFixed()) {
                    // Fixed aspect always yields 1000 by 900 (1000 - 1000 / 10), whatever the
                    // source shape, matching the 10:9 crop ratio.
                    scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, maxSize, maxSize - (maxSize / 10), true);
                } else {
                    // calcScaledSize gets the longer side first, so for portrait images its two
                    // results are swapped back into width and height order.
                    if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
                        int[] temp = StringUtils.calcScaledSize(host, srcBitmap.getWidth(), srcBitmap.getHeight(), maxSize);
                        scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, temp[0], temp[1], true);
                    } else {
                        int[] temp = StringUtils.calcScaledSize(host, srcBitmap.getHeight(), srcBitmap.getWidth(), maxSize);
                        scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, temp[1], temp[0], true);
                    }
                }
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                return scaledBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return scaledBitmap;
            } finally {
                try {
                    fos.close();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }else{
            return srcBitmap;
        }
    }
    /**
     * Grants read and write access on the source URI to "com.android.camera" and to the first
     * activity that handles the crop action.
     */
    private void startCrop(Uri uri) {
        host.grantUriPermission("com.android.camera", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        final List<ResolveInfo> infoList = host.getPackageManager().queryIntentActivities(intent, 0);
        if (infoList.size() > 0)
            host.grantUriPermission(infoList.get(0).activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no crop handler the method returns without launching, so the picked photo is never
        // applied.
        if (infoList.size() == 0) {
                    // From Android R on a plain Toast is used; earlier versions get the centred
                    // ToastHelper toast.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        Toast.makeText(host, "취소 되었습니다.", Toast.LENGTH_SHORT).show();
                    }else{
                        ToastHelper.showCentered(host, "취소 되었습니다.");
                    }
            return;
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                Toast.makeText(host, "용량이 큰 사진의 경우 시간이 오래 걸릴 수 있습니다.", Toast.LENGTH_SHORT).show();
            }else{
                ToastHelper.showCentered(host, "용량이 큰 사진의 경우 시간이 오래 걸릴 수 있습니다.");
            }
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Ratio 10:9 matches the 1000 by 900 size applied later by downscaleToFile.
        if (isAspectFixed()) {
            intent.putExtra("aspectX", 10);
            intent.putExtra("aspectY", 9);
        }
        intent.putExtra("scale", true);
        // A fresh output file replaces photoPath, so applyPhoto later reads the cropped image, not
        // the picked one.
        File providerFile = createCaptureFile();
        photoPath = providerFile.getAbsolutePath();
        Uri mTempImageUri = StringUtils.getUriForFile(host, providerFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The copy is made explicit for the first resolved activity, whose package also gets read
        // and write access to the output URI.
        Intent i = new Intent(intent);
        ResolveInfo res = infoList.get(0);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        host.grantUriPermission(res.activityInfo.packageName, mTempImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
        cropLauncher.launch(i);
    }

    public boolean isAspectFixed() {
        return aspectFixed;
    }

    /**
     * Only on API level 21 exactly is the URI also attached as clip data with grant flags; on
     * other levels the intent is left unchanged.
     */
    protected void attachClipData(Intent intent, Uri uri) {
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
