package app.ui;

import kotlin.jvm.functions.Function3;

/**
 * Adds nothing to BindingActivity, so subclasses still implement initContent.
 */
public abstract class SimpleBindingActivity extends BindingActivity {

    public SimpleBindingActivity(Function3 inflate) {
        super(inflate);
    }

}
