/*
 * Lets a member choose form print options (font size, font face, guide type and guide scope) in a
 * dialog, shows a preview image of that choice that the server supplies, and saves the choice to
 * the server. onViewCreated binds the views, wires the listeners and then loads the stored
 * setting. applySettings pushes that setting into the radio groups, sets dataLoaded and asks for
 * the first preview. After that, every radio change rebuilds a ThemeSettings from the buttons
 * through readSettings and requests a new preview. OK saves that same kind of snapshot and, on
 * success, notifies the registered SettingListener and dismisses.
 */
package app.dialog;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import app.api2.BaseRequest;
import app.api2.BaseServerClient;
import app.api2.SaveResultClient;
import app.api2.ServerResult;
import app.plan2.ThemeSettings;
import app.util.BasicDialog;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

/**
 * <p>
 * 출력 설정을 위한 다이얼로그
 * </p>
 */
public class PrintSettingDialog extends BaseDialogFragment {

    /** 서식지 폰트 크기 옵션 */
    RadioButton smallFontRadio;
    /** 서식지 폰트 크기 옵션 */
    RadioButton bigFontRadio;
    /** 서식지 폰트 종류 옵션 */
    RadioButton gothicFontRadio;
    /** 서식지 폰트 종류 옵션 */
    RadioButton freeFontRadio;
    /** 서식지 가이드 종류 옵션 */
    RadioButton penGuideRadio;
    /** 서식지 가이드 종류 옵션 */
    RadioButton noGuideRadio;
    /** 서식지 가이드 범위 옵션 */
    RadioButton allGuideRadio;
    /** 서식지 가이드 범위 옵션 */
    RadioButton simpleGuideRadio;
    /** 가이드 범위 옵션 */
    RadioGroup guideScopeGroup;
    /** 폰트 종류 옵션 */
    RadioGroup fontGroup;
    /** 폰트 크기 옵션 */
    RadioGroup fontSizeGroup;
    /** 가이드 종류 옵션 */
    RadioGroup guideTypeGroup;
    /** 미리보기 이미지 */
    ImageView previewImage;
    /** 설정 저장 리스너 */
    SettingListener listener;

    /**
     * Gates loadPreview. It stays false while applySettings checks the radio buttons during the
     * first load, so the change events fired then send no preview request. Only the single request
     * at the end of applySettings goes out.
     */
    boolean dataLoaded = false;
    /**
     * Content value of the stored setting, copied into every ThemeSettings that readSettings
     * builds. When it is empty, saveSettings creates a new record instead of modifying one.
     */
    String settingId;

    public PrintSettingDialog() {
    }

    /**
     * Does nothing until dataLoaded is true. Sends the four choices as enum names, and on status
     * "Y" treats the response message as the image URL.
     */
    private void loadPreview(ThemeSettings model) {
        if (dataLoaded) {
            BaseServerClient client = new BaseRequest(getContext(), BaseRequest.Mode.FORM_PREVIEW) {
                @Override
                public void onResult(int id, ServerResult response) {
                    if (response.getStatus().equals("Y")) {
                        String url = response.getMessage();
                        if (!StringUtils.isEmpty(url)) {
                            Picasso.get().load(Uri.parse(url)).fit().centerCrop().into(previewImage);
                        } else {
                            previewImage.setImageBitmap(null);
                        }
                        // The URL, even when empty, is kept in the tag for onPreviewClick. An
                        // empty or null tag makes preview clicks do nothing.
                        previewImage.setTag(url);
                    } else {
                        // On any other status the image and tag are both cleared, so a stale
                        // preview can't be zoomed.
                        ToastHelper.showCentered(getContext(), "해당하는 미리보기 이미지를 찾을 수 없습니다.");
                        previewImage.setImageBitmap(null);
                        previewImage.setTag(null);
                    }
                }
            };
            client.setParameter("ui_fontsize", model.getSize().name());
            client.setParameter("ui_font", model.getFont().name());
            client.setParameter("ui_guide_type", model.getPen().name());
            client.setParameter("ui_guide_scope", model.getScope().name());
            client.setBusy(true, false);

        }
    }

    /**
     * Reads the member's stored setting. Any status other than "Y" falls back to a fresh
     * ThemeSettings, whose defaults then fill the form.
     */
    private void loadSetting() {
        BaseServerClient client = new SaveResultClient(getContext(), SaveResultClient.EditMode.VIEW) {
            @Override
            public void onResult(int result, ServerResult response) {
                ThemeSettings setting;
                if (response.getStatus().equals("Y")) {
                    // Only the first returned item is used, and it is cast to ThemeSettings.
                    setting = (ThemeSettings) response.getItems().get(0);
                } else {
                    setting = new ThemeSettings();
                }
                settingId = setting.getContent();
                applySettings(setting);
            }
        };
        client.setParameter("m_idx", PrefStore.getMemberIdx(getContext()));
        client.setBusy(true, true);
    }

