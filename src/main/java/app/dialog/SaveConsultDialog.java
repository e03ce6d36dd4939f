/*
 * Collects a customer name, phone number, memo and optional photo, to save with the mobile or
 * cable consultation record passed in the fragment arguments. Saving checks the name, copies the
 * inputs into the record, and then, on a background thread, copies the photo and signature images
 * into the device gallery and asks the server whether a record with the same customer name exists.
 * If one exists, the user either picks a record to overwrite or saves a new one. Both paths upload
 * the record with the gallery image URIs and close the form on success. The back key and the close
 * buttons ask for confirmation before typed input is discarded.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;
import app.plan2.Booking;
import app.plan2.PlanInfo2;
import app.plan2.RentalOrder;
import app.velvafen.DataSelectDialog;
import app.core.monkeysphone.R;
import sjw.core.monkeysphone.common.PickPhotoHelper;
import app.util.BasicDialog;
import app.util.ContractDataWriter;
import app.util.FileCopier;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 상담내용 저장하기 다이얼로그
 */
public class SaveConsultDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle keys written by Builder.build and read back in onViewCreated; only the key for the
     * current mode holds a record.
     */
    public static String MOBILE_DATA_KEY = "_P_DATA_MOBILE";
    public static String CABLE_DATA_KEY = "_P_DATA_CABLE";

    EditText nameInput;             // 이름
    EditText phoneInput;            // 전화번호
    EditText memoInput;             // 메모
    ImageView pictureView;          // 상담자료
    PlanInfo2 mobileData;
    Booking cableData;
    /**
     * Selects which record (mobileData or cableData) save, upload and the prefill read from.
     */
    boolean isMobileMode;           // 이동통신|인터넷 여부 (플래그)

    private PickPhotoHelper photoHelper;    // 사진처리 핼퍼
    /**
     * Set by the gallery-copy callback and passed to the export as the photo URI; it stays null
     * when no photo was picked.
     */
    private String pictureUrl = null;       // 저장된 사진 경로
    private String signatureUrl = null;     // 저장된 서명 경로

    // 프래그먼트 복원을 위한 기본 생성자 (생성은 Builder를 사용)
    public SaveConsultDialog() {}

    private boolean isDirty = false;


    /**
     * Needs a customer name. The export runs off the UI thread, because uploadImages is started on
     * a new Thread after the record fields are set.
     */
    private void save() {

        String name = nameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String memo = memoInput.getText().toString().trim();

        // Only the name is required. An empty phone or memo is stored as an empty string.
        if(StringUtils.isEmpty(name))
        {
            ToastHelper.showCentered(getContext(), "고객명을 입력해주세요.");
            nameInput.requestFocus();
            return;
        }

        // 데이터 셋팅
        if(isMobileMode)
        {
            // Into the mode's record the method writes the member index from PrefStore as plan
            // title, the name as product name, the phone as product code and the memo as product
            // option.
            mobileData.setPlanTitle(PrefStore.getMemberIdx(getContext()));
            mobileData.setProductName(name);
            mobileData.setProductCode(phone);
            mobileData.setProductOption(memo);
        }
        else
        {
            cableData.setPlanTitle(PrefStore.getMemberIdx(getContext()));
            cableData.setProductName(name);
            cableData.setProductCode(phone);
            cableData.setProductOption(memo);
        }

        // 업로드 수행 (겔러리에 저장된 경로는 콜백을 통해 셋팅됩니다)
        new Thread(this::uploadImages).start();
    }

    /**
     * 겔러리로 이미지 복사
     */
    private void copyImageToGallery(String filePath, String fileName, FileCopier.FileCopyCallback onComplete)
    {
        // From API level R onward, the copy goes through MediaStore into Pictures/monkeysPhone.
        // Older levels write the file straight to external storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // The MIME type follows the extension: the signature's "_sign.png" name gives
            // image/png, and any other name gives image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, filePath.endsWith(".png") ? "image/png" : "image/jpeg");
            // IS_PENDING 1 hides the new gallery entry from other apps until the copy finishes and
            // the flag is cleared.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/monkeysPhone");

            ContentResolver resolver = requireContext().getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(uri != null && uri.getPath() != null)
            {
                try
                {
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "w");

                    FileCopier fCopy = new FileCopier();
                    fCopy.copyFileToDescriptor(new File(filePath), pfd, new File(uri.getPath()), new FileCopier.FileCopyCallback() {
                        @Override
                        public void onFileCopied(File destinationFile)
                        {
                            String [] projection = {MediaStore.Images.Media._ID};

                            // Reuses the same ContentValues, cleared so that the update changes
                            // only IS_PENDING, to publish the finished image.
                            values.clear();
                            values.put(MediaStore.Images.Media.IS_PENDING, 0);
                            resolver.update(uri, values, null, null);

                            if(onComplete != null)
                            {
                                // Looks up the row ID so that the callback gets a URI in the form
                                // EXTERNAL_CONTENT_URI plus ID, with path such as
                                // /external/images/media/42.
                                Cursor cursor = resolver.query(uri, projection, null, null, null);
                                cursor.moveToFirst();

                                Uri normUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));

                                cursor.close();

                                onComplete.onFileCopied(new File(normUri.getPath()));
                            }
                        }
                    });

                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        else
        {
            // Legacy branch: the destination is <external storage>/monkeysPhone/<fileName>, and
            // the callback receives that file.
            File mImageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/monkeysPhone");

            File temp = new File(filePath);
            File copyTarget = new File(mImageDir, fileName);

            FileCopier mCopier = new FileCopier();
            mCopier.copyFile(temp, copyTarget, onComplete);
        }
    }

    private void setPictureUrl(File file)
    {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            this.pictureUrl = "content://media" + file.getAbsolutePath();
        else
            this.pictureUrl = "file://" + file.getAbsolutePath();
    }
    private void setSignatureUrl(File file)
    {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            this.signatureUrl = "content://media" + file.getAbsolutePath();
        else
            this.signatureUrl = "file://" + file.getAbsolutePath();
    }

    /**
     * 이미지 업로드 (겔러리에 저장 처리)
     */
    private void uploadImages()
    {
        String fileName;

        // The picture view's tag holds the picked photo's path. onViewCreated sets it to an empty
        // string, so an empty tag means no photo.
        if(pictureView.getTag() != null && !StringUtils.isEmpty(pictureView.getTag().toString()))
        {
            // The name is a millisecond timestamp plus ".jpg". The signature below uses the same
            // scheme with "_sign.png".
            fileName = System.currentTimeMillis() + ".jpg";
            copyImageToGallery(pictureView.getTag().toString(), fileName, this::setPictureUrl);
        }

        // The signature image path is kept in the record's extra info field.
        String signImagePath = (isMobileMode)? mobileData.getExtraInfo() : cableData.getExtraInfo();

        if(!StringUtils.isEmpty(signImagePath))
        {
            fileName = System.currentTimeMillis() + "_sign.png";
            copyImageToGallery(signImagePath, fileName, this::setSignatureUrl);
        }

        checkDuplicateAndSave();
    }

    /**
     * 저장 요청 결과 처리
     */
    private void onUploadResult(int resultCode, ServerResult response)
    {
        // 결과 처리
        if(response.getStatus().equals("Y"))
        {
            // A status of "Y" counts as success. Any other status shows the server's message and
            // leaves the form open.
            resetFormAndClose();
        }
        else
        {
            ToastHelper.showCentered(getContext(), response.getMessage());
        }
    }

    /**
     * Passes the chosen record's order number, so that upload sends a modify request.
     */
    private void overwrite(String duplId)
    {
        upload(duplId);
    }

    private void saveAsNew()
    {
        // An empty ID makes upload choose CONSULTING_SAVE.
        upload("");
    }

    private void upload(String duplId)
    {
        RentalOrder target = isMobileMode? mobileData : cableData;

        if(mobileData == null && cableData == null)
        {
            ToastHelper.showCentered(getContext(), "데이터 정보가 없습니다.");
            return;
        }

        // The request type comes only from the ID: an empty ID saves a new record, and any other
        // ID modifies that record.
        PlanResponseParser2.RequestType param = (StringUtils.isEmpty(duplId))?
                PlanResponseParser2.RequestType.CONSULTING_SAVE : PlanResponseParser2.RequestType.CONSULTING_MODIFY;

        // Sizes are whole megabytes by integer division: a 10,380,902-byte file gives 10137 KB and
        // then 9 MB, which is still allowed, while 10 MB or more is rejected.
        int pixPic = (int) (new File(pictureView.getTag().toString()).length() / 1024 / 1024);

        int pixSignPic = (target == null)? 0 : (int) (new File(target.getExtraInfo()).length() / 1024 / 1024);

        // 기 등록된 데이터가 없을때 (신규 저장)
        if(param == PlanResponseParser2.RequestType.CONSULTING_SAVE)
        {
            //  이미지 크기(MB)를 넘었는지 여부 체크합니다
            if(pixPic > 9 || pixSignPic > 9)
            {
                // Reached only for a new save when either image is 10 MB or more. Overwrites skip
                // this size check.
                new BasicDialog(context).setContent("첨부한 이미지의 크기가 너무 커서 업로드할 수 없습니다.\n이미지를 변경하신 후 다시 시도해주세요.")
                            .setOkButton(null)
                            .show();

                return;
            }
        }
        // Sends the record with the gallery URIs set by the copy callbacks; duplId chooses between
        // insert and overwrite, and onUploadResult handles the reply.
        ContractDataWriter.exportContract(context, isMobileMode, false, target, duplId, signatureUrl, pictureUrl, this::onUploadResult);
    }

    private void checkDuplicateAndSave()
    {
        String memberName = nameInput.getText().toString().trim();
        BaseServerClient planResponseParser2;

        // A CONSULTING_OVERWRITE request whose reply tells whether a record with this customer
        // name already exists.
        planResponseParser2 = new PlanResponseParser2(getContext(), isMobileMode,PlanResponseParser2.RequestType.CONSULTING_OVERWRITE) {
            @Override
            public void onResult(int resultCode, ServerResult response) {
                // 동일한 고객명의 데이터가 있으면 덮어쓰기 여부를 확인하고, 없으면 새로 저장
                if(response.getStatus().equals("Y"))
                {
                    // Offers two choices: overwrite opens a picker of matching records, and "new
                    // save" calls saveAsNew.
                    WarningDialog.Builder builder = new WarningDialog.Builder();

                    builder.setMessage("동일한 고객명으로 저장한 데이터가 있습니다.\n덮어쓰시겠습니까?");
                    builder.setOk("덮어쓰기", new Runnable() {
                        @Override
                        public void run() {
                            // 덮어쓸 데이터를 선택하도록 목록 다이얼로그 노출
                            DataSelectDialog pickup = new DataSelectDialog(SaveConsultDialog.this.isMobileMode? DataSelectDialog.TAB_MOBILE : DataSelectDialog.TAB_CABLE);
                            // Pick mode filters the list to records saved under the same customer
                            // name.
                            pickup.setPickMode(true, memberName);
                            pickup.setPickListener((data, overwrite) -> {
                                // The picked record's order number becomes the ID that upload
                                // sends with CONSULTING_MODIFY.
                                String dbIdx = ((RentalOrder)data).getOrderNumber();
                                overwrite(dbIdx); });

                            pickup.show(SaveConsultDialog.this.getChildFragmentManager(), DataSelectDialog.class.getSimpleName());
                        }
                    });

                    builder.setCancel("새로 저장", this::saveAsNewAction);

                    WarningDialog newDialog = builder.build();
                    // 기 저장된 데이터가 이미 있을 경우 다이얼로그 오픈
                    newDialog.show(SaveConsultDialog.this.getChildFragmentManager(), WarningDialog.class.getSimpleName());
                }
                else
                {
                    // 없으면 분기처리가 불필요
                    saveAsNew();
                }
            }

            private void saveAsNewAction() {
                saveAsNew();
            }
        };

        // The name is sent under a different parameter key for each mode. An empty name sends no
        // filter, although save already rejects an empty name.
        if(StringUtils.isEmpty(memberName) == false)
        {
            if(isMobileMode)
                planResponseParser2.setParameter("ds_data_1", memberName);
            else
                planResponseParser2.setParameter("cb_data_1", memberName);
        }

        planResponseParser2.setBusy(true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_save, container, false);
    }

    /**
     * 입력된 내용이 없으면 바로 닫고, 있으면 확인 후 닫기를 실행
     */
    public void confirmClose()
    {
        // The dialog closes at once only when name, phone and memo are all empty. Any text in one
        // of them asks for confirmation first.
        boolean data = StringUtils.isEmpty(nameInput.getText().toString()) && StringUtils.isEmpty(phoneInput.getText().toString())
                && StringUtils.isEmpty(memoInput.getText().toString());

        if(data)
        {
            dismiss();
        }
        else
        {
            new BasicDialog(getContext()).setContent("창을 닫으면 정보는 저장되지 않습니다.\n닫으시겠습니까?").setOkButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }).setCancelButton(null).show();
        }
    }

    /**
     * 정상적으로 상담내용이 추가되었을때,,
     * 해당 다이얼로그를 초기화시키고 창을 닫도록 합니다.
     */
    protected void resetFormAndClose()
    {
        ToastHelper.showCentered(getContext(), "상담 내용이 저장되었습니다.\n저장하신 내용은 불러오기 메뉴에서 확인 가능합니다.");

        // 이미지 파일을 핸드폰에서 삭제합니다
        if(pictureView.getTag() != null && !StringUtils.isEmpty(pictureView.getTag().toString()))
        {
            // Deletes the picked photo through the photo helper after a successful save and clears
            // the tag. Gallery copies are not touched.
            photoHelper.deleteFile(pictureView.getTag().toString());
            pictureView.setTag(null);
        }

        nameInput.setText("");
        phoneInput.setText("");
        memoInput.setText("");

        dismiss();
    }

    public PickPhotoHelper getPhotoHelper() {
        return photoHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments always come from Builder.build, so the flag is present and one of the two
        // records may be null.
        isMobileMode = this.getArguments().getBoolean("isMobileMode");
        mobileData = StringUtils.getParcelable(this.getArguments(), MOBILE_DATA_KEY, PlanInfo2.class);
        cableData = StringUtils.getParcelable(this.getArguments(), CABLE_DATA_KEY, Booking.class);

        pictureView = getView().findViewById(R.id.iv_save_picture);
        pictureView.setTag("");

        nameInput = getView().findViewById(R.id.et_save_name);
        phoneInput = getView().findViewById(R.id.et_save_phone);
        memoInput = getView().findViewById(R.id.et_save_memo);

        getView().findViewById(R.id.btn_dlg_close).setOnClickListener(this);
        getView().findViewById(R.id.btn_dlg_ok).setOnClickListener(this);
        getView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(this);

        // '-'를 제거한 전화번호를 태그에 보관
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the digits without hyphens in the tag, so "010-1234-5678" is stored as
                // "01012345678".
                phoneInput.setTag(s.toString().replace("-", ""));
            }
        });

        // 포커스 시 숫자만, 포커스 해제 시 포맷된 번호를 출력
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(phoneInput.getTag() == null)
                    return;

                // While the field is focused it shows the raw digits for editing. When focus
                // leaves, it shows the number formatted for the default locale's country.
                if(hasFocus)
                    phoneInput.setText(phoneInput.getTag().toString());
                else {

                    String output = PhoneNumberUtils.formatNumber(phoneInput.getTag().toString(), Locale.getDefault().getCountry());
                    // formatNumber returns null for numbers it cannot format; the field then
                    // becomes empty rather than showing the raw digits.
                    output = (output == null)? "" : PhoneNumberUtils.formatNumber(phoneInput.getTag().toString(), Locale.getDefault().getCountry());

                    phoneInput.setText(output);
                }
            }
        });

        // 사진처리 핼퍼 생성
        photoHelper = new PickPhotoHelper(this.requireActivity(), this.requireActivity().getActivityResultRegistry(), false);
        getLifecycle().addObserver(photoHelper);
        getPhotoHelper().setImageView(pictureView);
        getPhotoHelper().setPhotoListener(new PickPhotoHelper.PhotoPickListener() {
            @Override
            public void onPhotoPicked(String target)
            {
                // The picked file's path in the tag is what uploadImages, upload and
                // resetFormAndClose read later.
                pictureView.setTag(target);
            }
        });

        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoHelper().showPickerDialog();
            }
        });


        String fName="";
        String fPhone ="";

        if(isMobileMode)
        {
            // Prefills the name from getStartDate and the phone from getEndDate of the mode's
            // record, or empty strings when the record is null.
            fName = (mobileData == null) ? "" : mobileData.getStartDate();
            fPhone = (mobileData == null) ? "" : mobileData.getEndDate();
        }
        else
        {
            fName = (cableData == null) ? "" : cableData.getStartDate();
            fPhone = (cableData == null) ? "" : cableData.getEndDate();
        }


        // 기 입력되어있는 데이터를 출력합니다.
        nameInput.setText(fName);
        // The tag is set before the text, because the formatting below reads the tag.
        phoneInput.setTag(fPhone);

        String output = PhoneNumberUtils.formatNumber(phoneInput.getTag().toString(), Locale.getDefault().getCountry());
        output = (output == null)? "" : PhoneNumberUtils.formatNumber(phoneInput.getTag().toString(), Locale.getDefault().getCountry());

        phoneInput.setText((phoneInput.getTag() == null)? "" : output);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {

                // Sends the back key to confirmClose, and returning true stops the default
                // dismissal.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    confirmClose();
                    return true;
                }

                return super.onKeyDown(keyCode, event);
            }
        };
    }

    @Override
    public void onClick(View v)
    {
        // Close and cancel both go to confirmClose; any other registered view, here only the OK
        // button, starts save.
        if(v.getId() == R.id.btn_dlg_close || v.getId() == R.id.btn_dlg_cancel)
            confirmClose();
        else
            save();
    }

    @Override
    protected int getDialogWidth()
    {
        // Width is the screen width minus the all50 dimension, and height below is the screen
        // height minus all100.
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all50);
    }

    @Override
    protected int getDialogHeight()
    {
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all100);
    }

    /**
     * bundle 데이터셋을 초기화해서 다이얼로그를 생성하는 빌더
     */
    public static class Builder
    {
        /**
         * Defaults to mobile mode; only the Booking constructor switches to cable.
         */
        boolean mobileMode = true;
        PlanInfo2 mobileData;
        Booking cableData;

        public Builder(PlanInfo2 data)
        {
            mobileData = data;
        }

        /**
         * Cable mode: mobileData stays null, so upload uses the Booking record.
         */
        public Builder(Booking data)
        {
            mobileData = null;
            cableData = data;
            mobileMode = false;
        }

        /**
         * Both parcelables are put into the bundle, and the unused one is stored as null.
         */
        public SaveConsultDialog build()
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMobileMode", mobileMode);
            bundle.putParcelable(MOBILE_DATA_KEY, mobileData);
            bundle.putParcelable(CABLE_DATA_KEY, cableData);

            SaveConsultDialog dialog = new SaveConsultDialog();
            dialog.setArguments(bundle);

            return dialog;
        }
    }
}
