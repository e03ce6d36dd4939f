/*
 * Wraps an already inflated ConstraintLayout with eleven typed child references: an action image,
 * a Guideline, an info container and eight AppCompatTextView spec fields. bind is the only way to
 * get an instance, so the view tree must exist before this class is used. bind looks up each id
 * under the root in a fixed order and throws on the first one missing. Only then does it pass the
 * views to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * ViewBinding wrapper for the device spec views.
 */
public final class SpecBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot. The root is kept apart from the child fields because
     * bind casts it rather than looking it up.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Guideline is a ConstraintLayout helper view. bind looks it up and requires it like any
     * other child, so removing it from the layout makes bind throw.
     */
    @NonNull public final ImageView specActionButton;
    @NonNull public final Guideline specGuide;
    @NonNull public final LinearLayout specInfoContainer;

    // Spec text fields
    @NonNull public final AppCompatTextView specBattery;
    @NonNull public final AppCompatTextView specCamera;
    @NonNull public final AppCompatTextView specCpu;
    @NonNull public final AppCompatTextView specDisplay;
    @NonNull public final AppCompatTextView specExMemory;
    @NonNull public final AppCompatTextView specHwa;
    @NonNull public final AppCompatTextView specInMemory;
    @NonNull public final AppCompatTextView specRam;

    /**
     * The argument order in bind must follow this parameter order. The eight AppCompatTextView
     * parameters are interchangeable to the compiler, so a swap silently mislabels spec values.
     */
    private SpecBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView specActionButton,
            @NonNull Guideline specGuide,
            @NonNull LinearLayout specInfoContainer,
            @NonNull AppCompatTextView specBattery,
            @NonNull AppCompatTextView specCamera,
            @NonNull AppCompatTextView specCpu,
            @NonNull AppCompatTextView specDisplay,
            @NonNull AppCompatTextView specExMemory,
            @NonNull AppCompatTextView specHwa,
            @NonNull AppCompatTextView specInMemory,
            @NonNull AppCompatTextView specRam) {
        this.rootView = rootView;
        this.specActionButton = specActionButton;
        this.specGuide = specGuide;
        this.specInfoContainer = specInfoContainer;
        this.specBattery = specBattery;
        this.specCamera = specCamera;
        this.specCpu = specCpu;
        this.specDisplay = specDisplay;
        this.specExMemory = specExMemory;
        this.specHwa = specHwa;
        this.specInMemory = specInMemory;
        this.specRam = specRam;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes a view that must already be a ConstraintLayout containing all eleven ids. A missing id
     * throws NullPointerException, and a wrong root or child class throws ClassCastException.
     */
    @NonNull
    public static SpecBinding bind(@NonNull View rootView) {
        // Set only on the failing branch, just before the throw, so the message can name the
        // resource. A successful bind never reads it.
        int id;
        
        // The message from getResourceName gives package:id/name. For example, a missing action
        // image produces a message ending in id/btn_spec_action.
        ImageView specActionButton = ViewBindings.findChildViewById(rootView, R.id.btn_spec_action);
        if (specActionButton == null) { id = R.id.btn_spec_action; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        Guideline specGuide = ViewBindings.findChildViewById(rootView, R.id.guide_spec);
        if (specGuide == null) { id = R.id.guide_spec; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        LinearLayout specInfoContainer = ViewBindings.findChildViewById(rootView, R.id.ll_spec_info_container);
        if (specInfoContainer == null) { id = R.id.ll_spec_info_container; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specBattery = ViewBindings.findChildViewById(rootView, R.id.tv_spec_battery);
        if (specBattery == null) { id = R.id.tv_spec_battery; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specCamera = ViewBindings.findChildViewById(rootView, R.id.tv_spec_camera);
        if (specCamera == null) { id = R.id.tv_spec_camera; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specCpu = ViewBindings.findChildViewById(rootView, R.id.tv_spec_cpu);
        if (specCpu == null) { id = R.id.tv_spec_cpu; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specDisplay = ViewBindings.findChildViewById(rootView, R.id.tv_spec_display);
        if (specDisplay == null) { id = R.id.tv_spec_display; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        // The ids spell exmemory and inmemory in lower case, while the fields use ExMemory and
        // InMemory. The R constants must match the layout exactly.
        AppCompatTextView specExMemory = ViewBindings.findChildViewById(rootView, R.id.tv_spec_exmemory);
        if (specExMemory == null) { id = R.id.tv_spec_exmemory; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specHwa = ViewBindings.findChildViewById(rootView, R.id.tv_spec_hwa);
        if (specHwa == null) { id = R.id.tv_spec_hwa; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specInMemory = ViewBindings.findChildViewById(rootView, R.id.tv_spec_inmemory);
        if (specInMemory == null) { id = R.id.tv_spec_inmemory; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }
        AppCompatTextView specRam = ViewBindings.findChildViewById(rootView, R.id.tv_spec_ram);
        if (specRam == null) { id = R.id.tv_spec_ram; throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id)); }

        // The cast runs last, so a root that is not a ConstraintLayout is reported only after all
        // eleven child lookups have passed.
        return new SpecBinding(
                (ConstraintLayout) rootView,
                specActionButton,
                specGuide,
                specInfoContainer,
                specBattery,
                specCamera,
                specCpu,
                specDisplay,
                specExMemory,
                specHwa,
                specInMemory,
                specRam
        );
    }
}