    private void bindListeners() {
        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(this::onOkClick);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(this::onCloseClick);
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(this::onCloseClick);

        // A single listener is shared by all four groups. Whichever group changed, it rebuilds the
        // whole setting from the current buttons.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (radioGroup.getId() == R.id.rg_print_setting_guidetype) {
                    // setGuideEnabled receives true when "none" is picked, which disables and dims
                    // the scope buttons. Picking pen resets the scope to "all". clearCheck and
                    // check each fire this same listener again, so once data is loaded a single
                    // change can lead to more than one preview request.
                    setGuideEnabled(id == noGuideRadio.getId());
                    if (id != noGuideRadio.getId()) {
                        guideScopeGroup.clearCheck();
                        guideScopeGroup.check(allGuideRadio.getId());
                    }
                }
                // Goes through the static helper, so the dataLoaded gate in loadPreview still
                // applies.
                refreshPreview(PrintSettingDialog.this, readSettings());
            }
        };

        fontGroup.setOnCheckedChangeListener(listener);
        fontSizeGroup.setOnCheckedChangeListener(listener);
        guideTypeGroup.setOnCheckedChangeListener(listener);
        guideScopeGroup.setOnCheckedChangeListener(listener);

        previewImage.setOnClickListener(this::onPreviewClick);
    }

    private void onOkClick(View v) {
        // The dialog stays open until the server confirms the save.
        saveSettings(readSettings());
    }

    private void onCloseClick(View v) {
        // Close and cancel both just dismiss, discarding unsaved choices.
        dismiss();
    }

    private void onPreviewClick(View v) {
        if (previewImage.getTag() != null && !StringUtils.isEmpty(previewImage.getTag().toString())) {
            new ImageDialogFragment.PhotoZoomBuilder("서식지 미리보기", previewImage.getTag().toString()).build().show(getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Each pair maps "first button checked" to one value and anything else, including neither
     * button being checked, to the other. For example, with neither size button checked the size
     * is BIG.
     */
    protected ThemeSettings readSettings() {
        ThemeSettings meta = new ThemeSettings();
        meta.setContent(settingId);
        meta.setSize(smallFontRadio.isChecked() ? ThemeSettings.SizeType.SMALL : ThemeSettings.SizeType.BIG);
        meta.setFont(gothicFontRadio.isChecked() ? ThemeSettings.FontType.GOTHIC : ThemeSettings.FontType.FREE);
        meta.setPen(penGuideRadio.isChecked() ? ThemeSettings.PenType.PEN : ThemeSettings.PenType.NONE);
        // Scope is NONE whenever "no guide" is selected, whichever scope button still shows as
        // checked. Otherwise it is SIMPLE only when simple is checked, and ALL in every other
        // case.
        if (noGuideRadio.isChecked()) {
            meta.setScope(ThemeSettings.ScopeType.NONE);
        } else {
            meta.setScope(simpleGuideRadio.isChecked() ? ThemeSettings.ScopeType.SIMPLE : ThemeSettings.ScopeType.ALL);
        }
        return meta;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_print_setting, container, false);
    }

    protected void saveSettings(ThemeSettings settings) {
        // Uses SAVE when no stored setting id exists, and MODIFY otherwise.
        BaseServerClient client = new SaveResultClient(getContext(), StringUtils.isEmpty(settings.getContent()) ? SaveResultClient.EditMode.SAVE : SaveResultClient.EditMode.MODIFY) {
            @Override
            public void onResult(int id, ServerResult response) {
                if (response.getStatus().equals("Y")) {
                    ToastHelper.showCentered(getContext(), "설정이 저장되었습니다.");
                    if (listener != null) {
                        // The listener receives the same object that was sent, not a copy returned
                        // by the server.
                        listener.onSettingSaved(settings);
                    }
                    PrintSettingDialog.this.dismiss();
                } else {
                    // On failure the server's message is shown and the dialog stays open so the
                    // user can retry.
                    new BasicDialog(getContext()).setContent(response.getMessage()).setOkButton(null).show();
                }
            }

        };
        client.setParameter("m_idx", PrefStore.getMemberIdx(getContext()));

        // These parameters use fpt_ names, while the preview request uses ui_ names for the same
        // four values.
        client.setParameter("fpt_font_size", settings.getSize().name());
        client.setParameter("fpt_font_type", settings.getFont().name());
        client.setParameter("fpt_guide_type", settings.getPen().name());
        client.setParameter("fpt_guide_scope", settings.getScope().name());

        client.setBusy(true, true);
    }

    protected void applySettings(ThemeSettings model) {
        // Any value other than SMALL, GOTHIC, PEN or SIMPLE maps to the second button of its
        // group. Each check() call fires the shared listener.
        if (model.getSize() == ThemeSettings.SizeType.SMALL) {
            fontSizeGroup.check(smallFontRadio.getId());
        } else {
            fontSizeGroup.check(bigFontRadio.getId());
        }
        if (model.getFont() == ThemeSettings.FontType.GOTHIC) {
            fontGroup.check(gothicFontRadio.getId());
        } else {
            fontGroup.check(freeFontRadio.getId());
        }
        if (model.getPen() == ThemeSettings.PenType.PEN) {
            guideTypeGroup.check(penGuideRadio.getId());
        } else {
            guideTypeGroup.check(noGuideRadio.getId());
        }
        // Scope must be applied after the guide type. Checking the pen button fires the listener,
        // which resets the scope to "all", and applying the scope first would lose a stored
        // SIMPLE.
        if (model.getScope() == ThemeSettings.ScopeType.SIMPLE) {
            guideScopeGroup.check(simpleGuideRadio.getId());
        } else {
            guideScopeGroup.check(allGuideRadio.getId());
        }
        penGuideRadio.setChecked(model.getPen() == ThemeSettings.PenType.PEN);
        noGuideRadio.setChecked(model.getPen() == ThemeSettings.PenType.NONE);
        // Called directly because check() fires no event when the button is already checked, which
        // would otherwise leave the scope buttons' enabled state unset.
        setGuideEnabled(model.getPen() == ThemeSettings.PenType.NONE);

        allGuideRadio.setChecked(model.getScope() != ThemeSettings.ScopeType.SIMPLE);
        simpleGuideRadio.setChecked(model.getScope() == ThemeSettings.ScopeType.SIMPLE);
        // Set only after every button is in place, so exactly one preview is requested for the
        // loaded setting.
        dataLoaded = true;
        loadPreview(model);
    }

    /**
     * True disables both scope buttons and dims them to half opacity. False enables them at full
     * opacity.
     */
    protected void setGuideEnabled(boolean b) {
        this.allGuideRadio.setEnabled(!b);
        this.simpleGuideRadio.setEnabled(!b);
        this.allGuideRadio.setAlpha(b ? 0.5f : 1f);
        this.simpleGuideRadio.setAlpha(b ? 0.5f : 1f);
    }

    /**
     * 설정이 저장되었을 때 콜백을 받을 리스너를 등록합니다.
     *
     * @param l 리스너
     */
    public void setSettingListener(SettingListener l) {
        this.listener = l;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smallFontRadio = requireView().findViewById(R.id.rb_print_setting_fontsize_small);
        bigFontRadio = requireView().findViewById(R.id.rb_print_setting_fontsize_big);
        gothicFontRadio = requireView().findViewById(R.id.rb_print_setting_font_gothic);
        freeFontRadio = requireView().findViewById(R.id.rb_print_setting_font_free);
        penGuideRadio = requireView().findViewById(R.id.rb_print_setting_guidetype_pen);
        noGuideRadio = requireView().findViewById(R.id.rb_print_setting_guidetype_none);
        simpleGuideRadio = requireView().findViewById(R.id.rb_print_setting_guide_simple);
        allGuideRadio = requireView().findViewById(R.id.rb_print_setting_guide_all);
        fontGroup = requireView().findViewById(R.id.rg_print_setting_font);
        fontSizeGroup = requireView().findViewById(R.id.rg_print_setting_fontsize);
        guideTypeGroup = requireView().findViewById(R.id.rg_print_setting_guidetype);
        guideScopeGroup = requireView().findViewById(R.id.rg_print_setting_guide);
        previewImage = requireView().findViewById(R.id.iv_print_setting_preview);

        // The preview height is half of 80% of the screen width: on a 1080px screen, 864 / 2 =
        // 432px. Its width fills the parent.
        int imageWidth = (int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth / 2);
        previewImage.setLayoutParams(params);

        // Each font option's label is drawn in the font it selects, loaded from assets by the file
        // name that FontType gives.
        gothicFontRadio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), ThemeSettings.FontType.GOTHIC.getFileName()));
        freeFontRadio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), ThemeSettings.FontType.FREE.getFileName()));

        // bindListeners uses the fields assigned above. loadSetting's callback later fills the
        // groups through those listeners.
        bindListeners();
        loadSetting();
    }

    @Override
    protected int getDialogWidth() {
        // 80% of the screen width, the same factor used for the preview height above.
        return (int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.8);
    }

    @Override
    protected int getDialogHeight() {
        // Full screen height minus twice the all100 dimension. For example, 1920px with all100 at
        // 100px gives 1720px.
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all100) * 2;
    }

    /**
     * Called once for each successful save, with the snapshot that was saved.
     */
    interface SettingListener {
        void onSettingSaved(ThemeSettings model);
    }

    /**
     * Creates new instances of the dialog.
     */
    public static class PrintSettingDialogFactory {

        public PrintSettingDialog create() {
            // No arguments are passed. The stored setting is fetched only after the view is
            // created.
            return new PrintSettingDialog();
        }

    }

    /**
     * Static entry point that the shared radio listener uses to reach the private loadPreview.
     */
    static void refreshPreview(PrintSettingDialog dialog, ThemeSettings model) {
        dialog.loadPreview(model);
    }

}
